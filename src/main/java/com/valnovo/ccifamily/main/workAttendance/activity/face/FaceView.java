/*
 * Draws a green box over each face found in the camera preview. showFaces stores the faces and
 * redraws, and clearFaces removes them. onDraw divides every position by scaleRate to map bitmap
 * coordinates back to the view.
 */
package com.valnovo.ccifamily.main.workAttendance.activity.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the camera preview that outlines the detected faces. The faces are found in a
 * bitmap scaleRate times the screen width, so their positions are divided by it.
 */
public class FaceView extends View {

    private FaceDetector.Face[] faces;
    /**
     * Ratio of the detection bitmap to the view; values of zero or below fall back to 1 so the
     * division in onDraw stays finite.
     */
    private float scaleRate = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate > 0 ? scaleRate : 1f;
    }

    public void showFaces(FaceDetector.Face[] faces, Bitmap bitmap) {
        this.faces = faces;
        invalidate();
    }

    public void clearFaces() {
        faces = null;
        // postInvalidate allows this to be called off the UI thread, unlike the invalidate in
        // showFaces.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faces == null) {
            return;
        }
        PointF mid = new PointF();
        for (FaceDetector.Face face : faces) {
            // Entries in the array can be null when fewer faces were found than it holds.
            if (face == null) {
                continue;
            }
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            float cx = mid.x / scaleRate;
            float cy = mid.y / scaleRate;
            // For example, eyes 50 px apart at scaleRate 2 give half = 30, a box 60 wide reaching
            // from 30 above the eye midpoint to 42 below it.
            float half = eyes * 1.2f / scaleRate;
            canvas.drawRect(cx - half, cy - half, cx + half, cy + half * 1.4f, paint);
        }
    }
}
