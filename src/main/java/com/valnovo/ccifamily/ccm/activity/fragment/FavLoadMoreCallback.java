/*
 * Appends the next page of favourited coursewares to the favourites list. The loading flag is
 * cleared first. On success currentPage advances, and each parsed coursewareList item is added to
 * the CoursewareAdapter's item list, followed by a single notifyDataSetChanged call.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.activity.fragment.UserFavFragment.CoursewareAdapter;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.google.gson.GsonBuilder;

import java.util.List;

class FavLoadMoreCallback implements HttpJsonOptionsCallback{
	final UserFavFragment favFragment;
	FavLoadMoreCallback(UserFavFragment favFragment) {
		this.favFragment = favFragment;
	}
	
	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		// Reset regardless of outcome, so the next scroll is free to request more.
		favFragment.loading = false;
		
		JSONObject jsonObject = JSON.parseObject(body);
		if (success) {
			favFragment.currentPage++;
			
			new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			List<CoursewareInfo> list = JSON.parseArray(
					JSON.toJSONString(jsonObject.getJSONArray("coursewareList")), CoursewareInfo.class);
			// Items go straight into getItems(), so nothing redraws until notifyDataSetChanged is
			// called below.
			CoursewareAdapter adapter = (CoursewareAdapter) favFragment.listView.getAdapter();
			// A null or empty result still counts as a loaded page, because currentPage was
			// already incremented.
			if (list != null) {
				if (!list.isEmpty()) {
					for (CoursewareInfo coursewareInfo : list) {
						adapter.getItems().add(coursewareInfo);
					}
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

}
