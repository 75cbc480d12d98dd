/*
 * Runs on the UI thread after a face is found: stops the camera preview, draws the faces on the
 * overlay, then passes the bitmap to the listener.
 */
package com.valnovo.ccifamily.main.workAttendance.activity.face;

import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.view.View;

class FaceDetectedRunnable implements Runnable {

    final FaceDetectCameraCallback holder;

    final Bitmap bitmap;

    final FaceDetector.Face[] faces;

    FaceDetectedRunnable(FaceDetectCameraCallback holder, Bitmap bitmap, FaceDetector.Face[] faces) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.faces = faces;
    }

    @Override
    public void run() {
        //人脸检测成功，停止预览。
        if (holder.view.camera != null)
            holder.view.camera.stopPreview();
        if (holder.view.faceOverlay != null) {
            // Ratio of bitmap width to screen width; for example, a 1080-wide bitmap on a 720-wide
            // screen gives 1.5.
            float scale = bitmap.getWidth() * 1.0f / holder.view.getScreenSize().x;
            holder.view.faceOverlay.setScaleRate(scale);//设置放大倍数

            holder.view.faceOverlay.showFaces(faces, bitmap);
            holder.view.faceOverlay.setVisibility(View.VISIBLE);
        }
        // The listener is not checked here because the helper posts this only when it is non-null.
        holder.view.listener.onFaceDetected(bitmap);
    }
}
