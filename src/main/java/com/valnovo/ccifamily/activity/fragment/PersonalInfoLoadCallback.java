/*
 * Handles the reply that loads an employee's personal data. Either way it first calls
 * onRequestFinished on the fragment. On success it reads the "emp" object and converts it to an
 * Employee with a Gson set for the yyyy-MM-dd'T'HH:mm:ss date format, storing the result in the
 * fragment's employee field.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class PersonalInfoLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonalBaseInfoFragment personalInfoFragment;

    PersonalInfoLoadCallback(PersonalBaseInfoFragment personalInfoFragment) {
        this.personalInfoFragment = personalInfoFragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b) {
            // Called before parsing, so the request is marked finished even if parsing then
            // throws.
            personalInfoFragment.onRequestFinished();
            JSONObject result = JSON.parseObject(s);
            JSONObject json = null;
            // Without an "emp" object the employee field keeps its old value.
            if ((json = result.getJSONObject("emp")) != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                // The fastjson object is turned back into text so that Gson, with the date pattern
                // given, does the Employee conversion.
                personalInfoFragment.employee = gson.fromJson(json.toJSONString(), new TypeToken<Employee>() {
                }.getType());
            }
        } else {
            personalInfoFragment.onRequestFinished();
        }
    }
}
