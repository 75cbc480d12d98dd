/*
 * On success reads the reply's isGroupLearder value as a string into the fragment's showAllFlag; a
 * missing key sets null, and a failed request leaves the previous value.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;

class GroupLeaderCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DifficultHelpNewFragment fragment;

    GroupLeaderCallback(DifficultHelpNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            this.fragment.showAllFlag = JSON.parseObject(result).getString("isGroupLearder");
        }
    }
}
