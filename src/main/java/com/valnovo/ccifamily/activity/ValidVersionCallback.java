/*
 * Stores the raw body of a successful response under config key "validVersion" via
 * AppUtil.saveConfigString. A failed response stores nothing.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class ValidVersionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final FirstActivity activity;

	ValidVersionCallback(FirstActivity activity) {
		this.activity = activity;
	}

	public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (success) {
			AppUtil.saveConfigString(activity, "validVersion", result);
		}
	}
}
