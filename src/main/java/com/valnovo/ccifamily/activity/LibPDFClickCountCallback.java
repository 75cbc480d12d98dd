/*
 * Handles the reply to a click-count update on the PDF view screen. On success it sends a
 * broadcast with action "activity.LibPDFViewActivity" for registered receivers; on failure it
 * shows a short toast.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class LibPDFClickCountCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibPDFViewActivity activity;

    LibPDFClickCountCallback(LibPDFViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            // The Intent has only an action and no extras, so receivers learn only that the update
            // succeeded, not its new value.
            Intent intent = new Intent();
            intent.setAction("activity.LibPDFViewActivity");
            activity.sendBroadcast(intent);
        } else {
            Toast.makeText(activity.getApplicationContext(), "点击量更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
