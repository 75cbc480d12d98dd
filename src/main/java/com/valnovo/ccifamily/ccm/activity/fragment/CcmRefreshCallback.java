/*
 * Appends the next page of coursewares to the main fragment's existing adapter after a
 * pull-to-refresh request completes. It ends the refresh indicator first. On success it adds the
 * parsed items; on failure it rolls currentPage back by one while the page is above 1. It then
 * notifies the adapter, updates the page label and posts a scroll toward the bottom.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.google.gson.GsonBuilder;

import java.util.List;

class CcmRefreshCallback implements HttpJsonOptionsCallback {
	final CcmMainFragment ccmMainFragment;
	CcmRefreshCallback(CcmMainFragment ccmMainFragment){
		this.ccmMainFragment = ccmMainFragment;
	}
	
	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		List<CoursewareInfo> list;
		ccmMainFragment.listView.onRefreshComplete();
		JSONObject jsonObject = JSON.parseObject(body);
		if (success) {
			new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			list = JSON.parseArray(JSON.toJSONString(jsonObject.getJSONArray("coursewareList")), CoursewareInfo.class);
			if (list != null && !list.isEmpty()) {
				for (CoursewareInfo coursewareInfo : list) {
					ccmMainFragment.adapter.add(coursewareInfo);
				}
			}
		} else if (ccmMainFragment.currentPage > 1) {
			ccmMainFragment.currentPage--;
		}
		ccmMainFragment.adapter.notifyDataSetChanged();
		ccmMainFragment.updatePageLabel();
		
		// 滚到最底部
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				ListView lv = ccmMainFragment.listView.getRefreshableView();
				lv.smoothScrollBy(0, lv.getHeight());
			}
		});
	}

}
