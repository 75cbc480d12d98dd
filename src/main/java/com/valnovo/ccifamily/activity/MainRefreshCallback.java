/*
 * Forwards a successful response body unchanged to MainActivity.cacheFloatAdverts. An unsuccessful
 * response is dropped, so nothing on the activity changes.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MainRefreshCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainActivity activity;

    MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            activity.cacheFloatAdverts(data);
        }
    }
}
