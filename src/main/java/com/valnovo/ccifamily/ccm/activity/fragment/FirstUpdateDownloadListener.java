/*
 * Confirm button of the first screen's update prompt. It checks that an APK name exists, then
 * downloads at once on Wi-Fi. On other networks it first asks, through a second dialog whose
 * buttons are the cancel and confirm listeners that hold a reference back to this object. The size
 * in that warning comes from the apkSize given at construction.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.common.UiHelper;

class FirstUpdateDownloadListener implements DialogInterface.OnClickListener {
    FirstVersionCheckCallback firstVersionCheckCallback;
    String apkName;
    long apkSize;

    FirstUpdateDownloadListener(FirstVersionCheckCallback firstVersionCheckCallback, String apkName, long apkSize) {
        this.firstVersionCheckCallback = firstVersionCheckCallback;
        this.apkName = apkName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or whitespace-only name cannot be downloaded, so a long toast reports that the
        // APK is missing and nothing else happens.
        if (apkName != null && apkName.trim().length() != 0) {
            // Wi-Fi is treated as free, so the download starts with no further question.
            if (com.valnovo.ccifamily.util.SystemUtil.isOnWifi(firstVersionCheckCallback.firstFragment.getActivity())) {
                FirstFragment.downloadApk(firstVersionCheckCallback.firstFragment, apkName);
            }
            else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                // On mobile data the user must confirm the traffic cost. The size is shown only
                // when apkSize is positive, otherwise the sentence just has an empty gap.
                // Cancelling resumes the token check rather than leaving the flow stuck.
                new AlertDialog.Builder(firstVersionCheckCallback.firstFragment.getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage(UiHelper.newBuilderFromString("您当前使用的是移动网络,下载会耗费 ").append(apkSize > 0 ? FirstFragment.formatSize(firstVersionCheckCallback.firstFragment, apkSize) : "").append(" 流量,是否继续?").toString())
                        .setNegativeButton("取消", new FirstUpdateCancelListener(this))
                        .setPositiveButton("确认", new FirstUpdateConfirmListener(this))
                        .show();
            }
        } else {
            Toast.makeText(firstVersionCheckCallback.firstFragment.getActivity(),"程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
        }
    }
}
