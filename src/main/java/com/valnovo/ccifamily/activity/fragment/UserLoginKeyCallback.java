/*
 * Fetches the login public key before sign-in is allowed. A successful reply with a non-empty "pk"
 * string goes to AppUtil.initPublicKey, and then the login button is enabled. A missing or empty
 * key, or a failed request, shows a toast and leaves the button as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class UserLoginKeyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    UserLoginKeyCallback(UserLoginFragment userLoginFragment) {
        this.fragment = userLoginFragment;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if (b) {
            JSONObject jo = JSON.parseObject(s);
            String pk = jo.getString("pk");
            if (pk != null && pk.length() > 0) {
                AppUtil.initPublicKey(pk);
                // The button is enabled only after initPublicKey has run with the received key.
                fragment.loginButton.setEnabled(true);
            } else {
                Toast.makeText(fragment.context, "获得密钥异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.context, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
