/*
 * Sets MainActivity.locationStopped to true once its request succeeds. On failure the flag keeps
 * whatever value it had, since nothing here resets it.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MainFlagCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainActivity activity;

    MainFlagCallback(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) activity.locationStopped = true;
    }
}
