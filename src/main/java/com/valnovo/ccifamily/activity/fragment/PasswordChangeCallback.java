/*
 * Completes a password change when the server replies. On success it calls
 * ChangePassFragment.loginWithDeviceInfo with the fragment, then shows an info dialog whose one
 * button sets the activity's result and closes it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PasswordChangeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangePassFragment fragment;

    PasswordChangeCallback(ChangePassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            ChangePassFragment.loginWithDeviceInfo(this.fragment);
            new AlertDialog.Builder(this.fragment.getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage("密码修改成功").setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // RESULT_OK is passed back to the caller before finishing.
                    PasswordChangeCallback.this.fragment.getActivity().setResult(Activity.RESULT_OK);
                    PasswordChangeCallback.this.fragment.getActivity().finish();
                }
            }).create().show();
        }
        // This runs after success and failure alike, so a failed request shows no message and only
        // makes the submit button usable again.
        this.fragment.submitButton.setEnabled(true);
    }
}
