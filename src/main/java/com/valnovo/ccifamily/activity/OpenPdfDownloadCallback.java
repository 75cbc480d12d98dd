/*
 * Reacts to a PDF download. When it ends it removes the mask, then opens the file at the stored
 * path on success or shows the error in a dialog on failure. Progress is relayed to the mask along
 * the way.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.File;

import app.common.UiHelper;

class OpenPdfDownloadCallback implements FileDownloader.DownloadCallback {
    final OpenPDFBySrcActivity activity;
    final CustomMask mask;
    final String filePath;

    OpenPdfDownloadCallback(OpenPDFBySrcActivity openPDFBySrcActivity, CustomMask mask, String filePath) {
        this.activity = openPDFBySrcActivity;
        this.mask = mask;
        this.filePath = filePath;
    }

    @Override
    public void onResult(boolean result, String message, File file) {
        mask.unmask();
        if (result) {
            activity.openPdf(filePath);
        } else
            UiHelper.showMessageDialog(activity.alertBuilder, message);
    }

    @Override
    public void onProgress(long fileSize, long downloadedSize, float progress) {
        // Progress is forwarded only when rounding equals truncation, meaning the fraction is
        // below 0.5. For example, 42.3 updates the mask to 42, while 42.7 is skipped.
        if (Math.round(progress) == (int) progress)
            mask.updateProcess((int) progress);
    }
}
