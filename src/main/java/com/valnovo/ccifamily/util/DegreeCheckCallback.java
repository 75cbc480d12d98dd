/*
 * Handles the response of the degree-check request for a MenuNavigator. On success it reads
 * "status": 1 and 2 each open a different JSP page under Urls.base, built by
 * UiHelper.buildUrlIntent, and any other status shows a toast saying no check is needed. A failed
 * request does nothing.
 */
package com.valnovo.ccifamily.util;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;

import app.common.UiHelper;

/**
 * 查询是否需要学历验证的返回函数
 * 
 *
 */
class DegreeCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

	final MenuNavigator holder;
	
	DegreeCheckCallback(MenuNavigator holder) {
		this.holder = holder;
	}
	
	@Override
	public void callback(boolean flag, String res, HttpJsonAsyncOptions options) {
		if (flag) {

			JSONObject object = JSON.parseObject(res);

			Intent intent = null;
			switch (object.getIntValue("status")) {
			case 1: {
				StringBuilder builder = new StringBuilder();
				intent = UiHelper.buildUrlIntent(Urls.base, builder, "main/personalInfo/degree/degreeDetail.jsp", holder,
						"");
				break;
			}
			case 2: {
				StringBuilder builder = new StringBuilder();
				intent = UiHelper.buildUrlIntent(Urls.base, builder, "main/personalInfo/degree/recommendDetail.jsp", holder,
						"");
				break;
			}
			default: {
				Toast.makeText(holder.context, "无需学历交验！", Toast.LENGTH_SHORT).show();
			}
			}
			// intent stays null only in the default branch, which has already shown the toast.
			if(intent != null){
			    holder.context.startActivity(intent);
			}
		}
		
	}

}
