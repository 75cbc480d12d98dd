/*
 * Syncs the study log screen with the server reply. It clears isLoading on every reply. On success
 * it reads the userStuLog array, the total count and the total study length. It shows the
 * formatted study length when that is non-zero, replaces the fragment's log list when new entries
 * arrive, and notifies the list adapter. A failed reply is only logged.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.activity.fragment.StuLogFragment.StuLogAdapter;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.ccifamily.ccm.bean.UserStuLog;
import com.google.gson.GsonBuilder;

import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

class StuLogSyncCallback implements HttpJsonOptionsCallback {

	final StuLogFragment stuLogFragment;

	StuLogSyncCallback(StuLogFragment stuLogFragment) {
		this.stuLogFragment = stuLogFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		// Cleared before the outcome is checked, so another sync can start after either a success
		// or a failure.
		stuLogFragment.isLoading = false;
		if (success) {
			JSONObject jsonObject = JSON.parseObject(body);
			new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			if ( jsonObject.getJSONArray("userStuLog").toJSONString() != null) {
				List<UserStuLog> logs = JSON.parseArray(
						JSON.toJSONString(jsonObject.getJSONArray("userStuLog")), UserStuLog.class);	
				
				// getIntValue and getLongValue give 0 when total or userStudyLength is missing.
				stuLogFragment.totalCount = jsonObject.getIntValue("total");
				stuLogFragment.userStudyLength = jsonObject.getLongValue("userStudyLength");
				
				// A zero length leaves the label showing whatever text it had before.
				if (stuLogFragment.userStudyLength != 0) {
					StringBuilder stuLenInfo = new StringBuilder("您的总学习时长: ")
							.append(CommonUtil.formatDuration(stuLogFragment.userStudyLength));
					stuLogFragment.studyLengthView.setText(stuLenInfo.toString());
				}
				// An empty or missing log list keeps the previously shown entries instead of
				// clearing them, e.g. a sync returning zero logs leaves the old rows visible.
				if (logs != null && !logs.isEmpty()) {
					stuLogFragment.logs.clear();
					stuLogFragment.logs.addAll(logs);
				}
				((StuLogAdapter) stuLogFragment.listView.getAdapter()).notifyDataSetChanged();
			}
		} else {
			// On failure neither the list nor the counters are touched.
			Log.e("com.valnovo.fujinfamily.ccm.activity.fragment.StuLogFragment", "学习记录同步失败");
		}
	}

}
