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
    final SignCheckedFragment this$0;

    final List val$list;

    SignCheckedCallback(SignCheckedFragment signCheckedFragment, List list) {
        this.this$0 = signCheckedFragment;
        this.val$list = list;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        this.this$0.listView.onRefreshComplete();
        if (success) {
            JSONObject respObj = JSON.parseObject(respText);
            JSON employeeList = respObj.getJSONArray("signTasks");
            if (employeeList != null) {
                String DATE_TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss";
                Gson gson = UiHelper.buildGson(DATE_TIME_FORMATE);
                List<HrSignTask> parseTaskList = gson.fromJson(employeeList.toJSONString(), new TypeToken<List<HrSignTask>>() {
                }.getType());
                this.val$list.addAll(parseTaskList);
            }
            success = true;
            if (respObj.getInteger("total") != null) {
                success = false;
                this.this$0.hrTaskCount = respObj.getInteger("total");
            }
            if (success) {
                this.this$0.hrTaskCount = 0;
            }
            this.this$0.hrSignTaskList.addAll(this.val$list);
        }
        if (this.val$list.size() == 0) {
            this.this$0.hasHrSignTasks = false;
        }
        SignCheckedFragment.completedRequests++;
        if (SignCheckedFragment.completedRequests >= SignCheckedFragment.expectedRequests) {
            this.this$0.buildOrderList();
        }
    }
}
