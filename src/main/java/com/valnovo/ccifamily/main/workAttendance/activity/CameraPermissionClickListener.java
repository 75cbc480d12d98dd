/*
 * Handles the click on the dialog shown when the camera permission is missing. It opens this app's
 * page in the system settings and closes the sign screen.
 */
package com.valnovo.ccifamily.main.workAttendance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The camera permission is missing: opens this app's settings page and closes the
 * sign screen.
 */
class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    private final FaceSignActivity activity;

    CameraPermissionClickListener(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // The sign screen is closed rather than left waiting, so coming back from settings lands
        // on the screen below it.
        activity.finish();
    }
}
