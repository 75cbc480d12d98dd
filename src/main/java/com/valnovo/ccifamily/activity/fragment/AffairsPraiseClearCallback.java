/*
 * Clears the stored praise id on the fragment's dishInfo once the server confirms the praise was
 * removed; a failed request leaves it unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class AffairsPraiseClearCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

	final AffairsAndResDetailFragment fragment;

	AffairsPraiseClearCallback(AffairsAndResDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if (result) {
			fragment.dishInfo.setUserPraiseId(null);
		}
	}
}
