/*
 * Handles the reply to a phone-binding SMS code request. On success it saves the returned code for
 * the fragment's phone number, tells the user the code is on its way, and starts the fragment's
 * countdown at 100. On failure it re-enables the request button with its original label so the
 * user can ask again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.util.CommonUtil;

class BindPhoneSmsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final BundPhoneFragment fragment;

    BindPhoneSmsCallback(BundPhoneFragment bundPhoneFragment) {
        this.fragment = bundPhoneFragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject v = JSON.parseObject(respText);
            // The code is stored keyed by phoneNumber, which must already be set on the fragment
            // when the reply arrives.
            CommonUtil.saveSmsCode(this.fragment.getActivity(), this.fragment.phoneNumber, v.getString("smsCode"));
            (new CustomDialog.Builder(this.fragment.getActivity())).setTitle("提示").setMessage("验证码将发送至您手机，请尽快使用。").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            BundPhoneFragment.updateSmsCountdown(this.fragment, 100);
        } else {
            this.fragment.smsButton.setEnabled(true);
            this.fragment.smsButton.setText("获取验证码");
        }
    }
}
