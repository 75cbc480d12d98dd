/*
 * Handles the telephone-info submit response. Success passes the fragment to its static
 * showSuccessDialog, and failure shows a toast asking the user to retry; the response body is
 * never read.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PersonTelephoneSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneSubmitCallback(PersonTelephoneInfosDetailToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            PersonTelephoneInfosDetailToFragment.showSuccessDialog(fragment);
        } else {
            Toast.makeText(fragment.getActivity(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
