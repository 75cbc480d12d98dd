/*
 * Downloads files over HTTP one request at a time on this background looper thread and reports
 * progress and results to one callback through the main handler given at construction. download()
 * maps the destination path to its URL in pendingUrls and queues the path; the worker handler
 * looks up the URL, streams the response into the file and posts a task naming the outcome. Most
 * of those tasks compare pendingUrls before calling back, so cancelled or replaced requests report
 * expiry.
 */
package com.valnovo.ccifamily.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.valnovo.ccifamily.bean.Urls;

public class FileDownloader extends HandlerThread {

    /**
     * workerHandler lives on this thread's looper; mainHandler receives every progress and result
     * task.
     */
    Handler workerHandler, mainHandler;
    /**
     * One listener for all requests; result tasks read it when they run, so the last download()
     * call's listener receives earlier requests' results too.
     */
    DownloadCallback listener;
    /**
     * Destination path to source URL; synchronized because download(), the worker and the
     * main-handler tasks all touch it.
     */
    Map<String, String> pendingUrls = Collections.synchronizedMap(new HashMap<String, String>());

    public FileDownloader(Handler mainHandler) {
        super("FileDownloader");
        this.mainHandler = mainHandler;
    }

    /**
     * Drops queued requests and empties the map, so pending tasks with a URL report expiry; a
     * running transfer still finishes. Needs workerHandler to exist.
     */
    public void cancelAll() {
        workerHandler.removeMessages(0);
        pendingUrls.clear();
    }

    /**
     * cancelAll under the name the callers use after quit().
     */
    public void release() {
        cancelAll();
    }

    /**
     * getLooper() returns null unless start() was called, and otherwise waits until the looper
     * exists.
     */
    public void download(String destPath, String srcUrl, DownloadCallback listener) {
        // Recorded before queueing so the worker finds it; a repeat request for the same path
        // replaces the URL.
        pendingUrls.put(destPath, srcUrl);
        // Before onLooperPrepared has made workerHandler, the worker's looper passes the request on.
        if (workerHandler == null)
            new Handler(getLooper()).post(new Runnable() {
                public void run() {
                    workerHandler.obtainMessage(0, destPath).sendToTarget();
                }
            });
        else
            workerHandler.obtainMessage(0, destPath).sendToTarget();
        this.listener = listener;
    }

    /**
     * Runs on the worker thread before its loop starts, so the no-argument Handler binds to this
     * thread's looper.
     */
    protected void onLooperPrepared() {
        workerHandler = new Handler() {
            public void handleMessage(Message msg) {
                // 参数是一个"目标文件的本地路径", 而不是要下载的URL.
                String out = (String) msg.obj;
                // 目标文件所在目录必须存在
                File dir = new File(out.substring(0, out.lastIndexOf("/")));
                // The parent directory is everything before the last '/', so the path must contain
                // one.
                if (!dir.exists()) {
                    mainHandler.post(new DirectoryMissingTask(FileDownloader.this, dir));
                    Log.e("FileDownloader",
                            "本地目錄不存在->" + dir.getAbsolutePath());
                    return;
                }

                // null when cancelAll cleared the entry, an earlier result removed it, or the path
                // was never queued.
                final String url = FileDownloader.this.pendingUrls.get(out);
                if (url == null) {

                    mainHandler.post(new EmptyUrlTask(FileDownloader.this, out, url));
                    return;
                }
                URL destUrl = null;
                try {
                    // Urls.followSetting rewrites the stored URL before parsing; the original
                    // string is still what the result tasks compare.
                    destUrl = new URL(Urls.followSetting(url));
                } catch (MalformedURLException e) {
                    mainHandler.post(new InvalidUrlTask(FileDownloader.this, out, url));
                    Log.e("FileDownloader", "文件地址不正确", e);
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) destUrl.openConnection();
                } catch (IOException e1) {
                    mainHandler.post(new ConnectFailedTask(FileDownloader.this, out, url));
                    Log.e("FileDownloader", "开启连接失败", e1);
                    return;
                }
                InputStream is = null;
                // getInputStream fails for error statuses; the status code then picks the message,
                // -1 meaning no valid HTTP response could be read.
                try {
                    is = conn.getInputStream();

                } catch (IOException e) {
                    String message;
                    int code;
                    try {
                        code = conn.getResponseCode();
                    } catch (IOException ex) {
                        Log.e("FileDownloader", "获得连接返回内部未知错误", ex);
                        code = -1;
                    }
                    if (code == -1) {
                        message = "请求服务器未找到或未正确响应";
                    } else if (code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        message = "请求服务器繁忙，稍后再试";
                    } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                        message = "请求的资源未找到";
                    } else if (code == HttpURLConnection.HTTP_BAD_GATEWAY) {
                        message = "服务器未找到";
                    } else {
                        message = "连接服务器异常";
                    }
                    mainHandler.post(new ServerErrorTask(FileDownloader.this, out, url, message));
                    Log.e("FileDownloader", "无法连接服务器", e);
                    conn.disconnect();
                    return;
                }
                try {
                    // Statuses below 400 other than 200 still open a stream, so they are rejected
                    // here with the server's reason phrase.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        String message = conn.getResponseMessage();
                        mainHandler.post(new ServerResponseTask(FileDownloader.this, out, url, message));
                        Log.e("FileDownloader", conn.getResponseMessage());
                        conn.disconnect();
                        return;
                    }
                } catch (IOException ex) {
                    mainHandler.post(new InvalidResponseTask(FileDownloader.this, out, url));
                    Log.e("FileDownloader", "服务器未正确回应", ex);
                    conn.disconnect();
                    return;
                }
                String lengthStr = conn.getHeaderField("Content-length");
                // Content-length 字段缺失时按 1 计算
                long total = lengthStr == null ? 1 : Long.valueOf(lengthStr);
                long downloaded = 0;
                int memSize = 1024;
                byte[] buf = new byte[memSize];
                int len;
                FileOutputStream outStream = null;
                float progress = 0;
                float prevProgress = 0;
                try {
                    File file = new File(out);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outStream = new FileOutputStream(file);
                    while ((len = is.read(buf)) > 0) {
                        downloaded += len;
                        // Long division gives hundredths of a percent before scaling: 512 of 2048
                        // bytes → 5120000 / 2048 = 2500 → 25.0. Posting only on increase caps
                        // updates at one per hundredth.
                        progress = downloaded * 10000 / total / 100f;
                        if (progress > prevProgress) {
                            mainHandler.post(new ProgressUpdateTask(FileDownloader.this, total, downloaded, progress));
                            prevProgress = progress;
                        }
                        outStream.write(buf, 0, len);
                    }
                    // At end of stream read returns -1, so the last reported progress is the final
                    // value.
                    if (len >= 0) {
                        downloaded += len;
                        progress = Math.round(downloaded / total * 10000) / 100f;
                        if (!(progress > prevProgress)) {
                            progress = prevProgress;
                        }
                    } else {
                        progress = prevProgress;
                    }
                    mainHandler.post(new DownloadCompleteTask(FileDownloader.this, out, url, total, downloaded, progress));
                } catch (IOException e) {
                    // Any read, write or file-creation IOException ends here and is also passed to
                    // SystemUtil.reportError.
                    mainHandler.post(new StreamErrorTask(FileDownloader.this, out, url));
                    Log.e("FileDownloader", "读写文件流失败", e);
                    SystemUtil.reportError(e.getMessage());
                } catch (Throwable ex) {
                    mainHandler.post(new UnknownErrorTask(FileDownloader.this, out, url));
                    Log.e("FileDownloader", "未知错误", ex);
                    SystemUtil.reportError(ex.getMessage());
                } finally {
                    // Flushed and closed even after a failure, so a partial file is left on disk.
                    if (outStream != null)
                        try {
                            outStream.flush();
                            outStream.close();
                        } catch (IOException e) {
                            Log.e("FileDownloader", "关闭文件流失败", e);
                        }
                    // Disconnecting also closes is.
                    conn.disconnect();
                }
            }
        };
    }

    public interface DownloadCallback {
        void onResult(boolean ok, String message, File outFile);

        void onProgress(long total, long downloaded, float progress);
    }
}
