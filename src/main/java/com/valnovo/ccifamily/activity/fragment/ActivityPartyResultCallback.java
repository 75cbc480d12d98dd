/*
 * Ends the fragment's hosting activity with RESULT_OK when the HTTP JSON request reports success,
 * so the caller can see the outcome; a failed request leaves the activity open and shows nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ActivityPartyResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ActivityPartyFragment fragment;

    ActivityPartyResultCallback(final ActivityPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            // The result is set before finish so that it is delivered with the close.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
