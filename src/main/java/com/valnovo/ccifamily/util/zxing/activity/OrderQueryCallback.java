/*
 * Handles the reply to the order-number query sent from processResult. On a successful request
 * that holds a "wfOrder" object, Gson turns that object into a WfOrder, fastjson serializes it
 * again, and SignDetailActivity opens with the order given both alone and as a one-element list.
 * Both a failed request and a reply with no order show the same failure dialog, whose OK restarts
 * scanning. The capture activity is not finished after the details open, so Back returns to it.
 */
package com.valnovo.ccifamily.util.zxing.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.SignDetailActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfOrder;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

class OrderQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CaptureActivity activity;

    OrderQueryCallback(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject result = JSON.parseObject(response);
            // Date fields in the order text must use this pattern for Gson to parse them.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject orderJson = result.getJSONObject("wfOrder");
            if (orderJson != null) {
                WfOrder wfOrder = (WfOrder) gson.fromJson(orderJson.toJSONString(), new TypeToken<WfOrder>() {
                }.getType());
                Intent intent = new Intent(this.activity, SignDetailActivity.class);
                List orders = new ArrayList();
                orders.add(wfOrder);
                // "Y" when the order has no current task, otherwise "N".
                String isJoined = wfOrder.getCurrentTask() == null ? "Y" : "N";
                String wfOrderJson = JSON.toJSONString(wfOrder);
                intent.putExtra("wfOrders", JSON.toJSONString(orders));
                intent.putExtra("fromstr", "周邊系統");
                intent.putExtra("wfOrder", wfOrderJson);
                intent.putExtra("position", 1);
                intent.putExtra("isJoined", isJoined);
                intent.putExtra("mDataBaseName", "chome");
                intent.putExtra("application", "chome");
                this.activity.startActivity(intent);
            } else {
                // A successful request without a "wfOrder" object is treated the same as a failed
                // request.
                new CustomDialog.Builder(this.activity)
                        .setTitle("提示")
                        .setMessage("      查询信息失败！")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Scanning restarts before the dialog closes, so the camera
                                // resumes as soon as the user confirms.
                                activity.restartPreview();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        } else {
            new CustomDialog.Builder(this.activity)
                    .setTitle("提示")
                    .setMessage("      查询信息失败！")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.restartPreview();
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }
}
