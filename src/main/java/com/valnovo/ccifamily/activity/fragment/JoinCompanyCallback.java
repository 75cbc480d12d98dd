/*
 * Handles the reply to the union join request by updating UserInfoFragment. On success it hides
 * the join view, shows the joined value and sets changed. On failure it shows the not-joined
 * value.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * Result of the request to join the union.
 */
class JoinCompanyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserInfoFragment fragment;

    JoinCompanyCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String json, HttpJsonAsyncOptions opts) {
        if (result) {
            fragment.joinUnionView.setVisibility(View.GONE);
            fragment.joinDateText.setText("是");
            // Only the success path sets changed; a failure leaves it as it was.
            fragment.changed = true;
            Toast.makeText(fragment.getActivity(), "加入公会成功", Toast.LENGTH_SHORT).show();
        } else {
            fragment.joinDateText.setText("否");
            Toast.makeText(fragment.getActivity(), "加入公会失败", Toast.LENGTH_SHORT).show();
        }
    }
}
