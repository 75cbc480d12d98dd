/*
 * Handles the server reply to a praise request by reading the returned "praiseId" and storing it
 * on the fragment's dishInfo, so the fragment can tell that the user has praised the item.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class AffairsPraiseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

	final AffairsAndResDetailFragment fragment;

	AffairsPraiseCallback(AffairsAndResDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if (result) {
			JSONObject jsonObject = JSON.parseObject(message);
			String praiseId = jsonObject.getString("praiseId");
			// Long.valueOf throws NumberFormatException if the reply has no "praiseId" or a
			// non-numeric one.
			fragment.dishInfo.setUserPraiseId(Long.valueOf(praiseId));
		}
	}
}
