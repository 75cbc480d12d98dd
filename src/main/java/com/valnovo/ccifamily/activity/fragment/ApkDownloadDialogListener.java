/*
 * Positive-button handler of the update dialog. With a non-blank APK file name, it downloads at
 * once on Wi-Fi; otherwise it first shows a second dialog warning that mobile data will be used.
 * That dialog's confirm button hands off to ApkDownloadConfirmListener, and its cancel button only
 * closes it. A null or blank name shows just a long toast. The fragment and its Activity are
 * always reached through the version-check callback passed in.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.ccifamily.util.SystemUtil;

import app.common.UiHelper;

class ApkDownloadDialogListener implements DialogInterface.OnClickListener {
    final SettingVersionCheckCallback versionCheckCallback;
    final /*package*/ String apkFileName;
    final /*package*/ long apkSize;

    ApkDownloadDialogListener(SettingVersionCheckCallback versionCheckCallback, String apkFileName, long apkSize) {
        this.versionCheckCallback = versionCheckCallback;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because of trim(), a name made only of spaces counts as missing and goes to the toast
        // branch.
        if (this.apkFileName != null && this.apkFileName.trim().length() != 0) {
            if (SystemUtil.isOnWifi(this.versionCheckCallback.fragment.getActivity())) {
                SettingFragment.downloadUpdate(this.versionCheckCallback.fragment, this.apkFileName);
            } else {
                // The size text is left out when apkSize is 0 or negative, so a missing size
                // yields just the two fixed sentence parts joined together.
                new AlertDialog.Builder(this.versionCheckCallback.fragment.getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage(UiHelper.newBuilderFromString("您当前使用的是移动网络,下载会耗费")
                                .append(this.apkSize > 0 ? SystemUtil.formatFileSize(this.apkSize) : "")
                                .append("流量,是否继续?")
                                .toString())
                        .setNegativeButton("取消",
                                null)
                        .setPositiveButton("确认",
                                new ApkDownloadConfirmListener(this))
                        .show();
            }
        } else {
            Toast.makeText(this.versionCheckCallback.fragment.getActivity(), "程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
        }
    }
}
