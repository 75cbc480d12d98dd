/*
 * When the request succeeds, this parses the "userHandSecret" object from the response into the
 * fragment's userHandSecret and copies its hand password into the fragment's expectedPassword.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.UserHandSecret;

class GestureUserSecretCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final GestureValidPasswordFragment fragment;

    GestureUserSecretCallback(GestureValidPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject obj = JSON.parseObject(resultContent);
            // Serialising the sub-object again and parsing it with the target class turns the
            // JSONObject into a UserHandSecret.
            fragment.userHandSecret = JSON.parseObject(JSON.toJSONString(obj.getJSONObject("userHandSecret")), UserHandSecret.class);
            // If the parse yields null, expectedPassword keeps whatever value it already had.
            if (fragment.userHandSecret != null) {
                fragment.expectedPassword = fragment.userHandSecret.getHandPwd();
            }
        }
    }
}
