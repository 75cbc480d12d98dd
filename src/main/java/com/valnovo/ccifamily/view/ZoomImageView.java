/*
 * Lets the user zoom a picture with two fingers between 1x and 4x around the point between the
 * fingers, and drag it with one finger once it is zoomed in. Both gestures edit one shared Matrix.
 * The first gesture of either kind switches the view from FIT_CENTER to MATRIX and seeds the
 * matrix with the fitted image, so the picture does not jump.
 */
package com.valnovo.ccifamily.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user zooms with two fingers (1x to 4x, around the fingers) and moves with
 * one.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Current zoom relative to the fitted picture, kept in the range 1 to 4 by onScale.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total zoom and turns it back into a step. At scale 3.5 with a
                // detector factor of 1.5, the total of 5.25 is capped at 4, so the step is 4 / 3.5
                // ≈ 1.14.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                startMatrix();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** The first gesture starts from the fitted image that FIT_CENTER shows. */
    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, the remaining finger's position becomes the drag
            // start, so the next one-finger move does not leap.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        }
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f) {
                startMatrix();
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }
}
