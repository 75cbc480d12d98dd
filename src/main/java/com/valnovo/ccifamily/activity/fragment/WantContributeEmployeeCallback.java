/*
 * Loads the current employee for the contribution form. A reply with an "emp" object is mapped to
 * an Employee on the fragment, and its department name is shown in mBuNo. A missing object or a
 * failed request leaves the employee and the field unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class WantContributeEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final IWantContributeFragment fragment;

    WantContributeEmployeeCallback(IWantContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject s = JSON.parseObject(respText);
            JSON emp = s.getJSONObject("emp");
            if (emp != null) {
                String formatter = "yyyy-MM-dd'T'HH:mm:ss";
                Gson gson = UiHelper.buildGson(formatter);
                this.fragment.employee = gson.fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                // A null department name keeps whatever text the field already shows.
                if (this.fragment.employee.getDepartmentName() != null) {
                    this.fragment.mBuNo.setText(this.fragment.employee.getDepartmentName());
                }
            }
        }
    }
}
