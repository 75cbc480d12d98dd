/*
 * Logs the version-check reply and hands the raw JSON to MainActivity.openWelcomePageDelayed; the
 * result flag is ignored, so failed replies go the same way.
 */
package com.valnovo.ccifamily.activity;

import android.util.Log;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MainVersionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainActivity activity;

    MainVersionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void callback(boolean result, String json, HttpJsonAsyncOptions options) {
        Log.i("LLLLL__Main_vaVersion", json);
        MainActivity.openWelcomePageDelayed(activity, json);
    }
}
