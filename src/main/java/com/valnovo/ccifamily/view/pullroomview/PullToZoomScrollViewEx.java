/*
 * Wraps its content in an inner ScrollView whose single vertical LinearLayout holds a FrameLayout
 * header area followed by the content view. Children inflated from XML are moved into those slots
 * once inflation ends. The inner scroll view watches drags: when the page is at its top and the
 * finger pulls down, it grows the header area by half the pull distance instead of scrolling. When
 * the finger lifts, it animates the header back to its rest height, which comes from
 * setHeaderLayoutParams or from the header's measured height at the first touch.
 */
package com.valnovo.ccifamily.view.pullroomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view with a header on top whose background (the zoom view) stretches while the user
 * pulls down at the top of the page, and springs back on release.
 *
 * In a layout it takes up to three child views, recognised by android:tag "zoomView",
 * "headerView" and "contentView", or else by order (zoom, header, content). The zoom view and the
 * header view share the header area (the header above the zoom view); the content follows below.
 * getRootView() gives the inner ScrollView, from which all three can be searched.
 */
public class PullToZoomScrollViewEx extends LinearLayout {

    private final InnerScrollView scrollView;
    private final LinearLayout container;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    /**
     * Header height at rest, in pixels; 0 until it is set or read from layout during a touch.
     */
    private int headerHeight = 0;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollView = new InnerScrollView(context);
        scrollView.setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        container.addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.addView(container, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Uses super.addView so the inner scroll view is this layout's first child; inflated
        // children are appended after it.
        super.addView(scrollView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are copied out first, because removing them while walking the child indexes
        // would shift those indexes.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != scrollView) {
                children.add(child);
            }
        }
        List<View> untagged = new ArrayList<>();
        for (View child : children) {
            // Each inflated child is detached here before it is re-parented into the header or
            // content slot.
            removeView(child);
            Object tag = child.getTag();
            if ("zoomView".equals(tag)) {
                setZoomView(child);
            } else if ("headerView".equals(tag)) {
                setHeaderView(child);
            } else if ("contentView".equals(tag)) {
                setScrollContentView(child);
            } else {
                untagged.add(child);
            }
        }
        // Untagged children fill whichever slots the tags left empty, in zoom, header, content
        // order. Any further untagged child stays removed and is not shown.
        for (View child : untagged) {
            if (zoomView == null) {
                setZoomView(child);
            } else if (headerView == null) {
                setHeaderView(child);
            } else if (contentView == null) {
                setScrollContentView(child);
            }
        }
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // Index 0 puts the zoom view beneath the header view in the FrameLayout, so the header
        // draws on top whichever setter runs first.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        headerContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            container.removeView(contentView);
        }
        contentView = view;
        container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the size of the header area at rest. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        // Remembered as the rest height that pulls start from and spring back to. A value of 0 or
        // less is replaced by the measured height at the next touch.
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getZoomView() {
        return zoomView;
    }

    public View getScrollContentView() {
        return contentView;
    }

    /** The inner ScrollView that holds the header and the content. */
    @Override
    public View getRootView() {
        return scrollView;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    private class InnerScrollView extends ScrollView {
        private float startY = -1;
        private boolean zooming = false;

        InnerScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Takes the laid-out height lazily, so pulling works only once setHeaderLayoutParams
            // was called or the header has a non-zero measured height.
            if (headerHeight <= 0) {
                headerHeight = headerContainer.getHeight();
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the page is scrolled, or when no DOWN was seen, the start point keeps
                    // moving with the finger, so the pull is measured from where the top was
                    // reached.
                    if (startY < 0 || getScrollY() > 0) {
                        startY = event.getY();
                    }
                    float dy = event.getY() - startY;
                    if (getScrollY() == 0 && dy > 0 && headerHeight > 0) {
                        zooming = true;
                        // The header grows by half the drag: pulling 300 px down on a 400 px
                        // header makes it 550 px. Returning true keeps ScrollView from also
                        // handling the move.
                        setHeaderHeight(headerHeight + (int) (dy / 2));
                        return true;
                    } else if (zooming) {
                        zooming = false;
                        setHeaderHeight(headerHeight);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset so the next gesture starts afresh.
                    startY = -1;
                    if (zooming) {
                        zooming = false;
                        springBack();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }

        private void springBack() {
            // Animates from the stretched height back to the rest height over 200 ms, resizing the
            // header on each frame.
            int from = headerContainer.getLayoutParams().height;
            ValueAnimator animator = ValueAnimator.ofInt(from, headerHeight);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }
}
