package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingHandInHandFragment fragment;

    DatingMemberCallback2(DatingHandInHandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject v = JSON.parseObject(respText);
            Gson module = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON resta = v.getJSONObject("datingMember");
            if (resta != null) {
                this.fragment.memberLayout.setVisibility(View.VISIBLE);
                this.fragment.datingMember = module.fromJson(resta.toJSONString(), DatingMember.class);
                this.fragment.memberStatus = 2;
                this.fragment.updateMemberView();
            } else {
                this.fragment.memberLayout.setVisibility(View.GONE);
            }
        } else {
            this.fragment.memberLayout.setVisibility(View.GONE);
        }
    }
}
