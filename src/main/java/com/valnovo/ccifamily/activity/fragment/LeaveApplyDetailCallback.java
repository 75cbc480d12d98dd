/*
 * When the request succeeds, this reads "leaveApplyBList" into the fragment's leaveRecords and
 * adds each record's type description to leaveTypeOptions. If the fragment already holds a
 * leaveApply, its type description is shown in leaveTypeView and its type code is copied to
 * applyType. An absent or empty list leaves all of these unchanged, including the leaveApply
 * display.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.List;

class LeaveApplyDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ApplyLeaveDetailFragment fragment;

    LeaveApplyDetailCallback(final ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject data = JSON.parseObject(resultContent);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = data.getJSONArray("leaveApplyBList");
            if (jsonArray != null && !jsonArray.isEmpty()) {
                // Parsing uses the response's date pattern, so date fields in LeaveApplyB are read
                // as yyyy-MM-dd'T'HH:mm:ss.
                fragment.leaveRecords = gson.fromJson(jsonArray.toJSONString(),
                        new TypeToken<List<LeaveApplyB>>() {
                        }.getType());
                // One option is added per record, in record order.
                for (int i = 0; i < fragment.leaveRecords.size(); i++) {
                    fragment.leaveTypeOptions.add(fragment.leaveRecords.get(i).getApplyTypeValueDesc());
                }
                // The existing application's type is only applied inside this branch, so it shows
                // only when the response contains records.
                if (fragment.leaveApply != null) {
                    fragment.leaveTypeView.setText(fragment.leaveApply.getApplyTypeValueDesc());
                    fragment.applyType = fragment.leaveApply.getApplyType();
                }
            }
        }
    }
}
