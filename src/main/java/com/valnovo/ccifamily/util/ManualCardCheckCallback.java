/*
 * Acts on the server's count of this month's exception sign-ins before a manual card check-in. A
 * count of 1 asks for confirmation, 2 or more shows a refusal only, and any other count opens
 * CaptureActivity directly. A failed request does nothing.
 */
package com.valnovo.ccifamily.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;
import com.valnovo.ccifamily.view.CustomDialog;

class ManualCardCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final MenuNavigator holder;

    ManualCardCheckCallback(MenuNavigator holder) {
        this.holder = holder;
    }

    @Override
    public void callback(boolean succeed, String content, HttpJsonAsyncOptions options) {
        if(succeed){
            final JSONObject jsonObject = JSON.parseObject(content);
            // getIntValue yields 0 when the key is absent, which falls to the last branch and
            // opens CaptureActivity without a prompt.
            int exceptCount = jsonObject.getIntValue("exceptCount");
            if(exceptCount == 1) {
                // The "No" label is on the positive button, which only closes; the "Yes" label is
                // on the negative button, which closes and opens CaptureActivity.
                new CustomDialog.Builder(holder.context).setMessage("       您本月已有一次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，您还有一次机会，是否继续？")
                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(holder.context, CaptureActivity.class);
                                holder.context.startActivity(intent);
                            }
                        }).create().show();
            }else if(exceptCount >= 2){
                new CustomDialog.Builder(holder.context).setMessage("       您本月已经有二次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，已经不能再进行手工签卡！")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }else {
                // Reached for 0 and for negative counts.
                Intent intent = new Intent(holder.context, CaptureActivity.class);
                holder.context.startActivity(intent);
            }
        }
    }
}
