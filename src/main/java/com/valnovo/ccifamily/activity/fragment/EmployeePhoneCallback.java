/*
 * Loads the employee record for PersonalTelephoneInfosFragment from the reply's emp object, parsed
 * by Gson with the date pattern yyyy-MM-dd'T'HH:mm:ss. If the record has no mobile phone, or there
 * is no emp object at all, the logged-in user's phone number from AppUtil is used instead. A
 * failed request leaves the fragment's employee as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class EmployeePhoneCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonalTelephoneInfosFragment fragment;

    EmployeePhoneCallback(PersonalTelephoneInfosFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSON empJson = JSON.parseObject(response).getJSONObject("emp");
            if (empJson != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.fragment.employee = gson.fromJson(empJson.toJSONString(), (new TypeToken<Employee>() {
                }).getType());
                // A null phone and an empty phone both count as missing.
                if (this.fragment.employee.getMobilePhone() == null || "".equals(this.fragment.employee.getMobilePhone())) {
                    this.fragment.employee.setMobilePhone(AppUtil.loadLoginUser(this.fragment.getActivity()).getMobilePhoneNo());
                }

                this.fragment.employee.getMobilePhone();
            } else if (AppUtil.loadLoginUser(this.fragment.getActivity()).getMobilePhoneNo() != null) {
                // Without an emp object, an Employee is created only when the logged-in user has a
                // phone number; otherwise employee keeps its earlier value.
                this.fragment.employee = new Employee();
                this.fragment.employee.setMobilePhone(AppUtil.loadLoginUser(this.fragment.getActivity()).getMobilePhoneNo());
                this.fragment.employee.getMobilePhone();
            }
        }

    }
}
