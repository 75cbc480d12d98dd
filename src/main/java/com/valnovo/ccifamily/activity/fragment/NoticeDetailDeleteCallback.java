/*
 * After a successful delete request, empties the fragment's notice list, refreshes the adapter,
 * hides the edit bar and sets the activity result to RESULT_OK. A failed request leaves everything
 * as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class NoticeDetailDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    NoticeDetailDeleteCallback(NoticeDetailFragments fragments, FragmentActivity activity) {
        this.fragments = fragments;
        this.activity = activity;
    }

    final NoticeDetailFragments fragments;
    final FragmentActivity activity;

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            fragments.noticeList.clear();
            fragments.adapter.notifyDataSetChanged();
            fragments.editBar.setVisibility(View.GONE);
            fragments.editBar.setVisibility(View.GONE);
            // The activity is passed in separately and may be null, in which case no result is
            // set.
            if (activity != null)
                activity.setResult(Activity.RESULT_OK);
        }
    }
}
