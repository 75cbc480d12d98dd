/*
 * Handles the server's version-check reply. The local version name and code are compared with the
 * server's, and an update prompt is shown when the server is newer; otherwise the stored message
 * is shown as a toast. Confirming the prompt passes the APK name and size to
 * DownloadClickListener, which decides how the download starts.
 */
package com.valnovo.ccifamily.ccm.http;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.SystemUtil;
import app.common.UiHelper;

class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final HttpJsonTask downloader;
    final String currentVersion;
    final int versionCode;
    final String message;
    
    VersionCheckCallback(HttpJsonTask httpJsonTask, String cv, int vc, String m) {
        super();
        this.downloader = httpJsonTask;
        this.currentVersion = cv;
        this.versionCode = vc;
        this.message = m;
    }

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions param) {
		// A failed check does nothing here.
		if(success) {
		    JSONObject jo = JSON.parseObject(result);
		    int appVersionCode = jo.getIntValue("appVersionCode");
		    String appVersion = jo.getString("appVersion");
		    long apkSize = jo.getLongValue("apkSize");
		    String[] s1 = currentVersion.split("\\.");
		    String[] s2 = appVersion.split("\\.");
		    
		    int s1v = (Integer.parseInt(s1[0])) * 10000 
		    		+ Integer.parseInt(s1[s1.length - 2]) * 100
		    		+ Integer.parseInt(s1[s1.length - 1]);
		    
		    int s2v = (Integer.parseInt(s2[0])) * 10000   
		    		+ Integer.parseInt(s2[s2.length - 2]) * 100
		    		+ Integer.parseInt(s2[s2.length - 1]);
		    
		    int vdiff = s1v - s2v;
		    
		    // An update is offered if either the server's version code is higher or its version
		    // name ranks higher.
		    if(appVersionCode > versionCode || vdiff < 0) {
		        String apkFileName = jo.getString("apkFileName");
		        
		        StringBuffer sb = new StringBuffer();
		        sb.append(
		        		message + "\r\n"
		        		+ "是否更新？" 
		        		+ "\r\n" 
		        		+ "当前版本: " + currentVersion + "；" + "\r\n" 
		        		+ "最新版本: " + appVersion
		        		);
		        if(apkSize > 0) {
		        	sb.append(UiHelper.newBuilderFromString("；" + "\r\n" + "下载大小: ").append((apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "")).append("。").toString());
		        }
		        
		        // The dialog is made non-cancelable after it is shown, so only its two buttons can
		        // close it.
		        new AlertDialog.Builder(downloader.context).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage(sb.toString())
		        		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface di, int which) {
								di.dismiss();
							}
						}).setPositiveButton("确认", new DownloadClickListener(this, apkFileName, apkSize))
		        		.show().setCancelable(false);
		    } else {
		        // When no update is needed, the message is still shown as a short toast.
		        Toast.makeText(MainActivity.instance, message, Toast.LENGTH_SHORT).show();
		    }
        }
	}
};
