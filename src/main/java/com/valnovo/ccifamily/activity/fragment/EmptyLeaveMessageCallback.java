/*
 * Response handler that ignores every result. The adapter given to the constructor is discarded,
 * so the request's outcome never reaches the UI.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class EmptyLeaveMessageCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    EmptyLeaveMessageCallback(MyLeaveMessageFragment.LeaveMessageAdapter adapter) {
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
    }
}
