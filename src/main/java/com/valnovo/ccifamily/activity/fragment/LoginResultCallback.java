/*
 * Handles the reply to the user-and-device check during login. The login button is always
 * re-enabled and relabelled first, whatever the result. On success the fragment is marked as
 * validated and the deviceValid flag is read. Depending on the base host and that flag, the
 * fragment either shows SMS code entry or submits the login.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;

class LoginResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    LoginResultCallback(UserLoginFragment userLoginFragment) {
        this.fragment = userLoginFragment;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
        this.fragment.loginButton.setEnabled(true);
        this.fragment.loginButton.setText("登    录");
        if (isOk) {
            try {
                Log.i("ttt___validUserDevide", result);
                this.fragment.userValidated = true;
                // fastjson's getBooleanValue gives false for a missing key, so a reply without
                // deviceValid also leads to SMS code entry on the matching host.
                boolean deviceValid = JSON.parseObject(result).getBooleanValue("deviceValid");
                // the device check only counts against this host
                if (Urls.base.getValue().contains("hr-portal.example") && !deviceValid) {
                    this.fragment.smsCodeContainer.setVisibility(View.VISIBLE);
                } else {
                    UserLoginFragment.submitLogin(this.fragment);
                }
            } catch (Exception e) {
                // Catches parse errors and anything thrown by login("N").
                Toast.makeText(this.fragment.context, "登录异常，请重新打开页面登录！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
