/*
 * Reports on the main handler that the stored URL for a destination path could not be parsed into
 * a URL.
 */
package com.valnovo.ccifamily.util;

import java.util.Map;

class InvalidUrlTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expectedUrl;

    InvalidUrlTask(FileDownloader downloader, String url, String expectedUrl) {
        this.downloader = downloader;
        this.url = url;
        this.expectedUrl = expectedUrl;
    }

    public void run() {
        Map<String, String> urlMap = downloader.pendingUrls;

        // Stale when the path's map entry was cleared or replaced by another String object.
        if (urlMap.get(url) != expectedUrl) {
            downloader.listener.onResult(false, "URL已过期", null);
        } else {
            urlMap.remove(url);
            downloader.listener.onResult(false, "文件地址不正确", null);
        }
    }
}
