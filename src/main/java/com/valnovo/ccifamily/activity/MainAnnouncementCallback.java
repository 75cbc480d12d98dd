/*
 * On success, passes the raw response to MainActivity.cacheWelcomeAdverts; a failure does nothing.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MainAnnouncementCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final MainActivity activity;

	MainAnnouncementCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (success) {
			this.activity.cacheWelcomeAdverts(result);
		}
	}
}
