/*
 * Handles an employee lookup reply for WomenPartyDetailFragment. On success the "emp" object is
 * parsed with Gson into an Employee stored on the fragment. Its number and name, mobile phone and
 * cost number are then written to three text views.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class WomenPartyDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenPartyDetailFragment fragment;

    WomenPartyDetailCallback(WomenPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject resultObject = JSON.parseObject(result);
            JSONObject empObject = resultObject.getJSONObject("emp");
            if (empObject != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                this.fragment.employee = gson.fromJson(empObject.toJSONString(), (new TypeToken<Employee>() {
                }).getType());
                // Gson returns null for empty input, so the views are filled only when an employee
                // was built, while the field itself is assigned either way.
                if (this.fragment.employee != null) {
                    // Number and name are joined by " - ", for example 1001 and X give "1001 - X".
                    this.fragment.mCreater.setText(this.fragment.employee.getEmpNo() + " - " + this.fragment.employee.getEmpName());
                    this.fragment.mPhone.setText(this.fragment.employee.getMobilePhone());
                    this.fragment.mFundDept.setText(this.fragment.employee.getCostNo());
                }
            }
        }

    }
}
