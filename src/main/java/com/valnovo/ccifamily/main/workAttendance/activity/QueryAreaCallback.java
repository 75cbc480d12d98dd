package com.valnovo.ccifamily.main.workAttendance.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * Reply of the face match (Baidu face/v3/match: {error_code, error_msg, result:{score}}). A score of
 * at least matchScore signs in; anything else clears the frames so the scan starts again.
 */
class QueryAreaCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final FaceSignActivity activity;

    QueryAreaCallback(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        double score = 0;
        String message = "人脸比对失败，请重试";
        if (success && result != null) {
            JSONObject json = JSON.parseObject(result);
            JSONObject res = json.getJSONObject("result");
            if (json.getIntValue("error_code") == 0 && res != null) {
                score = res.getDoubleValue("score");
            } else if (json.getString("error_msg") != null) {
                message = message + "：" + json.getString("error_msg");
            }
        }
        if (score >= activity.matchScore) {
            FaceSignActivity.submitSign(activity);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            FaceSignActivity.clearImages(activity);
        }
    }
}
