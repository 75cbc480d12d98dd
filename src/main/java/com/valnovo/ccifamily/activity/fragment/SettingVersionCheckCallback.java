/*
 * Runs when the version-check request returns. An update is offered if the server's appVersionCode
 * exceeds the installed versionCode, or if the server's version name, reduced to a number, ranks
 * higher than the installed one. The confirm button then passes the APK name and size to
 * ApkDownloadDialogListener. A failed request shows nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.SystemUtil;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Compares the server's version with the installed one (versionCode) and offers an update
 * dialog or a toast.
 */
class SettingVersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SettingFragment fragment;
    final int versionCode;

    SettingVersionCheckCallback(SettingFragment settingFragment, int versionCode) {
        this.fragment = settingFragment;
        this.versionCode = versionCode;
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(value);
            int appVersionCode = json.getIntValue("appVersionCode");
            String appVersion = json.getString("appVersion");
            long apkSize = json.getLongValue("apkSize");
            // The fragment may have been detached while the request ran. With no Activity no
            // dialog or toast can be built, so it returns after parsing.
            if (this.fragment.getActivity() == null) {
                return;
            }
            String systemVersion = CommonUtil.getVersionName(this.fragment.getActivity());
            // Underscores and then all letters are stripped before splitting on dots; for example,
            // the text 2.10.7_rc becomes 2.10.7. A null appVersion from the server throws at the
            // next line.
            systemVersion = systemVersion.replace("_", "").replaceAll("[A-Za-z]", "");
            appVersion = appVersion.replace("_", "").replaceAll("[A-Za-z]", "");
            String[] svt = systemVersion.split("\\.");
            String[] avt = appVersion.split("\\.");
            int systemVv = Integer.parseInt(svt[0]) * 10000 + Integer.parseInt(svt[svt.length - 2]) * 100 + Integer.parseInt(svt[svt.length - 1]);
            int appVv = Integer.parseInt(avt[0]) * 10000 + Integer.parseInt(avt[avt.length - 2]) * 100 + Integer.parseInt(avt[avt.length - 1]);

            // Either test alone is enough; systemVv - appVv < 0 means the server's name ranks
            // higher.
            if (appVersionCode > this.versionCode || systemVv - appVv < 0) {
                String apkFileName = json.getString("apkFileName");
                StringBuffer versionNotice = new StringBuffer();
                versionNotice.append("发现新版本，是否更新？\r\n当前版本: " + systemVersion + "；\r\n最新版本: " + appVersion);
                versionNotice.append(apkSize > 0 ? UiHelper.newBuilderFromString("；\r\n下載大小: ")
                        .append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "")
                        .append("。").toString() : "");
                AlertDialog dialog = new AlertDialog.Builder(this.fragment.getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage(versionNotice.toString())
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确认",
                                new ApkDownloadDialogListener(this, apkFileName, apkSize))
                        .show();
                // This is set after show(), so the back key and outside taps no longer close the
                // dialog, and only its two buttons do.
                dialog.setCancelable(false);
            } else {
                Toast.makeText(this.fragment.getActivity(), "无需更新，版本已为最新", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
