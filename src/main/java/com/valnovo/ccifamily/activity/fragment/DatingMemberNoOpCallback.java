/*
 * Ignores the reply to a request: it neither stores the fragment passed in nor reads the result or
 * the success flag.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingMemberNoOpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMemberNoOpCallback(DatingMemberFragment datingMemberFragment) {
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
    }
}
