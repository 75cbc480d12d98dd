/*
 * Parses the "attendanceDayStrs" array from a monthly attendance reply with a Gson that uses the
 * server's date format, then hands the list to the fragment to refresh its day list.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.AttendanceDayStr;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class AttendanceDayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {


	final AttendanceByMonthFragment fragment;

	AttendanceDayCallback(AttendanceByMonthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if(result){
			JSONObject jsonObject = JSONObject.parseObject(message);
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			com.alibaba.fastjson.JSON attendanceDaysJson = jsonObject.getJSONArray("attendanceDayStrs");
			List<AttendanceDayStr> attendanceDayStrs = null;
			// When the reply has no such array, updateDayList receives null, so it must accept a
			// missing list as well as an empty one.
			if(attendanceDaysJson != null){
				attendanceDayStrs = gson.fromJson(attendanceDaysJson.toJSONString(), new TypeToken<List<AttendanceDayStr>>() {
				}.getType());
			}
			fragment.updateDayList(attendanceDayStrs);
		}
	}
}
