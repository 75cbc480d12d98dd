/*
 * Handles the login response sent after a password change. A successful login stores the token and
 * the parsed login user, then tells the application that a user logged in. When the fragment's
 * initialPassFlag is "Y", it also opens MainActivity. A login the server rejects shows the
 * server's loginMessage, and a failed request shows nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.util.AppUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class ChangePassLoginCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangePassFragment fragment;

    ChangePassLoginCallback(ChangePassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String resultString, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject jret = JSON.parseObject(resultString);
            // fastjson's getBooleanValue treats a missing loginSuccess as false, so such a
            // response falls to the else branch and toasts loginMessage.
            if (jret.getBooleanValue("loginSuccess"))
                try {
                    //设置身份凭证
                    AppUtil.saveToken(fragment.getActivity(), jret.getString("token"));

                    JSON loginUserInfo = jret.getJSONObject("loginUserInfo");
                    // Gson is given the server's date pattern yyyy-MM-dd'T'HH:mm:ss; a parse error
                    // lands in the catch below and is reported as a login failure.
                    LoginUser loginUser = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                            .fromJson(loginUserInfo.toJSONString(),
                            new TypeToken<LoginUser>() {
                            }.getType());
                    AppUtil.saveLoginUser(fragment.getActivity(), loginUser);
                    CrashApplication application = (CrashApplication) fragment.getActivity().getApplication();
                    application.notifyUserLogin();
                    if ("Y".equals(fragment.initialPassFlag)) {
                        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                        if (fragment.initialPass != null)
                            intent.putExtra("param", fragment.initialPass);
                        fragment.startActivity(intent);
                        // initialPass is replaced by the hosting activity's login.param extra only
                        // after MainActivity has been started with the previous value.
                        fragment.initialPass = fragment.getActivity().getIntent().getStringExtra("login.param");
                    }
                    Toast.makeText(fragment.getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure toast uses MainActivity.instance as its context rather than the
                    // fragment's activity.
                    Toast.makeText(MainActivity.instance, "登录失败", Toast.LENGTH_SHORT).show();
                }
            else
                Toast.makeText(fragment.getActivity(), jret.getString("loginMessage"), Toast.LENGTH_SHORT).show();
        }
    }
}
