/*
 * Handles the confirm button of the new-version dialog. With no file name it toasts that the apk
 * does not exist, and on Wi-Fi it starts the download at once. On mobile data it asks again,
 * showing the package size, and leaves the download to InstallConfirmClickListener.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.valnovo.ccifamily.util.SystemUtil;

class ApkDownloadClickListener implements DialogInterface.OnClickListener {
    final String apkFileName;
    final long apkSize;
    final VersionCheckTask versionTask;

    ApkDownloadClickListener(VersionCheckTask versionCheckTask, String apkFileName, long apkSize) {
        this.versionTask = versionCheckTask;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A name made only of spaces counts as missing, just like null.
        if (this.apkFileName == null || this.apkFileName.trim().length() == 0) {
            Toast.makeText(this.versionTask.activity, "程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
        } else if (SystemUtil.isOnWifi(this.versionTask.activity)) {
            MainActivity.downloadUpdatePackage(this.versionTask.activity, this.apkFileName);
        } else {
            String apkSizeStr;
            StringBuffer msgBuf = new StringBuffer();
            msgBuf.append("您当前使用的是移动网络，下载会耗费");
            // If size formatting throws, the prompt shows "-1" in place of the size instead of
            // dropping the dialog.
            try {
                apkSizeStr = SystemUtil.formatFileSize(this.apkSize);
            } catch (Exception e) {
                Log.e("MainActivity", "格式化apk大小异常", e);
                apkSizeStr = "-1";
            }
            msgBuf.append(apkSizeStr).append(" 流量，是否继续?");
            // Cancel has no listener, so it only closes the dialog.
            new AlertDialog.Builder(this.versionTask.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示").setMessage(msgBuf.toString()).setNegativeButton("取消", null).setPositiveButton("确认", new InstallConfirmClickListener(this)).show();
        }
    }
}
