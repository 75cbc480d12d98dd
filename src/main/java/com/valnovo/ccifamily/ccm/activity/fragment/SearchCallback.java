/*
 * Appends one page of search results to the search fragment's courseware adapter. isLoading is
 * cleared on every reply. On success currentPage is incremented before parsing, each returned item
 * is added, and a single notifyDataSetChanged follows. On failure the page counter and the list
 * stay unchanged.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.google.gson.GsonBuilder;

import java.util.List;

class SearchCallback implements HttpJsonOptionsCallback {
	final SearchFragment searchFragment;

	SearchCallback(SearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		searchFragment.isLoading = false;
		JSONObject jsonObject = JSON.parseObject(body);
		if (success) {
			searchFragment.currentPage++;
			new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			List<CoursewareInfo> list = JSON.parseArray(
					JSON.toJSONString(jsonObject.getJSONArray("coursewareList")),
					CoursewareInfo.class);
			// An empty page still advances currentPage but skips the redraw.
			if (list != null && !list.isEmpty()) {
				for (CoursewareInfo coursewareInfo : list) {
					searchFragment.coursewareAdapter.add(coursewareInfo);
				}
				searchFragment.coursewareAdapter.notifyDataSetChanged();
			}
		}

	}

}
