/*
 * Handles the public-key reply for the bind screen. A non-empty pk value is stored through
 * AppUtil.initPublicKey, and only then is the login button enabled, so binding waits for the key.
 * An empty key or a failed request shows a toast instead.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class PublicKeyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LoginBundFragment fragment;

    PublicKeyCallback(LoginBundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            String publicKey = jsonObject.getString("pk");
            if (publicKey != null && publicKey.length() > 0) {
                AppUtil.initPublicKey(publicKey);
                fragment.loginButton.setEnabled(true);
            } else
                Toast.makeText(fragment.context, "获得密钥异常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.context, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
