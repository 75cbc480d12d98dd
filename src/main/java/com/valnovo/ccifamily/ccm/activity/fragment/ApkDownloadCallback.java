/*
 * Handles the end of an APK download started from the user manager screen. It first closes the
 * progress dialog. On success it makes the file world-readable with a chmod process, then hands it
 * to the system package installer. On failure it shows the downloader's message in a dialog, and
 * while the download runs, onProgress rewrites the dialog text with the whole percentage.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.common.UiHelper;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.util.FileDownloader;

import java.io.File;
import java.io.IOException;

class ApkDownloadCallback implements FileDownloader.DownloadCallback {
    UserManagerFragment userFragment;
    LoadingDialog progressDialog;

    ApkDownloadCallback(UserManagerFragment userFragment, LoadingDialog progressDialog) {
        this.userFragment = userFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(boolean result, String msg, File file) {
        progressDialog.dismiss();
        if (result) {
            // Mode 644 lets the installer, which runs as a different app, read the downloaded
            // file.
            String[] command = {"chmod", "644", file.getAbsolutePath()};
            ProcessBuilder builder = new ProcessBuilder(command);
            Process process = null;
            try {
                process = builder.start();
            } catch (IOException e) {
                // A failure to start chmod is only logged, and installation is still attempted
                // with whatever permissions the file already has.
                Log.e("UserManagerFragment", "修改权限失败", e);
            }
            try {
                if (process != null) {
                    process.waitFor();
                }
            } catch (InterruptedException e) {
                Log.e("UserManagerFragment", "等待修改权限被中断", e);
            } finally {
                // Done in finally so the child process is released even when waiting on it is
                // interrupted.
                if (process != null) {
                    process.destroy();
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(UiHelper.newBuilderFromString("file://").append(file.getAbsolutePath()).toString()), "application/vnd.android.package-archive");
            userFragment.startActivity(intent);
        } else {
            UiHelper.showMessageDialog(new AlertDialog.Builder(userFragment.getActivity()), msg);
        }
    }


    @Override
    public void onProgress(long total, long process, float rate) {
        // The text is refreshed only when rounding and truncation agree, which means the
        // fractional part is below one half: 42.3 gives 42 and 42 and shows 42%, while 42.7 gives
        // 43 and 42 and is skipped.
        int a = Math.round(rate);
        int b = (int) rate;
        if (a == b) {
            StringBuilder sb = new StringBuilder();
            sb.append("下载进度 ").append(b).append("%");
            progressDialog.setMessage(sb.toString());
        }
    }
}
