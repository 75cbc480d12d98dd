package com.valnovo.ccifamily.util.permission;

/**
 * Result of a PermissionManager request. Callers override only the outcomes they handle; the
 * other names of the same outcome fall through to one another.
 */
public abstract class PermissionCallback {
    /** The user granted the permission in the request dialog. */
    public abstract void onGranted();

    /** The permission was already granted before the request. */
    public void onAlreadyGranted() {
        onAllowed();
    }

    public void onAllowed() {
        onGranted();
    }

    /** The user refused, and may still be asked again. */
    public void onDenied() {
    }

    /** The user refused with "don't ask again"; only the system settings can grant it now. */
    public void onPermanentlyDenied() {
        onDeniedForever();
    }

    public void onDeniedForever() {
        onNeverAskAgain();
    }

    public void onNeverAskAgain() {
    }

    /** Called after any of the outcomes above. */
    public void onFinished() {
    }
}
