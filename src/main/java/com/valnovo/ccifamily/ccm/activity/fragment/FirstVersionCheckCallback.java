/*
 * Compares the server's version reply with the installed version code on the first screen, and
 * decides whether start-up goes on or pauses for an update prompt. A newer version opens a
 * non-cancelable dialog. Declining leads to FirstFragment.checkToken, and accepting leads to
 * FirstUpdateDownloadListener, which may download. With no newer version, the token check runs at
 * once. A failed request does nothing here.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.common.UiHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;

class FirstVersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    FirstFragment firstFragment;
    int versionCode;
    String currentVersion;

    FirstVersionCheckCallback(FirstFragment firstFragment, int versionCode, String currentVersion) {
        this.firstFragment = firstFragment;
        this.versionCode = versionCode;
        this.currentVersion = currentVersion;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultJson = JSON.parseObject(result);
            int updateVersionCode = resultJson.getIntValue("appVersionCode");
            String updateVersion = resultJson.getString("appVersion");
            long apkSize = resultJson.getLongValue("apkSize");
            // Only a strictly higher server code prompts: with a local code of 12, a reply of 13
            // shows the dialog, while 12 or 11 goes straight to the token check.
            if (updateVersionCode > versionCode) {
                final String apkName = resultJson.getString("apkName");
                StringBuffer sbMessage = new StringBuffer();
                sbMessage.append(UiHelper.newBuilderFromString("发行新版本，是否更新？\r\n当前版本: ").append(currentVersion).append("；\r\n最新版本: ").append(updateVersion).toString());
                // The size line is added only for a positive apkSize, so a reply without one shows
                // just the current and latest version lines.
                if (apkSize > 0) {
                    sbMessage.append(UiHelper.newBuilderFromString("；\r\n下载大小: ").append(apkSize > 0 ? FirstFragment.formatSize(firstFragment, apkSize) : "").append("。").toString());
                }
                // If the fragment has lost its activity before the reply arrives, no dialog is
                // built and the token check is not run either.
                if (firstFragment.getActivity() == null){
                    return;
                }
                // setCancelable(false) acts on the already shown dialog, so back presses and
                // outside taps cannot close it, and one of the two buttons must be chosen.
                new AlertDialog.Builder(firstFragment.getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage(sbMessage.toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FirstFragment.checkToken(firstFragment);
                            }
                        })
                        .setPositiveButton("确认", new FirstUpdateDownloadListener(this, apkName, apkSize)).show()
                        .setCancelable(false);
            } else {
                FirstFragment.checkToken(firstFragment);
            }
        }
    }

}
