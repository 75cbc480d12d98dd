/*
 * Reply handler that stays silent on success and shows a short toast on failure. Neither result
 * nor options is read, so the reply body never changes the screen.
 */
package com.valnovo.ccifamily.activity;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class LibPDFProgressCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibPDFViewActivity activity;

    LibPDFProgressCallback(LibPDFViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            Toast.makeText(activity.getApplicationContext(), "进度更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
