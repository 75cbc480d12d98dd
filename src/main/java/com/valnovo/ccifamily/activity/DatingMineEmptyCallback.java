/*
 * Request callback for DatingMineFragment that ignores every outcome; neither success nor failure
 * changes anything.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingMineEmptyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMineEmptyCallback(DatingMineFragment datingMineFragment) {
    }

    public void callback(boolean result, String jsonString, HttpJsonAsyncOptions options) {
    }
}
