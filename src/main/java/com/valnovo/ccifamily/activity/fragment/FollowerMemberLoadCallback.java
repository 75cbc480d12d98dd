/*
 * Loads the dating member for the follower screen. On success, the datingMember object is parsed
 * with a Gson that uses the T-separated date pattern and is stored on the fragment. loadMatchList
 * is called only after member is set. It never runs when datingMember is absent or the request
 * fails, and neither case shows any message.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class FollowerMemberLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgFollowerOtherFragment fragment;

    FollowerMemberLoadCallback(DatingMsgFollowerOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject body = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject jb = body.getJSONObject("datingMember");
            if (jb != null) {
                DatingMember member = gson.fromJson(jb.toJSONString(), DatingMember.class);
                this.fragment.member = member;
                this.fragment.loadMatchList();
            }
        }
    }
}
