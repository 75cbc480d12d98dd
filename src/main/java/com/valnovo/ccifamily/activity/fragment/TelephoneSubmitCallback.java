/*
 * Reports the result of submitting telephone info from PersonalTelephoneInfosFragment. Success
 * opens the fragment's success dialog through its static helper. Failure shows a toast asking the
 * user to try again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class TelephoneSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PersonalTelephoneInfosFragment fragment;

    TelephoneSubmitCallback(PersonalTelephoneInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            PersonalTelephoneInfosFragment.showSuccessDialog(fragment);
        } else {
            Toast.makeText(fragment.getActivity(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
