/*
 * Handles the business card reply. On success, the reply's message string is posted to the
 * fragment's messageHandler. On failure, a dialog that cannot be closed by touching outside it
 * reports the error and finishes the activity when confirmed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.CustomDialog;

class MyinfoCardCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyinfoCardFragment fragment;
    MyinfoCardCallback(MyinfoCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject obj = JSON.parseObject(s);
            String msg = obj.getString("message");

            // The text reaches messageHandler as the message's obj, with message.what left at 0,
            // so the handler works on it in its own turn rather than inside this callback.
            Message message = new Message();
            message.obj = msg;
            fragment.messageHandler.sendMessage(message);
        } else {
            System.out.println(".....访问失败");
            new CustomDialog.Builder(fragment.getActivity()).setTitle("温馨提示")
                    .setMessage("名片信息查询失败").setCancelOnOut(false)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            fragment.getActivity().finish();
                        }
                    }).create().show();
        }
    }
}
