/*
 * Confirm button of the user manager's update prompt. An empty or blank APK name gives a toast. On
 * Wi-Fi the download starts straight away. On mobile data a warning dialog states the download
 * size and waits for a choice. Unlike the first-screen variant, cancelling here only closes the
 * warning.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.common.UiHelper;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
    VersionCheckCallback versionCheckCallback;
    String apkName;
    long apkSize;

    UpdateDownloadListener(VersionCheckCallback versionCheckCallback, String apkName, long apkSize) {
        this.versionCheckCallback = versionCheckCallback;
        this.apkName = apkName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (apkName != null && apkName.trim().length() != 0) {
            // Wi-Fi needs no confirmation, so UserManagerFragment.downloadApk is called directly
            // with the stored name.
            if (com.valnovo.ccifamily.util.SystemUtil.isOnWifi(versionCheckCallback.userFragment.getActivity())) {
                UserManagerFragment.downloadApk(versionCheckCallback.userFragment, apkName);
            }
            else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                // The size text is filled only when apkSize is positive; a zero size leaves an
                // empty gap in the sentence.
                new AlertDialog.Builder(versionCheckCallback.userFragment.getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage(UiHelper.newBuilderFromString("您当前使用的是移动网络，下载会耗费 ").append(apkSize > 0 ? UserManagerFragment.formatSize(apkSize) : "").append(" 流量，是否继续?").toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining just closes the warning; no other action follows on
                                // this screen.
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new UpdateDownloadConfirmListener(this))
                        .show();
            }
        } else {
            Toast.makeText(versionCheckCallback.userFragment.getActivity(),"程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
        }
    }
}
