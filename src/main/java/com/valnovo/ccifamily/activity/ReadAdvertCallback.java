/*
 * Stores the raw body of a successful response under config key "readAdvert" via
 * AppUtil.saveConfigString. A failed response stores nothing.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class ReadAdvertCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FirstActivity activity;

    ReadAdvertCallback(FirstActivity activity) {
        this.activity = activity;
    }

    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            AppUtil.saveConfigString(this.activity, "readAdvert", result);
        }
    }
}
