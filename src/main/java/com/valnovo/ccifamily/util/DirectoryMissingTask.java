/*
 * Tells FileDownloader's listener, on the main handler, that a destination file's parent directory
 * does not exist.
 */
package com.valnovo.ccifamily.util;

import java.io.File;

import app.common.UiHelper;

class DirectoryMissingTask implements Runnable {
    final FileDownloader downloader;
    final File file;

    DirectoryMissingTask(FileDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    public void run() {
        // No staleness check; the path's pendingUrls entry is left in place.
        downloader.listener.onResult(false, UiHelper.newBuilderFromString("本地目录不存在->").append(file.getAbsolutePath()).toString(), null);
    }
}
