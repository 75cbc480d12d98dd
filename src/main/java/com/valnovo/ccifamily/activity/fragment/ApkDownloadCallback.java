/*
 * Finishes an APK download and tracks its progress. When a download ends, the callback stops the
 * fragment's downloader and removes the progress mask. On success it makes the file readable,
 * hands it to the system installer and exits the app. On failure it shows the message in a dialog.
 * Progress updates go to the mask only when the rounded percentage changes.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;

import app.common.UiHelper;

import java.io.File;
import java.io.IOException;

class ApkDownloadCallback implements FileDownloader.DownloadCallback {

    final CustomMask mask;
    final SettingFragment fragment;

    ApkDownloadCallback(SettingFragment fragment, CustomMask mask) {
        this.fragment = fragment;
        this.mask = mask;
    }

    @Override
    public void onResult(boolean result, String message, File file) {
        // The downloader is stopped and its queue cleared before the result is handled, so nothing
        // else runs once the app exits.
        fragment.downloader.quit();
        fragment.downloader.cancelAll();
        if (mask != null) {
            mask.unmask();
        }

        if (result) {
            // Mode 644 gives the owner read-write access and everyone else read access, so the
            // installer, which runs as a different user, can open the file.
            String command[] = {"chmod", "644", file.getAbsolutePath()};
            ProcessBuilder pb = new ProcessBuilder(command);
            Process process = null;
            try {
                process = pb.start();
            } catch (IOException e) {
                Log.e("SettingFragment", "修改权限失败", e);
            }

            // Waiting ensures the permission change has finished before installApk starts; a
            // failed start leaves process null, and installation is still attempted.
            try {
                if (process != null) {
                    process.waitFor();
                }
            } catch (InterruptedException e) {
                Log.e("SettingFragment", "等待修改权限被中断", e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }

            // exitApp runs right after handing the file to the installer, so the running app does
            // not hold on to the package being replaced.
            SystemUtil.installApk(fragment.getActivity(), file.getAbsolutePath());
            CrashApplication app = (CrashApplication) fragment.getActivity().getApplication();
            app.exitApp();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            UiHelper.showMessageDialog(builder, message);
        }
    }

    @Override
    public void onProgress(long total, long current, float process) {
        // The rate is rounded to a whole number, for example 41.6 becomes 42, and the mask is
        // redrawn only when that number differs from its current rate.
        int progress = Math.round(process);
        if (mask != null && progress != mask.getRate()) {
            if (mask != null) {
                try {
                    mask.updateProcess(progress);
                } catch (Exception e) {
                    Log.e("SettingFragment", "mask 更新进度异常", e);
                }
            }
        }
    }
}
