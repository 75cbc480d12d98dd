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
	 * extraHtml takes the "chomeSign" string only when z is true. Otherwise it keeps its previous
	 * value.
	 */
	public void callback(boolean z, String str, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		JSONObject jSONObject = JSON.parseObject(str);
		if (z)
			activity.extraHtml = jSONObject.getString("chomeSign");
	}
}
