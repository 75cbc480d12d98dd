/*
 * Reacts to progress and completion of an update package download started from MainActivity.
 * Progress moves the mask's percentage. Completion shuts down the activity's imageDownloader and
 * removes the mask, then either hands the file to the installer and exits the app, or shows the
 * failure message in a dialog.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

import app.common.UiHelper;

class ApkDownloadCallback implements FileDownloader.DownloadCallback {
    final MainActivity activity;
    final CustomMask mask;

    ApkDownloadCallback(MainActivity mainActivity, CustomMask customMask) {
        this.activity = mainActivity;
        this.mask = customMask;
    }

    @Override
    public void onResult(boolean success, String message, File file) {
        // The downloader is quit and released before the result branches, so both success and
        // failure free it.
        this.activity.imageDownloader.quit();
        this.activity.imageDownloader.release();
        if (this.mask != null) {
            this.mask.unmask();
        }
        if (success) {
            // Sets the downloaded file to mode 644 before the installer opens it; if chmod cannot
            // start, the error is only logged and installation still goes ahead.
            ProcessBuilder pb = new ProcessBuilder(new String[]{"chmod", "-R", "644", file.getAbsolutePath()});
            Process process = null;
            try {
                process = pb.start();
            } catch (IOException e) {
                Log.e("MainActivity", "修改权限失败", e);
            }
            try {
                if (process != null) {
                    // Waits for chmod to finish so the installer sees the new mode; the process is
                    // destroyed in finally whether or not the wait was interrupted.
                    process.waitFor();
                }
            } catch (InterruptedException e2) {
                Log.e("MainActivity", "等待修改权限被中断", e2);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            // exitApp runs right after installApk returns, and the return keeps the failure dialog
            // below from showing.
            SystemUtil.installApk(this.activity, file.getAbsolutePath());
            ((CrashApplication) this.activity.getApplication()).exitApp();
            return;
        }
        UiHelper.showMessageDialog(new AlertDialog.Builder(this.activity), message);
    }

    @Override
    public void onProgress(long hasRead, long totalSize, float percent) {
        // Example: percent 42.6 rounds to 43; the mask redraws only when the rounded value differs
        // from its current rate, so many callbacks within one percent cause one update.
        int rate = Math.round(percent);
        if (this.mask != null && rate != this.mask.getRate()) {
            try {
                this.mask.updateProcess(rate);
            } catch (Exception e) {
                Log.e("MainActivity", "mask 更新进度异常", e);
            }
        }
    }
}
