/*
 * Decides from the server's version reply whether a newer app version exists. It compares version
 * codes first and, when they are equal, a number built from the version strings. If an update
 * exists it shows a dialog whose confirm button runs DownloadClickListener; otherwise a toast says
 * the app is current. A failed request does nothing.
 */
package com.valnovo.ccifamily.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import app.common.UiHelper;

class AppUpdateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    /**
     * Package-private so DownloadClickListener and DownloadConfirmListener can reach the helper's
     * context and pass the helper to the download.
     */
    final HttpRequestHelper helper;
    private final String currentVersion;
    private final int localVersionCode;
    private final String title;

    AppUpdateCallback(HttpRequestHelper helper, String currentVersion, int localVersionCode, String title) {
        this.helper = helper;
        this.currentVersion = currentVersion;
        this.localVersionCode = localVersionCode;
        this.title = title;
    }

    @Override
    public void callback(boolean succeed, String content, HttpJsonAsyncOptions options) {
        if(succeed){
            JSONObject jo = JSON.parseObject(content);
            int appVersionCode = jo.getIntValue("appVersionCode");
            String appVersion = jo.getString("appVersion");
            long apkSize = jo.getLongValue("apkSize");

            // Both version strings need at least two dot-separated numeric parts, or the indexing
            // or parsing below throws.
            String[] currentVersions = currentVersion.split("\\.");
            String[] lastestVersions = appVersion.split("\\.");

            // first * 10000 + second-to-last * 100 + last
            int buildVersion1 = 0;
            buildVersion1 = Integer.parseInt(currentVersions[0]) * 10000;
            buildVersion1 += Integer.parseInt(currentVersions[currentVersions.length - 2]) * 100;
            buildVersion1 += Integer.parseInt(currentVersions[currentVersions.length - 1]);
            int buildVersion2 = 0;
            buildVersion2 = Integer.parseInt(lastestVersions[0]) * 10000;
            buildVersion2 += Integer.parseInt(lastestVersions[lastestVersions.length - 2]) * 100;
            buildVersion2 += Integer.parseInt(lastestVersions[lastestVersions.length - 1]);

            // A higher server version code always prompts; the string comparison only breaks ties,
            // so a lower server code never prompts an update.
            if (appVersionCode > localVersionCode
                    || (appVersionCode == localVersionCode && buildVersion1 < buildVersion2)
                    ) {
                final String apkFileName = jo.getString("apkFileName");
                StringBuffer sb = new StringBuffer();
                sb.append(title + "\r\n是否更新？"
                        + "\r\n当前版本: " + currentVersion
                        + "；\r\n最新版本: " + appVersion
                );
                // The size line is added only for a positive size.
                if (apkSize > 0) {
                    sb.append(UiHelper.newBuilderFromString("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。").toString());
                }
                new AlertDialog.Builder(helper.context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage(sb.toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new DownloadClickListener(AppUpdateCallback.this, apkFileName, apkSize))
                        .show()
                        .setCancelable(false);
            } else {
                Toast.makeText(MainActivity.instance, "无需更新，版本已为最新", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
