package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ChomeSignCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final SignDetailActivity activity;

	ChomeSignCallback(SignDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * extraHtml takes the "chomeSign" string only when success is true. Otherwise it keeps its previous
	 * value.
	 */
	public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		JSONObject json = JSON.parseObject(result);
		if (success)
			activity.extraHtml = json.getString("chomeSign");
	}
}
