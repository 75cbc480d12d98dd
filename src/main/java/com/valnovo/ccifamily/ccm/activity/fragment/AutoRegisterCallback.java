/*
 * Handles the server reply to an automatic registration request started from the login fragment.
 * On a successful HTTP result it reads the registSuccess flag from the JSON body, then either
 * retries login through doLogin(false) or shows a short toast that appends the server's
 * errorMessage to a failure prefix.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;

class AutoRegisterCallback implements HttpJsonOptionsCallback {

	final UserLoginFragment loginFragment;

	AutoRegisterCallback(UserLoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		// When success is false the body is never parsed and the user sees no message at all.
		if (success) {
			JSONObject jsonObject = JSON.parseObject(body);
			boolean registSuccess = jsonObject.getBooleanValue("registSuccess");
			if (registSuccess) {
				loginFragment.doLogin(false);
			} else {
				Toast.makeText(loginFragment.getActivity(), new StringBuilder("自动注册失败：")
						.append(jsonObject.getString("errorMessage")).toString(), Toast.LENGTH_SHORT).show();
			}
		}

	}

}
