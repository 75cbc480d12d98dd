/*
 * After a successful refresh request, the callback tells the fragment to submit its signature; on
 * failure nothing is submitted.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class QianheRefreshCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DianziQianheFragment fragment;

	QianheRefreshCallback(DianziQianheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if (result){
			fragment.submitSign();
		}
	}
}
