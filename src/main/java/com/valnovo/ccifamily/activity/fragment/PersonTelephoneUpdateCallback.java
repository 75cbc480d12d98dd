/*
 * Reports the result of a telephone field update. On failure it shows a toast. On success it shows
 * the fragment's success dialog, unless the user type is "A" or "C", in which case nothing is
 * shown.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PersonTelephoneUpdateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneUpdateCallback(PersonTelephoneInfosDetailToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            if (!"A".equals(this.fragment.userType) && !"C".equals(this.fragment.userType)) {
                PersonTelephoneInfosDetailToFragment.showSuccessDialog(this.fragment);
                return;
            }
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "更新栏位失败！", Toast.LENGTH_SHORT).show();
    }
}
