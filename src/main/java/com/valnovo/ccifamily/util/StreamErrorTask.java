/*
 * Reports on the main handler that reading the response or writing the destination file failed
 * during a FileDownloader transfer.
 */
package com.valnovo.ccifamily.util;

import java.util.Map;

class StreamErrorTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expectedUrl;

    StreamErrorTask(FileDownloader downloader, String url, String expectedUrl) {
        this.downloader = downloader;
        this.url = url;
        this.expectedUrl = expectedUrl;
    }

    public void run() {
        Map<String, String> urlMap = downloader.pendingUrls;
        // Removing the entry only on a match keeps a newer request for the same path pending.
        if (urlMap.get(url) != expectedUrl) {
            downloader.listener.onResult(false, "URL已过期", null);
        } else {
            urlMap.remove(url);
            downloader.listener.onResult(false, "读写文件流失败", null);
        }
    }
}
