/*
 * Fills in the applicant for InnerRecruitDetailActivity. It parses the response's "emp" object
 * into an Employee, stores it on the activity and shows its number and name in mApplyer.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class InnerRecruitEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InnerRecruitDetailActivity activity;

    InnerRecruitEmployeeCallback(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    public void callback(boolean result, String jsonString, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject employeeJson = JSON.parseObject(jsonString).getJSONObject("emp");
            // A failed request or a missing "emp" leaves the activity's employee unchanged.
            if (employeeJson != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.activity.employee = (Employee) gson.fromJson(employeeJson.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                // The text is skipped when parsing yields null or the view is not set.
                if (this.activity.employee != null && this.activity.mApplyer != null) {
                    // Example: empNo "E12" and empName "Name" display as "E12 - Name".
                    this.activity.mApplyer.setText(this.activity.employee.getEmpNo() + " - " + this.activity.employee.getEmpName());
                }
            }
        }
    }
}
