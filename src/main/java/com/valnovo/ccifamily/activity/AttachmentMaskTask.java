/*
 * Shows a CustomMask with a downloading message and stores it in loadingMask, where
 * FileDownloadCallback later updates and removes it.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.view.CustomMask;

class AttachmentMaskTask implements Runnable {
    final SignDetailActivity activity;

    AttachmentMaskTask(SignDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingMask = CustomMask.mask(this.activity, "附件下载中...");
    }
}
