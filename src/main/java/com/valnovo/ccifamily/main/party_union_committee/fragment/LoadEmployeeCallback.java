/*
 * Fills the applicant and telephone fields of a ComplainDetailFragment from an HTTP JSON response
 * holding an "emp" object. The object is re-serialized by fastjson and parsed into an Employee
 * with a Gson built for the date pattern yyyy-MM-dd'T'HH:mm:ss.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class LoadEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final ComplainDetailFragment fragment;

    public LoadEmployeeCallback(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsStr = JSON.parseObject(result);
            JSON json = jsStr.getJSONObject("emp");
            // When the request fails or the response has no emp object, both fields keep their
            // current text.
            if (json != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                Employee emp = gson.fromJson(json.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                // Shown as number, dash, name: empNo 1001 and empName X give "1001-X".
                fragment.mApplyer.setText(emp.getEmpNo() + "-" + emp.getEmpName());
                fragment.mTelephone.setText(emp.getMobilePhone());
            }
        }
    }
}
