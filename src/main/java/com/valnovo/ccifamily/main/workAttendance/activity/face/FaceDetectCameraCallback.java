/*
 * Holds the CameraView that FaceDetectHelper reaches by casting its callback to this type.
 */
package com.valnovo.ccifamily.main.workAttendance.activity.face;

class FaceDetectCameraCallback implements FaceDetectHelper.FaceDetectCallback {

    final CameraView view;

    FaceDetectCameraCallback(CameraView view) {
        this.view = view;
    }
}
