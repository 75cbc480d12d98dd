/*
 * Dialog click listener that, whichever button it is attached to, downloads and installs the APK
 * named by the given confirm listener from its version check's activity.
 */
package com.valnovo.ccifamily.util;

import android.content.DialogInterface;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmUpdateListener confirm;

    InstallConfirmListener(ConfirmUpdateListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemUtil.downloadAndInstall(confirm.versionCheck.activity, confirm.apkFileName);
    }
}
