/*
 * Handles the confirm button of the update offer built by VersionCheckCallback. It closes that
 * dialog, then does one of three things: it reports a blank file name with a toast, it downloads
 * and installs at once over Wi-Fi, or it asks a second time on any other network. The second
 * dialog hands this listener to InstallConfirmListener, so the activity, file name and size held
 * here carry on to that last step.
 */
package com.valnovo.ccifamily.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.common.UiHelper;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback versionCheck;
    final String apkFileName;
    final long apkSize;

    ConfirmUpdateListener(VersionCheckCallback versionCheck, String apkFileName, long apkSize) {
        this.versionCheck = versionCheck;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null name and a name made only of whitespace both count as missing, so no download is
        // tried.
        if (apkFileName == null || apkFileName.trim().length() == 0) {
            Toast.makeText(versionCheck.activity, "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
        } else {
            boolean isOnWifi = SystemUtil.isOnWifi(versionCheck.activity);
            if (isOnWifi) {
                SystemUtil.downloadAndInstall(versionCheck.activity, apkFileName);
            } else {
                StringBuffer msg = new StringBuffer();
                msg
                        .append("");
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(versionCheck.activity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示");
                // The size is left out of the warning when apkSize is zero or negative. For
                // example, 5242880 bytes reaches formatFileSize's MB branch and is shown with two
                // decimals.
                alertBuilder.setMessage(UiHelper.newBuilderFromString("您當前使用的是移動網絡,下載會耗費")
                                .append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "")
                                .append("流量,是否繼續?")
                                .toString())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確認", new InstallConfirmListener(this))
                        .show();
            }
        }
    }
}
