/*
 * Loads the "lavDetailList" array of a response into ChuqinExceptionActivity.attendanceList as
 * Atteemployment records. It binds them to the list view with a new AttendanceAdapter.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.bean.Atteemployment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

class LavDetailListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChuqinExceptionActivity activity;

    LavDetailListCallback(ChuqinExceptionActivity chuqinExceptionActivity) {
        this.activity = chuqinExceptionActivity;
    }

    public void callback(boolean result, String jsonString, HttpJsonAsyncOptions options) {
        if (result) {
            JSONArray jsonObject = JSON.parseObject(jsonString).getJSONArray("lavDetailList");
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // An empty or absent array resets the field to an empty list and leaves the current
            // adapter in place.
            if (jsonObject == null || jsonObject.size() == 0) {
                this.activity.attendanceList = new ArrayList();
                return;
            }
            // Shares attendanceList and listView with ExceptionListCallback, so whichever response
            // is handled last decides the list shown.
            this.activity.attendanceList = gson.fromJson(jsonObject.toJSONString(), new TypeToken<List<Atteemployment>>() {
            }.getType());
            this.activity.listView.setAdapter(this.activity.new AttendanceAdapter(this.activity, this.activity.attendanceList));
        }
    }
}
