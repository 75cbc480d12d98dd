package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * Passes the raw reply to cacheWelcomeAdverts only on success. Failures are ignored.
 */
class MainAnnouncementCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final MainActivity activity;

	MainAnnouncementCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void callback(boolean z, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (z) {
			this.activity.cacheWelcomeAdverts(s);
		}
	}
}
