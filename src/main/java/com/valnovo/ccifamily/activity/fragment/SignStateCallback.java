/*
 * Stores the needSign flag from a successful reply into WomenPartyDetailFragment. A failed reply
 * leaves the fragment's previous value untouched, and the reply body is not read at all.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * 是否需要报名
 */

class SignStateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final WomenPartyDetailFragment fragment;

    SignStateCallback(WomenPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            fragment.needSign = jsonObject.getBoolean("needSign");
        }
    }
}
