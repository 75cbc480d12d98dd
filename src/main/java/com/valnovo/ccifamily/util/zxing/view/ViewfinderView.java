/*
 * Draws the scanner overlay on every pass from one framing square: four mask strips around it,
 * eight short bars forming the corner marks, a scan line that steps down and wraps back to the
 * top, and dots for the decoder's candidate points. Points arrive from the decode thread through
 * addPossibleResultPoint and are swapped out under the view's lock in onDraw, so each is drawn
 * once. Each onDraw schedules the next redraw of the frame area, which keeps the line moving for
 * as long as the view draws.
 */
package com.valnovo.ccifamily.util.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.valnovo.ccifamily.util.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay of the QR code scanner: darkens the screen outside the scan frame, outlines the frame
 * with corner marks and a moving scan line, and shows the points the decoder has spotted.
 */
public final class ViewfinderView extends View {

    /**
     * Delay between redraws in milliseconds, so about 33 frames a second.
     */
    private static final long ANIMATION_DELAY = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = Color.parseColor("#60000000");
    private final int frameColor = Color.parseColor("#3399FF");
    /**
     * -1 lies above any frame, so the first draw moves the line to frame.top.
     */
    private int scanLineTop = -1;
    private List<ResultPoint> possiblePoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // get() is null until CameraManager.init has run; the same 5/8 square is then computed
        // from this view's size instead of the screen metrics.
        Rect frame = manager != null ? manager.getFramingRect() : null;
        if (frame == null) {
            int side = Math.min(getWidth(), getHeight()) * 5 / 8;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            frame = new Rect(left, top, left + side, top + side);
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // The top and bottom strips span the full width while the side strips cover only the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        float density = getResources().getDisplayMetrics().density;
        // 16 dp and 3 dp in pixels, e.g. 32 and 6 at density 2.
        int corner = (int) (16 * density);
        int thick = (int) (3 * density);
        paint.setColor(frameColor);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // E.g. density 2, frame from 200 to 600, thick 6: the line is drawn at 200, 208, up to
        // 592, and the next value, 600, exceeds 594, so it is reset to 200.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + density * 2, paint);
        scanLineTop += (int) (4 * density);

        List<ResultPoint> points;
        // Swapping in a fresh list lets the decode thread go on adding while the old list is drawn
        // outside the lock.
        synchronized (this) {
            points = possiblePoints;
            possiblePoints = new ArrayList<>();
        }
        for (ResultPoint point : points) {
            // Point coordinates are used as offsets from the frame's top-left corner, drawn in the
            // frame colour still set on the paint.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3 * density, paint);
        }
        // Only the frame rectangle is marked dirty, so the mask outside it is not invalidated on
        // each tick.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Redraws the overlay. */
    public void drawViewfinder() {
        invalidate();
    }

    /** Marks a point where the decoder saw part of a code; shown once. */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possiblePoints.add(point);
        }
    }
}
