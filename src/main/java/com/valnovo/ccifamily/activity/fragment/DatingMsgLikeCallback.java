/*
 * Placeholder callback for the like-message request: the constructor keeps no fragment, and
 * callback ignores every response.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingMsgLikeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMsgLikeCallback(DatingMsgLikeFragment fragment) {
    }

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
    }
}
