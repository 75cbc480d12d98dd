/*
 * Second-step confirm handler that starts the package download with the same file name and with
 * the helper of the AppUpdateCallback behind its DownloadClickListener.
 */
package com.valnovo.ccifamily.util;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final DownloadClickListener owner;

    DownloadConfirmListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpRequestHelper.downloadApk(owner.owner.helper, owner.apkFileName);
    }
}
