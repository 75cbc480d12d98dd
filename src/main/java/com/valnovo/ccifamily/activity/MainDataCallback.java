/*
 * Handles the main screen's default-page query. On success it logs the raw response under tag
 * "LLLLL__Main_queryDe" and passes it to cacheDefaultShowPage; failures are ignored.
 */
package com.valnovo.ccifamily.activity;

import android.util.Log;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MainDataCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainActivity activity;

    MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            Log.i("LLLLL__Main_queryDe", data);
            activity.cacheDefaultShowPage(data);
        }
    }
}
