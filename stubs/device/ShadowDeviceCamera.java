package device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Plain device stand-in for the camera, a Robolectric shadow that the host loads
 * (src/test/resources/robolectric.properties): Robolectric's own camera, which also keeps the
 * camera that was opened last, so that a run can hand it preview frames as the device does
 * (ShadowCamera.invokePreviewCallback).
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
    private static Camera lastOpened;

    @Implementation
    protected static Camera open(int cameraId) {
        lastOpened = ShadowCamera.open(cameraId);
        return lastOpened;
    }

    /** The camera that the app opened last, or null. */
    public static Camera lastOpened() {
        return lastOpened;
    }
}
