package device;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * Plain device stand-in for android.media.FaceDetector, a Robolectric shadow that the host loads
 * (src/test/resources/robolectric.properties). Robolectric has no face detector (the framework's
 * native one is missing), and its legacy graphics hand a camera frame to the detector as a blank
 * bitmap, so no pixels can be searched: each frame is taken to hold one face, in its middle, eyes a
 * quarter of the frame's width apart. The framework's own findFaces runs on these answers of its
 * native calls.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private int width;
    private int height;

    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected int fft_initialize(int width, int height, int maxFaces) {
        this.width = width;
        this.height = height;
        return 0;
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        return bitmap.getWidth() == width && bitmap.getHeight() == height ? 1 : 0;
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        set(face, "mConfidence", 1f);
        set(face, "mMidPointX", width / 2f);
        set(face, "mMidPointY", height / 2f);
        set(face, "mEyesDist", width / 4f);
    }

    @Implementation
    protected void fft_destroy() {
    }

    private static void set(FaceDetector.Face face, String name, float value) {
        try {
            Field field = FaceDetector.Face.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setFloat(face, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
