/*
 * Confirm button of the mobile-data warning. It starts the APK download on the first screen,
 * taking the fragment from the version-check callback and the file name from the owning download
 * listener.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.DialogInterface;

class FirstUpdateConfirmListener implements DialogInterface.OnClickListener {
    FirstUpdateDownloadListener firstUpdateDownloadListener;

    FirstUpdateConfirmListener(FirstUpdateDownloadListener firstUpdateDownloadListener) {
        this.firstUpdateDownloadListener = firstUpdateDownloadListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirstFragment.downloadApk(firstUpdateDownloadListener.firstVersionCheckCallback.firstFragment, firstUpdateDownloadListener.apkName);
    }
}
