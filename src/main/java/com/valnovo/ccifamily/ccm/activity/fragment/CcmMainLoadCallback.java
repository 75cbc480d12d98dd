/*
 * Finishes the first-page courseware load for the main fragment. It restores the category colors,
 * dismisses the loading dialog and parses the JSON body. It then always builds a new
 * CoursewareAdapter from the parsed list and installs it, so the list view is rebuilt rather than
 * appended to. On failure the page counter and total are reset to zero and an empty list is shown.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

class CcmMainLoadCallback implements HttpJsonOptionsCallback{
	final CcmMainFragment mainFragment;
	final LoadingDialog loader;
	CcmMainLoadCallback(CcmMainFragment mainFragment, LoadingDialog loader) {
		this.mainFragment = mainFragment;
		this.loader = loader;
	}
	
	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		mainFragment.updateCategoryColors();
		// The dialog is dismissed before the body is parsed, so it is already closed even if
		// parsing later throws.
		loader.dismiss();
		JSONObject jsonObject = JSON.parseObject(body);
		List<CoursewareInfo> list = null;
		if (success) {
			new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			list = JSON.parseArray(JSON.toJSONString(jsonObject.getJSONArray("coursewareList")), CoursewareInfo.class);
			// getIntValue yields 0 when the total field is absent, so totalCount never stays stale
			// after a successful reply.
			mainFragment.totalCount = jsonObject.getIntValue("total");
		} else {
			mainFragment.currentPage = 0;
			mainFragment.totalCount = 0;
		}
		// A failed request or a missing coursewareList leaves list null, so an empty list is
		// substituted to give the adapter a non-null source.
		list = list == null ? new ArrayList<CoursewareInfo>() : list ; 
		mainFragment.adapter = mainFragment.new CoursewareAdapter(mainFragment.getActivity(), list);
		mainFragment.listView.setAdapter(mainFragment.adapter);
		mainFragment.updateRefreshLabels(false);
	}

}
