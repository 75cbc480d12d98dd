/*
 * Handles the confirm button of the update dialog. A blank APK name only shows a toast. On Wi-Fi
 * the download starts at once. On any other connection the user first gets a second dialog, which
 * shows the traffic cost, and its confirm button continues the download through
 * ContinueDownloadListener.
 */
package com.valnovo.ccifamily.ccm.http;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.util.SystemUtil;
import app.common.UiHelper;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback versionCheck;
    final String apkFileName;
    final long apkSize;
    
    DownloadClickListener(VersionCheckCallback versionCheck, String apkFileName, long apkSize) {
		super();
		this.versionCheck = versionCheck;
		this.apkFileName = apkFileName;
		this.apkSize = apkSize;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        // A null, empty or whitespace-only name cannot be downloaded, so the user only gets a
        // toast.
        if(apkFileName == null || apkFileName.trim().length() == 0) {
            Toast.makeText(MainActivity.instance, "程式无法下载，apk不存在", Toast.LENGTH_LONG).show();
        } else {
            
            if(SystemUtil.isOnWifi(MainActivity.instance)) {
                
                HttpJsonTask.downloadUpdate(versionCheck.downloader, apkFileName);
                
            } else {
                
                StringBuffer sb = new StringBuffer();
                sb.append("");
                
                AlertDialog.Builder builder = new AlertDialog.Builder(versionCheck.downloader.context)
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示");
                // The size is inserted only when positive. With a size of zero or less, the
                // sentence is built with nothing between its two halves.
                StringBuilder message = UiHelper.newBuilderFromString("您当前使用的是移动网络,下载会耗费")
                .append((apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : ""))
                .append("流量,是否继续?");
                
                builder
                        .setMessage(message.toString())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new ContinueDownloadListener(this))
                        .show();
                
            }
            
        }
    }
    
}
