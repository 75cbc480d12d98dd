/*
 * Loads a dating member from a JSON reply into the fragment and redraws it. On success the reply
 * is parsed with fastjson and its "datingMember" object is turned into a DatingMember by a Gson
 * built with a date pattern. The result is stored on the fragment before refreshView is called. A
 * failed call, or a missing key, leaves the fragment's current member and view unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberCallback4 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgFollowerMineFragment fragment;

    DatingMemberCallback4(DatingMsgFollowerMineFragment datingMsgFollowerMineFragment) {
        this.fragment = datingMsgFollowerMineFragment;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
        if (isOk) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The pattern has to match the server's timestamp text, or Gson cannot fill the
            // member's date fields.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject obj = jsonObject.getJSONObject("datingMember");
            if (obj != null) {
                this.fragment.datingMember = gson.fromJson(obj.toJSONString(), DatingMember.class);
                this.fragment.refreshView();
            }
        }
    }
}
