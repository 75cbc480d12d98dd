/*
 * Parses a successful reply with fastjson, takes its "datingMember" object and maps it to a
 * DatingMember with Gson, reading dates as yyyy-MM-dd'T'HH:mm:ss. A failed request or a reply
 * without that key does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberFragmentLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMemberFragmentLoadCallback(DatingMemberFragment fragment) {
        this.fragment = fragment;
    }

    final DatingMemberFragment fragment;

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            JSONObject jret = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // getJSONObject returns null when the key is absent. The object is turned back into a
            // string so that Gson, with its date format, does the mapping.
            JSON member = jret.getJSONObject("datingMember");
            if (member != null) {
                // the parsed member is not kept
                DatingMember datingMember = gson.fromJson(member.toJSONString(), DatingMember.class);
            }
        }
    }
}
