package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingHandInHandFragment this$0;

    DatingMemberCallback2(DatingHandInHandFragment datingHandInHandFragment) {
        this.this$0 = datingHandInHandFragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject v = JSON.parseObject(respText);
            Gson module = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON resta = v.getJSONObject("datingMember");
            if (resta != null) {
                this.this$0.memberLayout.setVisibility(View.VISIBLE);
                this.this$0.datingMember = (DatingMember) module.fromJson(resta.toJSONString(), DatingMember.class);
                this.this$0.memberStatus = 2;
                this.this$0.updateMemberView();
            } else {
                this.this$0.memberLayout.setVisibility(View.GONE);
            }
        } else {
            this.this$0.memberLayout.setVisibility(View.GONE);
        }
    }
}
