/*
 * Fetches the public key for the user-forget screen. A non-empty "pk" value from the reply is
 * passed to AppUtil.initPublicKey. An empty or missing key and a failed request each show their
 * own toast on the fragment's context, and no key is set.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class UserForgetKeyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserForgetFragment fragment;

    UserForgetKeyCallback(UserForgetFragment userForgetFragment) {
        this.fragment = userForgetFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            String pKey = JSON.parseObject(result).getString("pk");
            // A null or zero-length key counts as a bad reply and is not passed on.
            if (pKey != null && pKey.length() > 0) {
                AppUtil.initPublicKey(pKey);
                return;
            } else {
                Toast.makeText(this.fragment.context, "获得密钥异常", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this.fragment.context, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
    }
}
