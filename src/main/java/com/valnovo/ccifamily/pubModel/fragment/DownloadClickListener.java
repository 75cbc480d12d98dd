/*
 * Handles the confirm button of the update dialog. If the APK URL is blank, it shows a toast and
 * stops. On Wi‑Fi it starts the download at once. On a mobile network it first asks again, stating
 * the download size.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.common.UiHelper;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.util.SystemUtil;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback versionCallback;
    final String apkUrl;
    final long apkSize;

    DownloadClickListener(VersionCheckCallback versionCheckCallback, String apkUrl, long apkSize) {
        this.versionCallback = versionCheckCallback;
        this.apkUrl = apkUrl;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Treats a null URL and a URL of only whitespace the same way.
        if (apkUrl == null || (apkUrl != null && apkUrl.trim().length() == 0)) {
            Toast.makeText(MainActivity.instance, "程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
            return;
        }
        // 如果是在wifi环境下自动下载
        if (SystemUtil.isOnWifi(MainActivity.instance)) {
            WebPageFragment.downloadApk(versionCallback.fragment, apkUrl);
        } else {
            StringBuffer messageBuffer = new StringBuffer();
            messageBuffer.append("");
            AlertDialog.Builder builder = new AlertDialog.Builder(versionCallback.fragment.getAppContext())
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示");

            // When apkSize is 0 or negative, the size is left out of the sentence. Cancel does
            // nothing. Confirm passes this listener on so the next step can read the URL from it.
            builder.setMessage(UiHelper.newBuilderFromString("您当前使用的是移动网络,下载会耗费")
                    .append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("流量,是否继续?")
                    .toString())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认",
                            new DownloadConfirmListener(this))
                    .show();
        }
    }
}
