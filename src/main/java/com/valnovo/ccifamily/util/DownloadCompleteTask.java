/*
 * Delivers a finished FileDownloader transfer on the main handler: a final progress update, then a
 * success result carrying the destination file.
 */
package com.valnovo.ccifamily.util;

import java.io.File;
import java.util.Map;

class DownloadCompleteTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expectedUrl;
    final long total;
    final long downloaded;
    final float progress;

    DownloadCompleteTask(FileDownloader downloader, String url, String expectedUrl, long total, long downloaded, float progress) {
        this.downloader = downloader;
        this.url = url;
        this.expectedUrl = expectedUrl;
        this.total = total;
        this.downloaded = downloaded;
        this.progress = progress;
    }

    public void run() {
        Map<String, String> urlMap = downloader.pendingUrls;
        // Stale if cancelAll cleared the path or a later download() stored a different URL String
        // for it.
        if (urlMap.get(url) != expectedUrl) {
            downloader.listener.onResult(false, "URL已过期", null);
        } else {
            urlMap.remove(url);
            downloader.listener.onProgress(total, downloaded, progress);
            // url holds the destination path, so the File is the written file.
            downloader.listener.onResult(true, null, new File(url));
        }
    }
}
