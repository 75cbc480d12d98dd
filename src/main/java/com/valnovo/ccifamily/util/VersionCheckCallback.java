/*
 * Receives the version-query response started by SystemUtil.checkUpdate and decides whether the
 * server's build is newer than the installed one. If it is, it shows an update dialog whose
 * confirm button is a ConfirmUpdateListener holding this callback, the file name and the size. A
 * failed request does nothing.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import app.common.UiHelper;

final class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Activity activity;
    final int versionCode;

    VersionCheckCallback(Activity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject resultObj = JSON.parseObject(result);
            int newVersionCode = resultObj.getIntValue("appVersionCode");
            String newVersionStr = resultObj.getString("appVersion");
            final long apkSize = resultObj.getLongValue("apkSize");
            // Both version names lose underscores and Latin letters before they are split on dots,
            // so v1.2.10 becomes 1.2.10.
            final String currentVersionStr = CommonUtil.getVersionName(activity).replace("_", "").replaceAll("[A-Za-z]", "");
            newVersionStr = newVersionStr.replace("_", "").replaceAll("[A-Za-z]", "");

            String[] majorMinor = currentVersionStr.split("\\.");
            // Each name becomes first*10000 + second-to-last*100 + last. So 1.2.10 gives 10210,
            // and a two-part 1.5 uses its 1 twice, giving 10105. A name needs at least two numeric
            // parts; with only one, the index length-2 is -1 and the access throws.
            int current0 = Integer.parseInt(majorMinor[0]) * 10000;
            int current1 = Integer.parseInt(majorMinor[majorMinor.length - 2]) * 100;
            int current = current0 + current1 + Integer.parseInt(majorMinor[majorMinor.length - 1]);

            majorMinor = newVersionStr.split("\\.");
            int new0 = Integer.parseInt(majorMinor[0]) * 10000;
            int new1 = Integer.parseInt(majorMinor[majorMinor.length - 2]) * 100;
            int _new = new0 + new1 + Integer.parseInt(majorMinor[majorMinor.length - 1]);

            int diff = current - _new;

            // Either signal is enough to offer the update: a higher versionCode from the server,
            // or a higher combined name number, meaning diff is below zero.
            if (newVersionCode > versionCode || diff < 0) {
                String apkFileName = resultObj.getString("apkFileName");
                StringBuffer msg = new StringBuffer();
                msg
                        .append("發現新版本，是否更新")
                        .append("？\r\n")
                        .append("當前版本: " + currentVersionStr + "；")
                        .append("\r\n")
                        .append("最新版本: " + newVersionStr);

                // The size line is added only for a positive apkSize.
                if (apkSize > 0) {
                    msg.append(UiHelper.newBuilderFromString("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "")).append("。");
                }

                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(msg.toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("確認", new ConfirmUpdateListener(this, apkFileName, apkSize))
                        .show().setCancelable(false);
            } else {
                Toast.makeText(activity, "無需更新，版本已為最新", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
