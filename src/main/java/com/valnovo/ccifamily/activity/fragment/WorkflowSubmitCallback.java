/*
 * Handles the reply to submitting a workflow. On success the fragment's context is treated as its
 * Activity, which gets an OK result and is finished so the caller can react. On failure a toast
 * through MainActivity.instance asks the user to submit again, and the screen stays open.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class WorkflowSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FragmentWorkflowFragment fragment;

    WorkflowSubmitCallback(FragmentWorkflowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        // This path requires fragment.context to be an Activity; any other context fails at the
        // cast.
        if (isSuccess) {
            ((Activity) this.fragment.context).setResult(Activity.RESULT_OK);
            ((Activity) this.fragment.context).finish();
        } else {
            Toast.makeText(MainActivity.instance, "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
        }

    }
}
