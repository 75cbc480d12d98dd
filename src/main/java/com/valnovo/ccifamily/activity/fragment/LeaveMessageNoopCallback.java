/*
 * Callback that ignores every reply, success or failure; the listener passed in is not kept, so a
 * request using it reports nothing back.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class LeaveMessageNoopCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    LeaveMessageNoopCallback(LeaveMessageFragment.MessageListener listener) {
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
    }
}
