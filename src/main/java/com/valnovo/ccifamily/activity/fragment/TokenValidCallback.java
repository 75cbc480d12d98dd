/*
 * Checks the response to validating the stored token. A valid token saves the returned token and
 * login user and sets the loginValidToken config to 1. An invalid token or a failed request clears
 * the token, stores an empty LoginUser, sets the flag to 0 and navigates to login.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class TokenValidCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FirstFragment fragment;

    TokenValidCallback(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String resultString, HttpJsonAsyncOptions options) {
        // The response is parsed before the success check so that the failure branch can read it
        // too.
        JSONObject jsonObject = JSON.parseObject(resultString);
        if (result) {
            JSONObject jret = jsonObject;
            //是否合法token
            if (jret.getBoolean("loginSuccess")) {
                JSON loginUserInfo = jret.getJSONObject("loginUserInfo");
                AppUtil.saveToken(fragment.getActivity(), jsonObject.getString("token"));

                Boolean ownToTestDept = false;
                if (jret.getBoolean("ownToTestDept") != null) {
                    ownToTestDept = jret.getBoolean("ownToTestDept");
                }

                // Dates in loginUserInfo are parsed with the server pattern yyyy-MM-dd'T'HH:mm:ss.
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                LoginUser loginUser = gson.fromJson(loginUserInfo.toJSONString(), new TypeToken<LoginUser>() {
                }.getType());
                AppUtil.saveLoginUser(fragment.getActivity(), loginUser);
                // The flag is set to 1 only after a successful validation.
                AppUtil.saveConfigInt(fragment.getActivity(), "loginValidToken", 1);
            } else {//非法token
                AppUtil.saveToken(fragment.getActivity(), null);
                AppUtil.saveLoginUser(fragment.getActivity(), new LoginUser());
                AppUtil.saveConfigInt(fragment.getActivity(), "loginValidToken", 0);
                //一个登录界面
                FirstFragment.navigateToLogin(fragment);
            }
        } else {
            // On failure the token is cleared only when the error body parsed as JSON; the flag
            // reset and empty user below happen regardless.
            if (jsonObject != null && !"".equals(jsonObject)) {
                String message = jsonObject.getString("errormessage");
                AppUtil.saveToken(fragment.getActivity(), null);
            }
            AppUtil.saveConfigInt(fragment.getActivity(), "loginValidToken", 0);
            AppUtil.saveLoginUser(fragment.getActivity(), new LoginUser());
            //到达一个登录界面
            FirstFragment.navigateToLogin(fragment);
        }
    }
}
