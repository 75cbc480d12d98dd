package com.valnovo.ccifamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

/**
 * Reply of faceManualSign. On success the first-use hint is switched off and the screen closes
 * after the confirmation; on failure the scan starts again, and a refusal without "error" (which
 * HttpRequestHelper has already shown) gets its message shown here.
 */
class FaceSignCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final FaceSignActivity activity;

    FaceSignCallback(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            String empNo = AppUtil.getLoginUser(MainActivity.instance).getEmpNo();
            AppUtil.saveConfigString(MainActivity.instance, empNo + "_firstFace", "false");
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                    .setCancelable(false).setMessage("刷臉打卡成功！")
                    .setPositiveButton("確認", new FaceSignDismissListener(activity))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    }).show();
        } else {
            // HttpRequestHelper has shown an "error" reply; a quiet refusal ("success":"false") is shown here
            JSONObject reply = JSON.parseObject(result);
            if (reply != null && !"true".equals(reply.getString("error"))) {
                String message = reply.getString("errormessage");
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                        .setMessage(message != null ? message : "打卡失敗，請重試！")
                        .setPositiveButton("確認", new FaceSignCancelListener(activity)).show();
            }
            FaceSignActivity.clearImages(activity);
        }
    }
}
