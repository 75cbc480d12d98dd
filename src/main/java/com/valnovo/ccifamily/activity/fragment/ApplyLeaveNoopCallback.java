/*
 * An HTTP JSON callback that discards its result. The constructor stores nothing, and callback
 * ignores both success and response.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ApplyLeaveNoopCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    ApplyLeaveNoopCallback(ApplyLeaveFragment fragment) {
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
    }
}
