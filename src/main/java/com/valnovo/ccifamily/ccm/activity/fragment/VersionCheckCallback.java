/*
 * Handles the version-check reply on the user manager screen. It reads the latest version code,
 * name and APK size. A strictly higher code than the installed one shows a non-cancelable update
 * dialog, whose confirm button hands the APK name and size to UpdateDownloadListener. Otherwise a
 * toast says the app is up to date. A failed check shows nothing.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.common.UiHelper;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;

class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
    UserManagerFragment userFragment;
    int versionCode;
    String currentVersion;

    VersionCheckCallback(UserManagerFragment userFragment, int versionCode, String currentVersion) {
        this.userFragment = userFragment;
        this.versionCode = versionCode;
        this.currentVersion = currentVersion;
    }


    @Override
    public void success(JSONObject result, HttpJsonAsyncOptions options) {
        int updateVersionCode = result.getIntValue("appVersionCode");
        String updateVersion = result.getString("appVersion");
        long apkSize = result.getLongValue("apkSize");
        // The fields are read before this check, but if the fragment has no activity the method
        // returns without any dialog or toast.
        if (userFragment.getActivity() == null) {
            return;
        }
        // With an installed code of 20, a reply of 21 prompts for an update, while 20 shows the
        // up-to-date toast.
        if (updateVersionCode > versionCode) {
            final String apkName = result.getString("apkName");
            StringBuffer sbMessage = new StringBuffer();
            sbMessage.append(UiHelper.newBuilderFromString("发现新版本，是否更新？\r\n当前版本: ").append(currentVersion).append("；\r\n最新版本: ").append(updateVersion).toString());
            // The size line appears only for a positive apkSize and is formatted by
            // UserManagerFragment.formatSize.
            if (apkSize > 0) {
                sbMessage.append(UiHelper.newBuilderFromString("；\r\n下载大小: ").append(apkSize > 0 ? UserManagerFragment.formatSize(apkSize) : "").append("。").toString());
            }
            // Cancelling only closes the dialog. setCancelable(false), applied after show, blocks
            // the back key and outside taps.
            new AlertDialog.Builder(userFragment.getActivity())
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("温馨提示")
                    .setMessage(sbMessage.toString())
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认", new UpdateDownloadListener(this, apkName, apkSize)).show()
                    .setCancelable(false);
        } else {
            // Only reached when the server code is not higher, including an equal code or a
            // missing field read as 0.
            Toast.makeText(userFragment.getActivity(), "版本已为最新，无需更新", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failed(String error, JSONObject result, HttpJsonAsyncOptions options) {

    }
}
