/*
 * Runs Android's FaceDetector on one bitmap and reports through the CameraView held by the
 * callback. When a face is found it clears the view's processing flag and posts
 * FaceDetectedRunnable to the UI thread at most once per uiPosted flag. When none is found it
 * recycles the bitmap, clears the overlay and frees the view for the next frame.
 */
package com.valnovo.ccifamily.main.workAttendance.activity.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.FaceDetector;

public class FaceDetectHelper {
    private static FaceDetector detector;

    public static void detectFaces(Bitmap bitmap, FaceDetectCallback callback) {
        try {
            // The detector is rebuilt on each call to match this bitmap's size, and is limited to
            // one face.
            detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            int faceCount = detector.findFaces(bitmap, faces);
            boolean success = faceCount > 0;
            if (success) {
                // The callback must be a FaceDetectCameraCallback; any other type fails this cast
                // and ends in the catch below.
                FaceDetectCameraCallback holder1 = (FaceDetectCameraCallback) callback;
                 holder1.view.processing = false;
                // Setting uiPosted before posting stops later hits from posting again while it
                // stays true.
                if (!holder1.view.uiPosted && holder1.view.listener != null) {
                    holder1.view.uiPosted = true;
                    ((Activity) holder1.view.activity).runOnUiThread(new FaceDetectedRunnable(holder1, bitmap, faces));
                }
            } else {
                FaceDetectCameraCallback holder = (FaceDetectCameraCallback) callback;
                bitmap.recycle();
                if (holder.view.faceOverlay != null)
                    holder.view.faceOverlay.clearFaces();
                holder.view.processing = false;
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface FaceDetectCallback{

    }

}
