/*
 * Reloads the favourites list after a refresh request. On success it parses coursewareList, stores
 * the reported total on the fragment, and swaps the adapter's items for the new list in place
 * before notifying it. A failed request leaves the current items and the total untouched.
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

class FavRefreshCallback implements HttpJsonOptionsCallback{
	final UserFavFragment favFragment;
	FavRefreshCallback(UserFavFragment favFragment){
		this.favFragment = favFragment;
	}
	
	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		JSONObject jsonObject = JSON.parseObject(body);
		if (success) {
			new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			List<CoursewareInfo> list = JSON.parseArray(
					JSON.toJSONString(jsonObject.getJSONArray("coursewareList")), CoursewareInfo.class);
			// getIntValue gives 0 when the total field is absent.
			favFragment.totalCount = jsonObject.getIntValue("total");
			CoursewareAdapter adapter = (CoursewareAdapter) favFragment.listView.getAdapter();
			// Clearing and refilling the same list keeps the existing adapter instance, so the
			// list view needs no new adapter.
			adapter.getItems().clear();
			adapter.getItems().addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

}
