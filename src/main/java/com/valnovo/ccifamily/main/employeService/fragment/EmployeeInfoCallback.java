/*
 * Fills the publish fragment's employee from a server reply. On success the reply's "emp" object
 * is converted into an Employee by fastjson and stored on the fragment. When that employee has a
 * department name, it is shown in the fragment's mBuNo view.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class EmployeeInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributePublishFragment fragment;

    EmployeeInfoCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A failed reply, or one without an "emp" object, leaves the fragment's employee
            // untouched.
            JSONObject json = jsonObject.getJSONObject("emp");
            if (json != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                // The object is written back to a JSON string so fastjson can bind it to the
                // Employee class.
                String jsonStr = JSON.toJSONString(json);
                fragment.employee = JSON.parseObject(jsonStr, Employee.class);
                if (fragment.employee.getDepartmentName() != null) {
                    fragment.mBuNo.setText(fragment.employee.getDepartmentName());
                }
            }
        }
    }
}
