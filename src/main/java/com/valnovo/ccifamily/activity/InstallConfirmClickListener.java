/*
 * Confirm button of the mobile-data warning: starts the update download using the activity and
 * file name held by the ApkDownloadClickListener that built this dialog.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class InstallConfirmClickListener implements DialogInterface.OnClickListener {
    final ApkDownloadClickListener listener;

    InstallConfirmClickListener(ApkDownloadClickListener apkDownloadClickListener) {
        this.listener = apkDownloadClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        MainActivity.downloadUpdatePackage(this.listener.versionTask.activity, this.listener.apkFileName);
    }
}
