/*
 * Receives the update APK download's progress and final result. Progress moves the optional mask's
 * percentage. On completion the task's downloader is stopped and the mask removed. A successful
 * file is then given mode 644, handed to the installer, and the app exits; a failure shows the
 * reason in a dialog.
 */
package com.valnovo.ccifamily.ccm.http;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;
import app.common.UiHelper;

import java.io.File;
import java.io.IOException;

class DownloadCallback implements FileDownloader.DownloadCallback {
    final HttpJsonTask downloader;
    final CustomMask mask;
    
    DownloadCallback(HttpJsonTask downloader, CustomMask mask) {
		super();
		this.downloader = downloader;
		this.mask = mask;
	}

	@Override
    public void onResult(boolean success, String reason, File file) {
        // The downloader is stopped on both outcomes, before the result is acted on.
        downloader.downloader.quit();
        downloader.downloader.cancelAll();
        if(mask != null) {
            mask.unmask();
        }
        // If starting or waiting for chmod fails, the error is only logged and installation still
        // goes ahead.
        if(success) {
            //chmod 644 file
            ProcessBuilder pb = new ProcessBuilder(new String[]{"chmod", "-R", "644", file.getAbsolutePath()});
            Process process = null;
            try {
                process = pb.start();
            } catch (IOException e) {
                Log.e("HttpJsonAsyncTask", "修改权限失败", e);
            }
            
            try {
                if (process != null) {
                    // Waiting here makes the permission change finish before the installer reads
                    // the file.
                    process.waitFor();
                }
            } catch (InterruptedException e) {
                Log.e("HttpJsonAsyncTask", "等待修改权限被中断", e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            
            //安装
            SystemUtil.installApk(downloader.context, file.getAbsolutePath());
            //退出
            ((CrashApplication) MainActivity.instance.getApplication()).exitApp();
        } else {
            // The failure reason from the downloader is shown to the user as it is.
            AlertDialog.Builder builder = new AlertDialog.Builder(downloader.context);
            UiHelper.showMessageDialog(builder, reason);
        }
    }

    @Override
    public void onProgress(long currentBytes, long speed, float rate) {
        // The rate is rounded so the mask updates only when the whole percentage changes. For
        // example, 41.6 becomes 42, and nothing is redrawn if the mask already shows 42.
        // Exceptions from the update are logged and swallowed.
        int r = Math.round(rate);
        if(mask != null && r != mask.getRate()) {
            if(mask != null) {
                try {
                    mask.updateProcess(r);
                } catch (Exception e) {
                    Log.e("HttpJsonAsyncTask", "mask 更新进度异常", e);
                }
            }
        }
    }
    
}
