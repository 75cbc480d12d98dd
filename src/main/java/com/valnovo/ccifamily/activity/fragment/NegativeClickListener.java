/*
 * Callback for an ActivityPartyDetailFragment request. On success it sets RESULT_OK and finishes
 * the host activity; on failure it does nothing, so the screen stays open.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class NegativeClickListener implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ActivityPartyDetailFragment fragment;

    NegativeClickListener(ActivityPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.fragment.getActivity().finish();
        }

    }
}
