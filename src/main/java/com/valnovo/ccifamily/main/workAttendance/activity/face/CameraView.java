/*
 * Runs the front camera preview and searches its frames for a face. Each preview frame is dropped
 * or handed to a single worker thread, which converts it into an upright, mirrored RGB_565 bitmap
 * and passes it to FaceDetectHelper with a callback bound to this view. Two volatile flags shared
 * across threads gate the work: processing allows one frame in flight, and uiPosted stops the
 * search once a face has been reported. The camera is opened in surfaceCreated and released in
 * surfaceDestroyed, and resetDetection clears both flags and restarts the preview.
 */
package com.valnovo.ccifamily.main.workAttendance.activity.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Front camera preview for the face sign-in. Preview frames are turned upright and searched for
 * a face (FaceDetectHelper), one frame at a time; the first frame with a face stops the preview,
 * is outlined on the FaceView and goes to the OnFaceDetectedListener. resetDetection starts over.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Receives the upright frame in which a face was found.
     */
    public interface OnFaceDetectedListener {
        void onFaceDetected(Bitmap bitmap);
    }

    final Context activity;
    Camera camera;
    FaceView faceOverlay;
    OnFaceDetectedListener listener;
    /** A frame is being searched; further frames are skipped meanwhile. */
    volatile boolean processing = false;
    /** A face has been reported; no more frames are searched until resetDetection. */
    volatile boolean uiPosted = false;

    /**
     * Index of the opened camera; it stays 0 when there is no front camera. toUprightBitmap reads
     * it again to orient each frame.
     */
    private int cameraId = 0;
    /**
     * A single worker thread, so at most one frame is converted and searched at a time, away from
     * the preview callback.
     */
    private final ExecutorService detector = Executors.newSingleThreadExecutor();

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        getHolder().addCallback(this);
    }

    public void setFaceView(FaceView faceView) {
        this.faceOverlay = faceView;
    }

    public void setOnFaceDetectedListener(OnFaceDetectedListener listener) {
        this.listener = listener;
    }

    /** Clears the overlay and searches the preview for a face again. */
    public void resetDetection() {
        // Both flags are cleared before the preview restarts so the next frame is not skipped.
        uiPosted = false;
        processing = false;
        if (faceOverlay != null) {
            faceOverlay.clearFaces();
        }
        if (camera != null) {
            // The callback is set again and the preview restarted because a reported face stops
            // the preview.
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    Point getScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The first front-facing camera wins; without one, camera 0 is opened.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            // A fixed 90 degree turn suits a portrait screen but affects only the display. Frames
            // still arrive unrotated, which is why toUprightBitmap rotates them.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed first so that no frame arrives while the camera is stopped
            // and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames are dropped while one is still being searched, after a face has been reported, or
        // when no listener is set.
        if (processing || uiPosted || listener == null) {
            return;
        }
        processing = true;
        // Size and format are read now so that the worker never needs the camera, which may
        // already be released when it runs.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        final int format = cam.getParameters().getPreviewFormat();
        detector.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = toUprightBitmap(data, format, size.width, size.height);
                // A frame that cannot be converted clears the flag so the next one is tried; in
                // this class, only this line and resetDetection clear it.
                if (bitmap == null) {
                    processing = false;
                    return;
                }
                FaceDetectHelper.detectFaces(bitmap, new FaceDetectCameraCallback(CameraView.this));
            }
        });
    }

    /** The frame as an upright RGB_565 bitmap (as FaceDetector needs), mirrored like the preview. */
    private Bitmap toUprightBitmap(byte[] data, int format, int width, int height) {
        // Only NV21 frames are converted; any other format yields null and the frame is skipped.
        if (format != ImageFormat.NV21) {
            return null;
        }
        YuvImage image = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The YUV data goes through an in-memory JPEG at quality 90 because BitmapFactory cannot
        // decode raw YUV.
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (raw == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Rotating by the sensor orientation makes the frame upright, and a front camera is also
        // mirrored to match the preview. For example, a 640x480 frame from a sensor at 270 becomes
        // 480x640.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        Bitmap rotated = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
        // FaceDetector needs an even width and RGB_565.
        int evenWidth = rotated.getWidth() & ~1;
        Bitmap result = Bitmap.createBitmap(evenWidth, rotated.getHeight(), Bitmap.Config.RGB_565);
        new android.graphics.Canvas(result).drawBitmap(rotated, 0, 0, null);
        return result;
    }
}
