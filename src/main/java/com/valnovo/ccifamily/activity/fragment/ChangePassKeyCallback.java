/*
 * Receives the server's public key and enables the password form's submit button only after
 * AppUtil.initPublicKey has installed it. A missing or empty "pk" shows a toast and leaves the
 * button as it was, and a failed request does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class ChangePassKeyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangePassFragment fragment;

    ChangePassKeyCallback(ChangePassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            String pk = JSON.parseObject(result).getString("pk");
            if (pk == null || pk.length() <= 0) {
                Toast.makeText(this.fragment.getActivity(), "获得密钥异常", Toast.LENGTH_SHORT).show();
            } else {
                AppUtil.initPublicKey(pk);
                this.fragment.submitButton.setEnabled(true);
            }
        }
    }
}
