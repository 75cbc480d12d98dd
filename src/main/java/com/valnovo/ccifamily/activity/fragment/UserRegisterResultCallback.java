/*
 * Ends a registration request by first restoring the register button's text and enabled state,
 * whatever the outcome. On success the activity returns RESULT_OK with the entered user number and
 * password as extras, then finishes. On failure a "注册异常" toast (registration error) appears and
 * the screen stays open.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import java.util.Locale;

import app.common.UiHelper;

class UserRegisterResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserRegisterFragment fragment;

    UserRegisterResultCallback(UserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        this.fragment.registerButton.setText("注    册");
        this.fragment.registerButton.setEnabled(true);
        if (success) {
            Intent intent = new Intent();
            // The user number is trimmed and upper-cased, so " ab12 " becomes "AB12"; the password
            // is returned exactly as typed.
            String employeeNo = UiHelper.getTrimmedText(this.fragment.userNoInput).toUpperCase(Locale.CHINESE);
            String password = this.fragment.userPassInput.getText().toString();
            intent.putExtra("userNo", employeeNo);
            intent.putExtra("password", password);
            this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            this.fragment.getActivity().finish();
            // The toast is shown after finish() and uses the finishing activity as its context.
            Toast.makeText(this.fragment.getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "注册异常", Toast.LENGTH_SHORT).show();
    }
}
