/*
 * Runs the download that DownloadButtonClickListener held back, once the user confirms mobile data
 * use.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.DialogInterface;

class DownloadContinueListener implements DialogInterface.OnClickListener {
    final DownloadButtonClickListener buttonListener;

    DownloadContinueListener(DownloadButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every argument is read back from the button listener's fields, so the download targets
        // the same row views and file as the original tap.
        buttonListener.adapter.beginDownload(buttonListener.icon, buttonListener.statusText, buttonListener.buttonLayout, buttonListener.downloader, buttonListener.fullUrl, buttonListener.fileInfo);
    }
}
