/*
 * Loads a dating member's details from the server reply and lets the fragment show them. The
 * datingMember object is read by a Gson using the yyyy-MM-dd'T'HH:mm:ss date pattern and stored on
 * the fragment. bindMemberInfo runs right after that, so it always sees the new member.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

class DatingMsgAuthorityCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgAuthorityDatailFragment fragment;

    DatingMsgAuthorityCallback(DatingMsgAuthorityDatailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject memberJsonObject = jsonObject.getJSONObject("datingMember");

            // Without a datingMember object nothing is stored or bound, and the fragment keeps its
            // earlier member.
            if (memberJsonObject != null) {
                fragment.member = gson.fromJson(memberJsonObject.toJSONString(), DatingMember.class);
                fragment.bindMemberInfo();
            }
        }
    }
}
