/*
 * Requests runtime permissions and sends each answer to the PermissionCallback that asked.
 * request() first checks the whole set and answers at once when all are held or no Activity is
 * given. Otherwise it stores the callback and permission names under that kind's request code and
 * asks through the activity-result registry on a ComponentActivity, or through ActivityCompat
 * elsewhere. Both paths end in onRequestPermissionsResult, which removes the stored entries and
 * chooses between granted, denied and permanently denied.
 */
package com.valnovo.ccifamily.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionCallback. Each kind of
 * permission has its own request code; the host forwards onRequestPermissionsResult here.
 */
public class PermissionManager {
    /**
     * One code per kind of request; a second request of the same kind before the first is answered
     * replaces the stored callback.
     */
    private static final int REQUEST_STORAGE = 0x101;
    private static final int REQUEST_CAMERA = 0x102;
    private static final int REQUEST_PHONE_STATE = 0x103;

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls share a single
     * instance.
     */
    private static PermissionManager instance;

    private final Map<Integer, PermissionCallback> pending = new HashMap<>();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestStoragePermission(Activity activity, PermissionCallback callback) {
        request(activity, REQUEST_STORAGE, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestCameraPermission(Context context, PermissionCallback callback) {
        request(context, REQUEST_CAMERA, callback, Manifest.permission.CAMERA);
    }

    public void requestPhoneStatePermission(Activity activity, PermissionCallback callback) {
        request(activity, REQUEST_PHONE_STATE, callback, Manifest.permission.READ_PHONE_STATE);
    }

    /** Camera permission, for taking photos and scanning ID cards. */
    public void requestPermission(Context context, PermissionCallback callback) {
        requestCameraPermission(context, callback);
    }

    /**
     * Same as requestPermission: only the camera is asked for.
     */
    public void requestPermissions(Context context, PermissionCallback callback) {
        requestCameraPermission(context, callback);
    }

    private void request(Context context, int requestCode, PermissionCallback callback, String... permissions) {
        // If any one permission is missing, the whole set is requested again.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            // With the default chain, onAlreadyGranted reaches onGranted through onAllowed, and no
            // dialog is shown.
            callback.onAlreadyGranted();
            callback.onFinished();
            return;
        }
        // A dialog needs an Activity, so any other Context is reported as denied without asking.
        if (!(context instanceof Activity)) {
            callback.onDenied();
            callback.onFinished();
            return;
        }
        final Activity activity = (Activity) context;
        // Stored before launching so the result, on either path, can find the callback and the
        // names.
        pending.put(requestCode, callback);
        pendingPermissions.put(requestCode, permissions);
        if (activity instanceof ComponentActivity) {
            // The result registry hands the answer straight back here, whether or not the host
            // forwards onRequestPermissionsResult.
            final int code = requestCode;
            final String[] asked = permissions;
            // A one-element array lets the anonymous callback reach the launcher, which is
            // assigned only after register returns.
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // The nanoTime suffix gives each registration its own key, so repeated requests with
            // the same code do not collide in the registry.
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "PermissionManager" + requestCode + "_" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            // Each registration is used once and released as soon as its answer
                            // arrives.
                            launcher[0].unregister();
                            // An empty result map gives an empty array, which is treated as not
                            // granted. Example: asking for write and read storage and getting
                            // {write: true, read: false} gives [GRANTED, DENIED], so the request
                            // is not granted.
                            int[] grantResults = new int[result.isEmpty() ? 0 : asked.length];
                            for (int i = 0; i < grantResults.length; i++) {
                                grantResults[i] = Boolean.TRUE.equals(result.get(asked[i]))
                                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                            }
                            onRequestPermissionsResult(activity, code, grantResults);
                        }
                    });
            launcher[0].launch(permissions);
        } else {
            // On this path the host activity must forward its onRequestPermissionsResult here, or
            // the callback is never called.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private final Map<Integer, String[]> pendingPermissions = new HashMap<>();

    /**
     * Reports the result of a request made here. Codes this manager did not issue are ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        // Both entries are removed first, so a late or repeated result for the same code finds
        // nothing and is ignored.
        PermissionCallback callback = pending.remove(requestCode);
        String[] permissions = pendingPermissions.remove(requestCode);
        if (callback == null) {
            return;
        }
        // A null or empty array counts as a refusal.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            boolean canAskAgain = false;
            // Any permission that still shows a rationale means the user can be asked again; with
            // no activity or no stored names the refusal is treated as permanent.
            if (activity != null && permissions != null) {
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        canAskAgain = true;
                        break;
                    }
                }
            }
            if (canAskAgain) {
                callback.onDenied();
            } else {
                callback.onPermanentlyDenied();
            }
        }
        // Runs after whichever outcome was reported.
        callback.onFinished();
    }

    public void handlePermissionResult(Activity activity, int requestCode, int[] grantResults) {
        onRequestPermissionsResult(activity, requestCode, grantResults);
    }
}
