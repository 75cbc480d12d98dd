package com.download.report.listener;

/**
 * Told about one task's download, on the main thread.
 */
public interface CustomDownloadListener {
    void OnDownloadStarted();

    void OnDownloadPaused();

    /** percent of the file (0-100) and the bytes saved so far */
    void onDownloadProcess(double percent, long downloadedLength);

    /** all bytes are received; the file is being put in place */
    void OnDownloadFinished();

    /** the file is ready at its save address */
    void OnDownloadCompleted();

    void connectionLost();
}
