/*
 * Reacts to the end of an APK download and to its progress. On success it makes the file readable
 * with chmod, hands it to the system installer and then exits the app. On failure it shows the
 * downloader's message in a dialog. Progress updates move the optional mask's percentage display.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.AlertDialog;
import android.util.Log;

import app.common.UiHelper;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

class ApkDownloadCallback implements FileDownloader.DownloadCallback {
    /**
     * May be null; every use below checks for null first.
     */
    final CustomMask mask;
    final WebPageFragment fragment;

    ApkDownloadCallback(WebPageFragment webPageFragment, CustomMask mask) {
        this.fragment = webPageFragment;
        this.mask = mask;
    }

    @Override
    public void onResult(boolean sucess, String message, File apkFile) {
        // Once any result arrives, success or failure, the shared downloader is stopped and its
        // queued tasks are dropped, so no further callbacks follow.
        fragment.downloader.quit();
        fragment.downloader.cancelAll();

        if (mask != null) mask.unmask();
        if (sucess) {
            // Sets mode 644 on the downloaded file so the system package installer, which runs as
            // another app, can read it.
            String[] paramsArr = new String[]{"chmod", "-R", "644", apkFile.getAbsolutePath()};
            ProcessBuilder pb = new ProcessBuilder(paramsArr);
            Process process = null;
            try {
                process = pb.start();
            } catch (IOException e) {
                Log.e("WebPageFragment", "修改权限失败", e);
            }
            try {
                if (process != null) {
                    // Blocks until chmod finishes, so the installer is not started before the
                    // permissions change. If chmod fails to start or is interrupted, this is only
                    // logged and the install is still attempted.
                    process.waitFor();
                }
            } catch (InterruptedException e) {
                Log.e("WebPageFragment", "等待修改权限被中断", e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }

            SystemUtil.installApk(fragment.getAppContext(), apkFile.getAbsolutePath());

            // After the install is handed off, the whole application exits through its Application
            // subclass.
            CrashApplication crashApplication = ((CrashApplication) (MainActivity.instance.getApplication()));
            crashApplication.exitApp();
        } else {
            Log.i("mg__wb__msg__3", "-------3---------");
            UiHelper.showMessageDialog(new AlertDialog.Builder(fragment.getAppContext()), message);
        }
    }

    @Override
    public void onProgress(long fileSize, long downLoadedSize, float rate) {
        // The float rate is rounded, for example 42.6 becomes 43. The mask is redrawn only when
        // that whole percent differs from the one it already shows.
        int r = Math.round(rate);
        if (mask != null && r != mask.getRate()) {
            if (mask != null) {
                try {
                    mask.updateProcess(r);
                } catch (Exception e) {
                    Log.e("WebPageFragment", "mask 更新进度异常", e);
                }
            }
        }
    }
}
