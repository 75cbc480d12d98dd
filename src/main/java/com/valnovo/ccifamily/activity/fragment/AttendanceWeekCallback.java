/*
 * Turns a successful weekly attendance reply into AttendanceDayStr objects and passes them to the
 * fragment's updateList. A failed request, or a reply without attendanceDayStrs, leaves the
 * fragment unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.AttendanceDayStr;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttendanceWeekCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final AttendanceByWeekFragment fragment;

    AttendanceWeekCallback(AttendanceByWeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean completed, String message, HttpJsonAsyncOptions options) {
        if (completed) {
            JSONObject resultObj = JSON.parseObject(message);
            // The array is re-serialized from fastjson and parsed by Gson, so any date fields are
            // read with the yyyy-MM-dd'T'HH:mm:ss pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray data = resultObj.getJSONArray("attendanceDayStrs");
            if (data != null) {
                List<AttendanceDayStr> weekList = gson.fromJson(data.toJSONString(), new TypeToken<List<AttendanceDayStr>>() {
                }.getType());
                fragment.updateList(weekList);
            }
        }
    }
}
