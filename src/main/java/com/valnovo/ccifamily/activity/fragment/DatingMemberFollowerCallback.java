/*
 * On success parses the reply's datingMember object into a DatingMember with Gson, using the
 * yyyy-MM-dd'T'HH:mm:ss date pattern, stores it on the follower detail fragment and calls
 * bindMember to show it.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberFollowerCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgFollowerDatailFragment fragment;

    DatingMemberFollowerCallback(DatingMsgFollowerDatailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            JSONObject resultObj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON json = resultObj.getJSONObject("datingMember");
            // bindMember is reached only after datingMember is assigned; a failed request or an
            // absent object leaves the previous member and skips binding.
            if (json != null) {
                this.fragment.datingMember = gson.fromJson(json.toJSONString(), DatingMember.class);
                this.fragment.bindMember();
            }
        }
    }
}
