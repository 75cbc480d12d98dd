/*
 * Maps a request's outcome to an index-screen mode: success starts it with 1 and failure with 0,
 * regardless of the reply's content.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;

class FirstFragmentCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {

    FirstFragment firstFragment;

    FirstFragmentCallback(FirstFragment firstFragment){
        this.firstFragment =firstFragment;
    }

    @Override
    public void success(JSONObject result, HttpJsonAsyncOptions options) {
        firstFragment.startIndexActivity(1);
    }

    @Override
    public void failed(String error, JSONObject result, HttpJsonAsyncOptions options) {
        firstFragment.startIndexActivity(0);
    }

}
