package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

/**
 * "Confirm" on the mobile-data warning starts the download without checking Wi-Fi again.
 */
class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
    final ApkDownloadDialogListener this$1;

    ApkDownloadConfirmListener(ApkDownloadDialogListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingFragment.downloadUpdate(this.this$1.this$0.this$0, this.this$1.apkFileName);
    }
}
