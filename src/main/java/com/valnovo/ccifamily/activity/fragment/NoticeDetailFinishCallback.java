/*
 * Closes the notice detail screen once the request succeeds and returns RESULT_OK to the activity
 * that started it; on failure the screen stays open.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class NoticeDetailFinishCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    NoticeDetailFinishCallback(NoticeDetailFragments noticeDetailFragments) {
        this.fragment = noticeDetailFragments;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        if (isSuc) {
            this.fragment.activity.setResult(Activity.RESULT_OK);
            this.fragment.activity.finish();
        }
    }
}
