/*
 * Handles the attendance-days response. On success it reads the attendanceDayStrs array and turns
 * it into AttendanceDayStr objects, using a Gson with the date pattern yyyy-MM-dd'T'HH:mm:ss. It
 * then passes the list to the fragment's showAttendanceDays. A failed request does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.AttendanceDayStr;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class AttendanceDayStrCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
     final AttendanceByDateAreaFragment fragment;
    AttendanceDayStrCallback(AttendanceByDateAreaFragment fragment) {
		this.fragment = fragment;
	}
	@Override
    public void callback(boolean success, String value, HttpJsonAsyncOptions options) {
        if(success) {
            JSONObject json = JSON.parseObject(value);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON dayStrJson = json.getJSONArray("attendanceDayStrs");
            List<AttendanceDayStr> dayStrs = null;
            // Without the array the fragment is still called, with null, so showAttendanceDays
            // must accept a null list.
            if(dayStrJson !=null){
                dayStrs = gson.fromJson(dayStrJson.toJSONString(), new TypeToken<List<AttendanceDayStr>>(){}.getType());
            }

            this.fragment.showAttendanceDays(dayStrs);
        }
    }
}
