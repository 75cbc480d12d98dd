/*
 * Reads the datingActivity object from a successful reply into fragment.activity. When that object
 * has activity HTML, records its id on the fragment's member and calls loadActivityPage.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class DatingActivityCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingGiftFragment fragment;

    DatingActivityCallback(DatingGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean completed, String message, HttpJsonAsyncOptions options) {
        if (completed) {
            JSONObject dataObj = JSON.parseObject(message);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject actObj = dataObj.getJSONObject("datingActivity");
            if (actObj != null) {
                // Gson with the yyyy-MM-dd'T'HH:mm:ss date pattern parses the re-serialized
                // object. fragment.activity is replaced even when it has no HTML; in that case the
                // id is not copied and the page is not loaded.
                fragment.activity = gson.fromJson(actObj.toJSONString(),
                        DatingActivity.class);
                if (fragment.activity != null && fragment.activity.getActivityHtml() != null) {
                    fragment.member.setDatingActivityId(fragment.activity.getDatingActivityId());
                    fragment.loadActivityPage();
                }
            }
        }
    }
}
