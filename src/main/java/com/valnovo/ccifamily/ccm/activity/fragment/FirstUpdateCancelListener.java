/*
 * Cancel button of the mobile-data warning on the first screen. It skips the download and resumes
 * start-up by running the token check, reaching the fragment through the download listener's
 * version-check callback.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.DialogInterface;

class FirstUpdateCancelListener implements DialogInterface.OnClickListener {
    FirstUpdateDownloadListener firstUpdateDownloadListener;

    FirstUpdateCancelListener(FirstUpdateDownloadListener firstUpdateDownloadListener) {
        this.firstUpdateDownloadListener = firstUpdateDownloadListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirstFragment.checkToken(firstUpdateDownloadListener.firstVersionCheckCallback.firstFragment);
    }
}
