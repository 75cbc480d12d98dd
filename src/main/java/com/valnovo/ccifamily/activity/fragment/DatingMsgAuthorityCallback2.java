/*
 * Handles the reply that loads a dating member record for DatingMsgAuthorityMineFragment. On
 * success it reads "datingMember", converts it with Gson into a DatingMember stored on the
 * fragment, and only then calls loadAuthorityList.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class DatingMsgAuthorityCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgAuthorityMineFragment fragment;

    DatingMsgAuthorityCallback2(DatingMsgAuthorityMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject resultObject = JSON.parseObject(result);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject memberObject = resultObject.getJSONObject("datingMember");
            if (memberObject != null) {
                this.fragment.member = gson.fromJson(memberObject.toJSONString(), DatingMember.class);
                // This call comes after member is assigned, so the fresh record is already in
                // place when loadAuthorityList runs; a reply with no "datingMember" never triggers
                // the load.
                this.fragment.loadAuthorityList();
            }
        }

    }
}
