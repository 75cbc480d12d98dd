package com.valnovo.ccifamily.util;

import java.util.Map;

/**
 * Posted when the reply status can't be read. The entry is cleared only if it still holds the
 * same URL.
 */
class InvalidResponseTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expectedUrl;

    InvalidResponseTask(FileDownloader downloader, String url, String expectedUrl) {
        this.downloader = downloader;
        this.url = url;
        this.expectedUrl = expectedUrl;
    }

    public void run() {
        Map<String, String> urlMap = downloader.pendingUrls;
        if (urlMap.get(url) != expectedUrl) {
            downloader.listener.onResult(false, "URL已过期", null);
        } else {
            urlMap.remove(url);
            downloader.listener.onResult(false, "服务器未正确回应", null);
        }
    }
}
