package com.valnovo.ccifamily.util;

import java.util.Map;

/**
 * Posted when the reply status is a success code other than 200; message is the server's status text. The entry is cleared only if it still holds the same URL.
 */
class ServerResponseTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expectedUrl;
    final String message;

    ServerResponseTask(FileDownloader downloader, String url, String expectedUrl, String message) {
        this.downloader = downloader;
        this.url = url;
        this.expectedUrl = expectedUrl;
        this.message = message;
    }

    public void run() {
        Map<String, String> urlMap = downloader.pendingUrls;
        if (urlMap.get(url) != expectedUrl) {
            downloader.listener.onResult(false, "URL已过期", null);
        } else {
            urlMap.remove(url);
            downloader.listener.onResult(false, message, null);
        }
    }
}
