package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class WantContributeEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final IWantContributeFragment this$0;

    WantContributeEmployeeCallback(IWantContributeFragment iWantContributeFragment) {
        this.this$0 = iWantContributeFragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject s = JSON.parseObject(respText);
            JSON emp = s.getJSONObject("emp");
            if (emp != null) {
                String formatter = "yyyy-MM-dd'T'HH:mm:ss";
                Gson gson = UiHelper.buildGson(formatter);
                this.this$0.employee = (Employee) gson.fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                if (this.this$0.employee.getDepartmentName() != null) {
                    this.this$0.mBuNo.setText(this.this$0.employee.getDepartmentName());
                }
            }
        }
    }
}
