/*
 * On success parses the response, builds a date-formatted Gson and reads the "datingMember"
 * object, but stores none of them, so the callback changes no state; on failure it does nothing.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;

class DatingMemberCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMemberCallback(DatingMemberMainActivity datingMemberMainActivity) {
    }

    public void callback(boolean result, String jsonString, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject obj = JSON.parseObject(jsonString);
            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            obj.getJSONObject("datingMember");
        }
    }
}
