package com.valnovo.ccifamily.util.scan.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.valnovo.ccifamily.util.scan.camera.CameraManager;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scanning loop of CaptureActivity on its main thread: it starts the camera preview,
 * has each preview frame decoded on a background thread, keeps the camera focusing, and hands a
 * found code to the activity. Until a code is found, the next frame is requested after each
 * failed one.
 */
public final class CaptureHandler extends Handler {

    private static final int MSG_AUTO_FOCUS = 1;
    private static final int MSG_DECODE = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_DECODE_FAILED = 4;
    private static final int MSG_QUIT = 5;
    private static final int MSG_REQUEST_FOCUS = 6;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader;
    private boolean scanning;

    /**
     * decodeFormats limits the formats looked for (null: all that zxing reads); characterSet is
     * the text encoding of the codes (null: zxing guesses).
     */
    public CaptureHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                CaptureHandler.this.activity.getViewfinderView().addPossibleResultPoint(point);
            }
        });
        reader = new MultiFormatReader();
        reader.setHints(hints);

        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == MSG_QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };

        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /** Runs on the decode thread. */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null) {
            // The preview comes in landscape while the screen is portrait, so the frame is turned
            // by 90 degrees before decoding.
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int target = x * height + height - y - 1;
                    if (target < rotated.length && y * width + x < data.length) {
                        rotated[target] = data[y * width + x];
                    }
                }
            }
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } catch (RuntimeException re) {
                // a frame of unexpected size is skipped like one without a code
            } finally {
                reader.reset();
            }
        }
        if (rawResult != null) {
            Message.obtain(this, MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(this, MSG_DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // Focusing is asked for again after each focus, for as long as scanning goes on.
                if (scanning) {
                    sendEmptyMessageDelayed(MSG_REQUEST_FOCUS, AUTO_FOCUS_INTERVAL_MS);
                }
                break;
            case MSG_REQUEST_FOCUS:
                if (scanning) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                scanning = false;
                activity.handleDecode((Result) message.obj);
                break;
            case MSG_DECODE_FAILED:
                if (scanning) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /** Starts (again) looking for a code in the preview, e.g. after a result was handled. */
    public void restartPreviewAndDecode() {
        if (!scanning) {
            scanning = true;
            removeMessages(MSG_AUTO_FOCUS);
            removeMessages(MSG_REQUEST_FOCUS);
            CameraManager.get().startPreview();
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /** Stops the preview and the decode thread; the handler is not used afterwards. */
    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue shutting down
        }
        removeMessages(MSG_AUTO_FOCUS);
        removeMessages(MSG_REQUEST_FOCUS);
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
