/*
 * Handles a load-more reply for the category courseware list. It clears the fragment's loading
 * flag whatever the outcome. On success it advances currentPage, appends the parsed coursewareList
 * entries to the fragment's items list and tells the list view's CoursewareListAdapter to redraw.
 * The page counter moves only on success.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.fragment.CoursewareListFragment.CoursewareListAdapter;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;

import java.util.List;

class CoursewareLoadMoreCallback implements HttpJsonOptionsCallback {
	final CoursewareListFragment coursewareFragment;

	CoursewareLoadMoreCallback(CoursewareListFragment coursewareFragment) {
		this.coursewareFragment = coursewareFragment;
	}

	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		// Cleared before anything else so that another load-more can start even when this reply
		// failed.
		coursewareFragment.loading = false;

		JSONObject jsonObject = JSON.parseObject(body);
		if (success) {
			coursewareFragment.currentPage++;
			List<CoursewareInfo> list = JSON.parseArray(
					JSON.toJSONString(jsonObject
							.getJSONArray("coursewareList")),
					CoursewareInfo.class);

			// The cast assumes the list view's adapter is a CoursewareListAdapter; notifying it is
			// what makes the appended items appear.
			ListView lv = (ListView) coursewareFragment.rootView
					.findViewById(R.id.categoryCoursewareListView);

			// An empty or absent list adds nothing and skips the redraw, although currentPage has
			// already advanced.
			if (list != null) {
				if (!list.isEmpty()) {
					for (CoursewareInfo coursewareInfo : list) {
						coursewareFragment.items
						.add(coursewareInfo);
					}
					((CoursewareListAdapter) lv.getAdapter())
							.notifyDataSetChanged();
				}
			}
		}
	}

}
