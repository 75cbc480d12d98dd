/*
 * Handles one of the requests the fragment counts before building its order list. It appends
 * parsed sign tasks to the given list and to hrSignTaskList, records the reported total in
 * hrTaskCount, and counts itself as done. buildOrderList runs only once completedRequests reaches
 * expectedRequests, whether the requests succeeded or failed.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HrSignTask;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class SignCheckedCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SignCheckedFragment fragment;

    final List list;

    SignCheckedCallback(SignCheckedFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        // Stopped first, so the refresh spinner also ends when the request fails.
        this.fragment.listView.onRefreshComplete();
        if (success) {
            JSONObject respObj = JSON.parseObject(respText);
            JSON employeeList = respObj.getJSONArray("signTasks");
            if (employeeList != null) {
                String DATE_TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss";
                Gson gson = UiHelper.buildGson(DATE_TIME_FORMATE);
                List<HrSignTask> parseTaskList = gson.fromJson(employeeList.toJSONString(), new TypeToken<List<HrSignTask>>() {
                }.getType());
                this.list.addAll(parseTaskList);
            }
            // success is reused as a flag here: hrTaskCount takes "total" when it is present and 0
            // when it is not.
            success = true;
            if (respObj.getInteger("total") != null) {
                success = false;
                this.fragment.hrTaskCount = respObj.getInteger("total");
            }
            if (success) {
                this.fragment.hrTaskCount = 0;
            }
            this.fragment.hrSignTaskList.addAll(this.list);
        }
        // An empty list, including after a failed request, sets hasHrSignTasks to false. A
        // non-empty list leaves the flag unchanged.
        if (this.list.size() == 0) {
            this.fragment.hasHrSignTasks = false;
        }
        // Counted on success and on failure alike, so buildOrderList is still reached when a
        // request fails.
        this.fragment.completedRequests++;
        if (this.fragment.completedRequests >= this.fragment.expectedRequests) {
            this.fragment.buildOrderList();
        }
    }
}
