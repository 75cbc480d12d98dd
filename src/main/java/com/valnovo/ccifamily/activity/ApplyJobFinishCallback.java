/*
 * Closes the job application screen once its HTTP request reports success, setting RESULT_OK for
 * the caller first; a failed request leaves the screen open and unchanged.
 */
package com.valnovo.ccifamily.activity;

import android.app.Activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ApplyJobFinishCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;

    ApplyJobFinishCallback(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
