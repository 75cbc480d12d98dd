/*
 * A successful submit shows a confirmation toast, disables the submit button and finishes the
 * hosting activity; a failed one does nothing.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class SubmitResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    SubmitResultCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            Toast.makeText(fragment.getActivity(), "备案申请已提交！", Toast.LENGTH_SHORT).show();
            fragment.mReiSubmitBtn.setEnabled(false);
            fragment.getActivity().finish();
        }
    }
}
