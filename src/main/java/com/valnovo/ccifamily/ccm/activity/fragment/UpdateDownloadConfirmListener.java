/*
 * Confirm button of the mobile-data warning on the user manager screen. It downloads the APK named
 * by the owning listener into the fragment held by its version-check callback.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.DialogInterface;

class UpdateDownloadConfirmListener implements DialogInterface.OnClickListener {
    UpdateDownloadListener updateDownloadListener;

    UpdateDownloadConfirmListener(UpdateDownloadListener updateDownloadListener) {
        this.updateDownloadListener = updateDownloadListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManagerFragment.downloadApk(updateDownloadListener.versionCheckCallback.userFragment, updateDownloadListener.apkName);
    }
}
