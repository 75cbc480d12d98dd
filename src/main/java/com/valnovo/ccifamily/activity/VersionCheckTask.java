/*
 * Compares the installed version code with the one in a JSON version record. When the record's is
 * higher, it shows a dialog with the current version, the latest version and, if known, the
 * download size. Confirming hands off to ApkDownloadClickListener, and any exception, including
 * malformed JSON, ends the check silently.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.CommonUtil;

class VersionCheckTask implements Runnable {
    final MainActivity activity;
    final String versionJson;

    VersionCheckTask(MainActivity mainActivity, String versionJson) {
        this.activity = mainActivity;
        this.versionJson = versionJson;
    }

    public void run() {
        try {
            int versionCode = CommonUtil.getVersionCode(MainActivity.instance);
            String versionName = CommonUtil.getVersionName(MainActivity.instance);
            JSONObject versionObj = JSON.parseObject(this.versionJson);
            int appVersionCode = versionObj.getIntValue("appVersionCode");
            String appVersion = versionObj.getString("appVersion");
            long apkSize = versionObj.getLongValue("apkSize");
            // An equal or lower code means no update; a missing appVersionCode reads as 0 and also
            // stops here.
            if (appVersionCode <= versionCode) {
                return;
            }
            String apkFileName = versionObj.getString("apkFileName");
            StringBuffer msgBuffer = new StringBuffer();
            msgBuffer.append("发现新版本，是否更新？").append("\r\n").append("当前版本: ").append(versionName).append("；\r\n").append("最新版本: ").append(appVersion);
            // A missing or zero apkSize reads as 0, so the size line is left out of the message.
            if (apkSize > 0) {
                msgBuffer.append("；\r\n").append("下载大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。");
            }
            // setCancelable(false) on the shown dialog stops back press and outside touches from
            // closing it, so one of the two buttons must be chosen; Cancel only closes it.
            new AlertDialog.Builder(this.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示").setMessage(msgBuffer.toString()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton("确认", new ApkDownloadClickListener(this, apkFileName, apkSize)).show().setCancelable(false);
        } catch (Exception e) {
        }
    }
}
