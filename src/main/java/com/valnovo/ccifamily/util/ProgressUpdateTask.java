/*
 * Carries one snapshot of the total bytes, the bytes written so far and the percentage, and passes
 * them unchanged to the downloader's listener on the thread the task runs on.
 */
package com.valnovo.ccifamily.util;

/**
 * Posted while the file is written, each time the percentage rises.
 */
class ProgressUpdateTask implements Runnable {
    final FileDownloader downloader;
    final long total;
    final long downloaded;
    final float progress;

    ProgressUpdateTask(FileDownloader downloader, long total, long downloaded, float progress) {
        this.downloader = downloader;
        this.total = total;
        this.downloaded = downloaded;
        this.progress = progress;
    }

    public void run() {
        downloader.listener.onProgress(total, downloaded, progress);
    }
}
