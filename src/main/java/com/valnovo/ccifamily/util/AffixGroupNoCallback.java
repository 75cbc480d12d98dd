/*
 * Handles the server reply to saving the chosen certificate-library group numbers. On success it
 * reads the new groupNo from the JSON body, reports it to the GroupNoListener and closes the
 * selector dialog; on failure it only shows a toast and leaves the dialog open.
 */
package com.valnovo.ccifamily.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

final class AffixGroupNoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    private final GroupNoListener callback;
    private final AlertDialog dialog;
    private final Context context;

    AffixGroupNoCallback(GroupNoListener callback, AlertDialog dialog, Context context) {
        this.callback = callback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void callback(boolean succeed, String content, HttpJsonAsyncOptions options) {
        if(succeed){
            JSONObject jo = JSON.parseObject(content);
            String groupNo = jo.getString("groupNo");
            // A reply without groupNo still closes the dialog but does not notify the listener.
            if(groupNo != null) {
                callback.onGroupNoSelected(groupNo);
            }
            dialog.dismiss();
        }else{
            Toast.makeText(context, "证件库图片上传失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
