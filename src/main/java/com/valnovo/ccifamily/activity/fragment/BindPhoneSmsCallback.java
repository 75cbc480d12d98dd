package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.util.CommonUtil;

class BindPhoneSmsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final BundPhoneFragment this$0;

    BindPhoneSmsCallback(BundPhoneFragment bundPhoneFragment) {
        this.this$0 = bundPhoneFragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject v = JSON.parseObject(respText);
            CommonUtil.saveSmsCode(this.this$0.getActivity(), this.this$0.phoneNumber, v.getString("smsCode"));
            (new CustomDialog.Builder(this.this$0.getActivity())).setTitle("提示").setMessage("验证码将发送至您手机，请尽快使用。").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            BundPhoneFragment.updateSmsCountdown(this.this$0, 100);
        } else {
            this.this$0.smsButton.setEnabled(true);
            this.this$0.smsButton.setText("获取验证码");
        }
    }
}
