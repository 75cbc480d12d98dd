/*
 * Handles the server's reply to the A-/B- code check posted by processResult. On a successful
 * request, a missing or empty errorMessage opens the check-in page for the code and finishes the
 * scanner; any other message is shown in a dialog whose OK restarts scanning. On a failed request,
 * the error text is shown as a toast, an identity-error type sends the user to the login screen,
 * and any other type restarts scanning.
 */
package com.valnovo.ccifamily.util.zxing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.view.CustomDialog;

class ScanResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CaptureActivity activity;
    /**
     * Optional dialog that is dismissed once a successful reply arrives; CaptureActivity passes
     * null, so that step is skipped.
     */
    final AlertDialog dialog;
    final String qrCode;

    ScanResultCallback(CaptureActivity captureActivity, AlertDialog alertDialog, String qrCode) {
        this.activity = captureActivity;
        this.dialog = alertDialog;
        this.qrCode = qrCode;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            // Success replies carry "errorMessage", while failure replies below use the lowercase
            // keys "errormessage" and "errortype".
            String errorMessage = JSON.parseObject(response).getString("errorMessage");
            AlertDialog alertDialog = this.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (errorMessage == null || "".equals(errorMessage)) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                // The code is appended to the query as it is, with no encoding.
                intent.putExtra("url", Urls.base.getValue() + "main/workAttendance/manualSign/CheckInOut.jsp?qrCode=" + qrCode);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

            new CustomDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("       " + errorMessage)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.restartPreview();
                        }
                    }).create().show();


        } else {
            JSONObject result = JSON.parseObject(response);
            String errorMsg = result.getString("errormessage");
            String errorType = result.getString("errortype");
            // The toast uses MainActivity.instance as its context, not the capture activity.
            Toast.makeText(MainActivity.instance, errorMsg, Toast.LENGTH_SHORT).show();
            // Either character form of the identity-error label sends the user to login and closes
            // the scanner.
            if ("身份異常".equals(errorType) || "身份异常".equals(errorType)) {
                Intent loginIntent = new Intent(activity, UserLoginActivity.class);
                activity.startActivity(loginIntent);
                activity.finish();
                return;
            }
            activity.restartPreview();
        }
    }
}
