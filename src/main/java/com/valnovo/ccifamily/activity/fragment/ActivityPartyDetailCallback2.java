/*
 * Handles the reply to an employee lookup for ActivityPartyDetailFragment. On success it reads the
 * "emp" object from the JSON reply and turns it into an Employee with Gson. It then writes that
 * employee's number and name, department, telephone and mobile phone into four of the fragment's
 * text views. A failed request, or a reply without "emp", leaves the fragment untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class ActivityPartyDetailCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ActivityPartyDetailFragment fragment;

    ActivityPartyDetailCallback2(ActivityPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject resultObject = JSON.parseObject(result);
            JSONObject empObject = resultObject.getJSONObject("emp");
            if (empObject != null) {
                // Date fields in the employee record are parsed with the pattern
                // yyyy-MM-dd'T'HH:mm:ss, which has no time zone part.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                this.fragment.employee = gson.fromJson(empObject.toJSONString(), (new TypeToken<Employee>() {
                }).getType());
                // Number and name are joined by " - ", so number 1001 with name X shows as "1001 -
                // X".
                this.fragment.mEmpNo.setText(this.fragment.employee.getEmpNo() + " - " + this.fragment.employee.getEmpName());
                this.fragment.mPlace.setText(this.fragment.employee.getDepartmentName());
                this.fragment.mPhone.setText(this.fragment.employee.getTelephone());
                this.fragment.mCall.setText(this.fragment.employee.getMobilePhone());
            }
        }

    }
}
