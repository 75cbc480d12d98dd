/*
 * Handles the server's version check reply. It reads the newest version code, version name, APK
 * file name and size from the JSON, and compares them with the installed app. If an update is due,
 * it shows an update prompt whose confirm button leads on to DownloadClickListener. A failed
 * request, or a fragment no longer attached to an activity, does nothing.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.CommonUtil;

class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final String currentVersion;
    final WebPageFragment fragment;

    VersionCheckCallback(WebPageFragment webPageFragment, String currentVersion) {
        this.fragment = webPageFragment;
        this.currentVersion = currentVersion;
    }

    @Override
    public void callback(boolean result, String content, HttpJsonAsyncOptions from) {
        if (result) {
            JSONObject responseParams = JSON.parseObject(content);
            int newVersionCode = responseParams.getIntValue("appVersionCode");
            String newVersion = responseParams.getString("appVersion");
            // Returns after parsing but before using the activity, since a detached fragment has
            // no activity from which to read the installed version code or show a dialog.
            if (fragment.getActivity() == null) {
                return;
            }
            int oldVersionCode = CommonUtil.getVersionCode(fragment.getActivity());
            long apkSize = responseParams.getLongValue("apkSize");
            String[] o = currentVersion.split("\\.");
            String[] n = newVersion.split("\\.");
            // Folds a dotted name into one number from its first part and its last two parts. For
            // example, "2.3.15" gives 10000*2 + 100*3 + 15 = 20315. Every one of these parts must
            // parse as an integer, or parseInt throws.
            int oldVers = 10000 * Integer.parseInt(o[0]) + 100 * Integer.parseInt(o[o.length - 2]) + Integer.parseInt(o[o.length - 1]);
            int newVers = 10000 * Integer.parseInt(n[0]) + 100 * Integer.parseInt(n[n.length - 2]) + Integer.parseInt(n[n.length - 1]);
            // An update is offered if either the numeric version code is higher on the server, or
            // the folded version name is higher. For example, the old 20315 against the new 20400
            // gives -85, which is below 0.
            if (newVersionCode > oldVersionCode || oldVers - newVers < 0) {
                String apkUrl = responseParams.getString("apkFileName");
                StringBuffer msgBuffer = new StringBuffer();
                msgBuffer.append("APP版本过低，不能使用此功能，\r\n是否更新？\r\n当前版本: ").append(currentVersion).append("；\r\n最新版本: ").append(newVersion);
                // The size line is added only for a positive size. The check inside repeats the
                // one outside, so that inner test is always true here.
                if (apkSize > 0) {
                    msgBuffer.append("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。");
                }

                new AlertDialog.Builder(fragment.getAppContext())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(msgBuffer.toString())
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确认",
                                new DownloadClickListener(this, apkUrl, apkSize))
                        .show().setCancelable(false);
            }
        }
    }
}
