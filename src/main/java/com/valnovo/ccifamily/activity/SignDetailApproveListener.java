/*
 * On click posts a review request for SignDetailActivity, showing a waiting message while it runs.
 * On success it toasts that the review was rejected and moves the activity to the next order.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

class SignDetailApproveListener implements DialogInterface.OnClickListener {
    final SignDetailActivity activity;
    final String flowType;
    final JSONObject requestBody;

    SignDetailApproveListener(SignDetailActivity signDetailActivity, String flowType, JSONObject requestBody) {
        this.activity = signDetailActivity;
        this.flowType = flowType;
        this.requestBody = requestBody;
    }

    public void onClick(DialogInterface dialog, int which) {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(this.activity);
        builder.post();
        // flowType is used directly as the request URL.
        builder.url(this.flowType);
        builder.token(AppUtil.getToken(this.activity));
        // requestBody is serialised at click time, so changes made to it before the click are
        // included.
        builder.jsonBody(JSON.toJSONString(this.requestBody));
        builder.waitMessage("审核中...");
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {//内部类调用外部类属性
            @Override
            public void callback(boolean result, String jsonString, HttpJsonAsyncOptions options) {
                // A failed request shows nothing here and the activity stays on the current order.
                if (result) {
                    Toast.makeText(SignDetailApproveListener.this.activity, "审核驳回！", Toast.LENGTH_SHORT).show();
                    SignDetailApproveListener.this.activity.showNextOrder();
                }
            }
        });
        // execute is called after every builder setting, including the callback, is in place.
        builder.execute();
    }
}
