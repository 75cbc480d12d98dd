/*
 * Reports on the main handler that FileDownloader found no source URL for a destination path.
 */
package com.valnovo.ccifamily.util;

import java.util.Map;

class EmptyUrlTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expectedUrl;

    EmptyUrlTask(FileDownloader downloader, String url, String expectedUrl) {
        this.downloader = downloader;
        this.url = url;
        this.expectedUrl = expectedUrl;
    }

    public void run() {
        Map<String, String> urlMap = downloader.pendingUrls;

        // expectedUrl is null here, so this only reports expired when the path has gained a URL
        // since.
        if (urlMap.get(url) != expectedUrl) {
            downloader.listener.onResult(false, "URL已过期", null);
        } else {
            urlMap.remove(url);
            downloader.listener.onResult(false, "请求URL为空", null);
        }
    }
}
