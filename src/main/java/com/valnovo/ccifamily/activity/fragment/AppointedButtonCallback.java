/*
 * Reacts to a finished HTTP request by marking the given button: on success it gets the fixed
 * label and is disabled, so it sends no further clicks; on failure the button is left unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Button;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class AppointedButtonCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Button button;

    AppointedButtonCallback(LibrarySearchInfoFragment fragment, Button button) {
        this.button = button;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            this.button.setText("\u5df2\u9884\u7ea6");
            this.button.setEnabled(false);
        }
    }
}
