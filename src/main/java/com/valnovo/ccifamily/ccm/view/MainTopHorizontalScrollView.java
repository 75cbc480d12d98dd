/*
 * Shows pictures loaded by URL with Glide in a sideways scroller, one page wide each. setImages
 * rebuilds the row and starts an optional main-thread timer that steps forward and wraps at the
 * end. showPage is the one place that moves the scroll and records the page. Releasing a drag
 * snaps to the nearest page, and detaching from the window stops the timer.
 */
package com.valnovo.ccifamily.ccm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture strip at the top of the e-learning home page: one picture per screen width,
 * swiped sideways, turning to the next picture by itself when autoPlay is on. Tapping a picture
 * calls the OnImageClickListener with its position.
 */
public class MainTopHorizontalScrollView extends HorizontalScrollView {

    /**
     * Receives the index of the tapped picture in the list last passed to setImages.
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    private final LinearLayout row;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> images = new ArrayList<>();
    /**
     * The page shown. Only showPage writes it, and setImages resets it to 0, so the timer carries
     * on from wherever a swipe left off.
     */
    private int current = 0;
    private long interval;
    private boolean autoPlay;

    /**
     * Posts itself again after each step, so one post keeps the loop running until autoPlay is
     * off, fewer than two pictures remain, or the callback is removed.
     */
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay || images.size() < 2) {
                return;
            }
            // Wraps to the start: with 3 pictures and current 2, (2 + 1) % 3 gives page 0.
            showPage((current + 1) % images.size());
            handler.postDelayed(this, interval);
        }
    };

    public MainTopHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MainTopHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the pictures at urls. With autoPlay the strip moves to the next picture after delay
     * milliseconds and then every interval milliseconds.
     */
    public void setImages(List<String> urls, boolean autoPlay, long delay, long interval, final OnImageClickListener listener) {
        // Cancels any pending step first, so repeated calls never leave two loops running.
        handler.removeCallbacks(nextTask);
        // A null list is shown as an empty strip.
        this.images = urls != null ? urls : new ArrayList<String>();
        this.autoPlay = autoPlay;
        this.interval = interval;
        this.current = 0;
        row.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
            // Each picture's width is fixed here, so it keeps the size it had when setImages ran.
            row.addView(image, new LinearLayout.LayoutParams(pageWidth(), LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(images.get(i)).into(image);
        }
        scrollTo(0, 0);
        if (autoPlay) {
            handler.postDelayed(nextTask, delay);
        }
    }

    /**
     * Before layout getWidth() is 0, so the screen width is used instead.
     */
    private int pageWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    private void showPage(int index) {
        current = index;
        smoothScrollTo(index * pageWidth(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Snap to the nearest picture.
            int width = pageWidth();
            // Example: width 1080 and scrollX 1500 give 1.39, which rounds to page 1.
            int index = Math.round(getScrollX() / (float) width);
            // Clamps into range; with no pictures the upper bound is -1 and max turns it into page
            // 0.
            showPage(Math.max(0, Math.min(index, images.size() - 1)));
            return true;
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so that no step stays queued for a detached view.
        handler.removeCallbacks(nextTask);
    }
}
