/*
 * Callback that ignores every reply, success or failure; the fragment passed in is not kept, so a
 * request using it reports nothing back.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PubNoticeNoopCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    PubNoticeNoopCallback(PubNoticeDetailFragment pubNoticeDetailFragment) {
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
    }
}
