/*
 * Confirm handler of the update dialog that picks how to start the package download. A blank file
 * name shows an error toast, and on Wi-Fi the download starts at once. Otherwise a second dialog
 * states the mobile data to be used, and DownloadConfirmListener starts the download if the user
 * agrees.
 */
package com.valnovo.ccifamily.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;

import app.common.UiHelper;

class DownloadClickListener implements DialogInterface.OnClickListener {
    /**
     * owner and apkFileName are package-private so DownloadConfirmListener can read them.
     */
    final AppUpdateCallback owner;
    final String apkFileName;
    private final long apkSize;

    DownloadClickListener(AppUpdateCallback owner, final String apkFileName, final long apkSize) {
        this.owner = owner;
        this.apkFileName  = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(apkFileName == null || apkFileName.trim().length() == 0){//程式从apk无法更新
            Toast.makeText(MainActivity.instance, "程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
        }else if(SystemUtil.isOnWifi(MainActivity.instance)){
            HttpRequestHelper.downloadApk(owner.helper, apkFileName);
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append("");
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.helper.context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("温馨提示");
            StringBuilder builder1 = UiHelper.newBuilderFromString("您当前使用的是移动网络,下载会耗费");
            // A non-positive size leaves the amount out, so the message mentions data use without
            // a figure.
            builder.setMessage(builder1.append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("流量,是否继续?").toString())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DownloadConfirmListener(this))
                    .show();
        }
    }
}
