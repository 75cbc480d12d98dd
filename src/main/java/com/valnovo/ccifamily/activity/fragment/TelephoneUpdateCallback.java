/*
 * Handles the reply to a telephone-field update. On success, the fragment's success dialog is
 * shown only when userType is neither "A" nor "C", and for those two types the callback returns
 * without showing anything. On failure, an update-failed toast is shown.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class TelephoneUpdateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailFragment fragment;

    TelephoneUpdateCallback(PersonTelephoneInfosDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            if (!"A".equals(this.fragment.userType) && !"C".equals(this.fragment.userType)) {
                PersonTelephoneInfosDetailFragment.showSuccessDialog(this.fragment);
                return;
            }
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "更新栏位失败！", Toast.LENGTH_SHORT).show();
    }
}
