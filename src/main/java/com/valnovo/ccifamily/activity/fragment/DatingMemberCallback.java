/*
 * On a successful response, parses the datingMember object into a DatingMember, stores it on the
 * fragment and then triggers loadAuthorityList.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgAuthorityOtherFragment fragment;

    DatingMemberCallback(DatingMsgAuthorityOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
        if (success) {

            JSONObject json = JSON.parseObject(value);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONObject memberJson = json.getJSONObject("datingMember");
            // The authority list loads only after datingMember is set, so that call can rely on
            // it. With no member object, nothing is stored or loaded.
            if (memberJson != null) {
                this.fragment.datingMember = gson.fromJson(memberJson
                        .toJSONString(), DatingMember.class);
                this.fragment.loadAuthorityList();
            }

        }
    }
}
