/*
 * Handles the HTTP reply of a login request: on success it stores the returned user, on rejection
 * or failure it clears the stored token and user, then reports 1 or 0 to the optional
 * ResultCallback.
 */
package com.valnovo.ccifamily.util;

import android.content.Context;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

final class LoginCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Context context;
    final ResultCallback listener;

    LoginCallback(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void callback(boolean ok, String response, HttpJsonAsyncOptions option) {
        // Parsed before checking ok, since the failure branch also reads the error body.
        JSONObject result = JSON.parseObject(response);
        if (ok) {
            if (result.getBoolean("loginSuccess")) {
                JSONObject userInfo = result.getJSONObject("loginUserInfo");
                Boolean ownToTestDept = result.getBoolean("ownToTestDept");
                if (ownToTestDept != null)
                    ownToTestDept = ownToTestDept.booleanValue();
                // Gson with this date pattern converts the loginUserInfo object, re-serialized by
                // fastjson, into LoginUser.
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                LoginUser user = gson.fromJson(userInfo.toJSONString(),
                        new TypeToken<LoginUser>() {
                        }.getType());
                AppUtil.saveLoginUser(context, user);
                if (listener != null)
                    listener.onResult(1);
            } else {
                // Server answered but refused the login: token cleared and an empty LoginUser
                // saved before notifying.
                AppUtil.saveToken(context, null);
                AppUtil.saveLoginUser(context, new LoginUser());
                if (listener != null)
                    listener.onResult(0);
            }
        } else {
            if (result != null && !"".equals(result)) {
                String errorMessage = result.getString("errormessage");
                AppUtil.saveToken(context, null);
            }
            // Here the listener is told before the empty user is saved, unlike the refused-login
            // branch.
            if (listener != null)
                listener.onResult(0);
            AppUtil.saveLoginUser(context, new LoginUser());
        }
    }
}
