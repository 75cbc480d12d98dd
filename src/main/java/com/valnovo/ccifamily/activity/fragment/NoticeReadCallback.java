/*
 * When the request succeeds, every notice in the fragment's noticeList is flagged as read with
 * "Y", the list's adapter is refreshed and the activity's result is set. A failed request changes
 * nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.valnovo.ccifamily.adapter.NoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;

class NoticeReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragments;

    NoticeReadCallback(NoticeDetailFragments fragments) {
        this.fragments = fragments;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            for (Notice notice : this.fragments.noticeList) {
                if (!"Y".equals(notice.getIsReaded())) {
                    notice.setIsReaded("Y");
                }
            }
            ((NoticeAdapter) this.fragments.listView.getAdapter()).notifyDataSetChanged();
            // RESULT_OK is returned to the caller once the read states have changed.
            this.fragments.activity.setResult(Activity.RESULT_OK);
        }
    }
}
