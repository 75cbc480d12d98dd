/*
 * Dialog button handler that starts the update download from the owning listener's task and APK
 * name, used when the user accepts a download on a mobile network.
 */
package com.valnovo.ccifamily.ccm.http;

import android.content.DialogInterface;

final class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final DownloadClickListener dc;

    ContinueDownloadListener(DownloadClickListener dc) {
		super();
		this.dc = dc;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        HttpJsonTask.downloadUpdate(dc.versionCheck.downloader, dc.apkFileName);
    }
}
