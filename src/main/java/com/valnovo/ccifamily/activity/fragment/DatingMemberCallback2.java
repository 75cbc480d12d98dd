/*
 * Loads the user's dating member record. If the reply has a datingMember object, it is mapped to a
 * DatingMember and stored on the fragment with memberStatus 2, and the member area is shown and
 * refreshed. A missing object or a failed request hides the member area.
 */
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
            JSONObject json = JSON.parseObject(respText);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON memberJson = json.getJSONObject("datingMember");
            if (memberJson != null) {
                this.fragment.memberLayout.setVisibility(View.VISIBLE);
                // The object is turned back into text for Gson, which reads the given date
                // pattern. datingMember and memberStatus are set before updateMemberView, so it
                // draws the new record.
                this.fragment.datingMember = gson.fromJson(memberJson.toJSONString(), DatingMember.class);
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
