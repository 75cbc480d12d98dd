package com.valnovo.ccifamily.main.workAttendance.activity;

import android.graphics.Bitmap;
import android.util.Base64;

import com.valnovo.ccifamily.main.workAttendance.activity.face.CameraView;

import java.io.ByteArrayOutputStream;

/**
 * Collects three detected face frames (BASE64 JPEG) in activity.images, restarting detection after
 * each of the first two; with the third it compares the last frame (liveImage) with the first one.
 */
class CameraDetectedListener implements CameraView.OnFaceDetectedListener {
    private final FaceSignActivity activity;

    CameraDetectedListener(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaceDetected(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);

        int slot = 0;
        while (slot < activity.images.length && activity.images[slot] != null) {
            slot++;
        }
        if (slot >= activity.images.length) {
            return;
        }
        activity.images[slot] = image;
        if (activity.checkedHint != null) {
            activity.checkedHint.setText("已采集人脸 " + (slot + 1) + "/" + activity.images.length);
        }
        if (slot < activity.images.length - 1) {
            activity.cameraView.resetDetection();
        } else {
            activity.liveImage = image;
            FaceSignActivity.matchFace(activity);
        }
    }
}
