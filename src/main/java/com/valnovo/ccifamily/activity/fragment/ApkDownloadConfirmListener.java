/*
 * Positive-button handler for the mobile-network warning dialog. It starts the APK download
 * through SettingFragment.downloadUpdate, using the fragment and file name held by the
 * ApkDownloadDialogListener that created it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
    final ApkDownloadDialogListener dialogListener;

    ApkDownloadConfirmListener(ApkDownloadDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingFragment.downloadUpdate(this.dialogListener.versionCheckCallback.fragment, this.dialogListener.apkFileName);
    }
}
