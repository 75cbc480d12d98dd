/*
 * Second confirmation on mobile data: starts the APK download using the fragment and URL held by
 * the DownloadClickListener that created it.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadClickListener clickListener;

    DownloadConfirmListener(DownloadClickListener downloadClickListener) {
        this.clickListener = downloadClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPageFragment.downloadApk(clickListener.versionCallback.fragment, clickListener.apkUrl);
    }
}
