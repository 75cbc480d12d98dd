/*
 * Handles the reply to a transfer submission. On success it tells the user, turns submit off and
 * closes the hosting activity.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * On success this disables submit and closes the activity. Failure does nothing here.
 */
class SubmitResultCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    SubmitResultCallback2(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    final InsuranceTransferFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            Toast.makeText(fragment.getActivity(), "转移申请已提交！", Toast.LENGTH_SHORT).show();
            // Turned off before finishing, so a second tap cannot submit again while the activity
            // closes.
            fragment.mSubmitBtn.setEnabled(false);
            fragment.getActivity().finish();
        }
    }
}
