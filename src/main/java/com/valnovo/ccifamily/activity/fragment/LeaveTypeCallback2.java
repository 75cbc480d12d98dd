/*
 * Stores the leave-period reply on the leave form fragment by parsing the "leaveApplyBList"
 * entries into LeaveApplyB objects. Nothing else is updated here. A failed request, absent array
 * or empty array leaves the earlier list in place. The steps are logged at info level, including
 * the raw reply.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class LeaveTypeCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    LeaveTypeCallback2(ApplyLeaveDetailFragmentNew applyLeaveDetailFragmentNew) {
        this.fragment = applyLeaveDetailFragmentNew;
    }
    //请假时段接口

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        // The endpoint is logged before the success check, so this line appears for failed
        // requests too.
        Log.i("qj--qj---请假时段JOSN数据--1", Urls.queryApplyType.toString());
        if (success) {
            Log.i("qj--qj---请假时段JOSN数据--2", result);
            JSONObject resObj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jA = resObj.getJSONArray("leaveApplyBList");
            if (jA != null && !jA.isEmpty()) {
                this.fragment.leaveApplyBList = gson.fromJson(jA.toJSONString(), new TypeToken<List<LeaveApplyB>>() {
                }.getType());
                Log.i("qj--qj---请假时段JOSN数据", jA.toJSONString());
            }
        }
    }
}
