package com.valnovo.ccifamily.ccm.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.CoursewareClass;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;

import java.util.List;

/**
 * Shows the course classes from "coursewareClassList" in the category list. A failed request or a
 * missing list leaves the list (and its empty view) as it was.
 */
class CategoryLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final CategoryFragment categoryFragment;

	CategoryLoadCallback(CategoryFragment categoryFragment) {
		this.categoryFragment = categoryFragment;
	}

	@Override
	public void callback(boolean success, String body, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (!success || categoryFragment.getActivity() == null) {
			return;
		}
		JSONObject jsonObject = JSON.parseObject(body);
		List<CoursewareClass> classes = JSON.parseArray(JSON.toJSONString(jsonObject.getJSONArray("coursewareClassList")), CoursewareClass.class);
		if (classes != null) {
			categoryFragment.categoryListView.setAdapter(categoryFragment.new CourseClassAdapter(classes));
		}
	}
}
