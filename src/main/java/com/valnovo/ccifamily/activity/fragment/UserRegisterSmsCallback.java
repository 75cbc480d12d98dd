/*
 * Handles the SMS-code request during registration. On success it stores the returned smsCode
 * together with the fragment's phone, shows a notice that the code was sent, and starts a
 * countdown of 100. On failure it re-enables the SMS button and sets its text to 获取验证码.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.util.CommonUtil;

class UserRegisterSmsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserRegisterFragment fragment;

    UserRegisterSmsCallback(UserRegisterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            JSONObject ret = JSON.parseObject(result);
            // The code is saved with the phone held on the fragment, so that field must already be
            // set when this callback runs.
            CommonUtil.saveSmsCode(fragment.getActivity(), fragment.phone, ret.getString("smsCode"));
            CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
            builder.setTitle("提示")
                    .setMessage("验证码将发送至您手机，请尽快使用。")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();

            UserRegisterFragment.startCountdown(fragment, 100);
        } else {
            // Re-enabling the button lets the user request a new code right away.
            fragment.smsButton.setEnabled(true);
            fragment.smsButton.setText("获取验证码");
        }
    }
}
