/*
 * Receives the result and progress of the app package download. When the download ends it stops
 * the helper's worker thread and removes the progress mask. On success it makes the file
 * world-readable, starts installation and exits the app; on failure it shows the error text in a
 * dialog.
 */
package com.valnovo.ccifamily.util;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

import app.common.UiHelper;

class ApkDownloadCallback implements FileDownloader.DownloadCallback{
    private final HttpRequestHelper helper;
    private final CustomMask mask;

    ApkDownloadCallback(HttpRequestHelper helper, CustomMask mask) {
        this.helper = helper;
        this.mask = mask;
    }

    @Override
    public void onResult(boolean succeed, String info, File localFile) {
        // Runs before the success check, so the worker thread is stopped whether or not the
        // download succeeded.
        helper.workerThread.quit();
        helper.workerThread.release();

        if(mask != null) {
            mask.unmask();
        }
        if (succeed) {
            // Mode 644 lets processes other than the app read the file; if chmod fails to start or
            // is interrupted, the error is only logged and installation is still attempted.
            ProcessBuilder builder = new ProcessBuilder(new String[]{"chmod", "644", localFile.getAbsolutePath()});
            Process process = null;
            try {
                process = builder.start();
            } catch (IOException e) {
                Log.e("HttpJsonAsyncTask", "修改权限失败", e);
            }

            try {
                if (process != null) {
                    process.waitFor();
                }
            } catch (InterruptedException e) {
                Log.e("HttpJsonAsyncTask", "等待修改权限被中断", e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }

            SystemUtil.installApk(helper.context, localFile.getAbsolutePath());
            ((CrashApplication) (MainActivity.instance.getApplication())).exitApp();
        } else {
            UiHelper.showMessageDialog(new AlertDialog.Builder(helper.context), info);
        }
    }

    @Override
    public void onProgress(long total, long downloaded, float rate) {
        // Repaints only when the rounded value changes; e.g. 41.6 and 42.3 both round to 42, so
        // the second call does nothing.
        int newRate = Math.round(rate);
        if(mask != null && newRate != mask.getRate()) {
            try {
                mask.updateProcess(newRate);
            } catch (Exception e) {
                Log.e("HttpJsonAsyncTask", "mask 更新进度异常", e);
            }
        }
    }
}
