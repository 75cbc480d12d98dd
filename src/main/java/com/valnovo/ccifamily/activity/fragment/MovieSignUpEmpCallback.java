/*
 * On a successful reply, converts the "emp" object into an Employee with a Gson that reads the
 * given date pattern and stores it on the movie sign-up fragment. No view is updated here.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class MovieSignUpEmpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MovieSignUpFragment fragment;

    MovieSignUpEmpCallback(MovieSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            JSONObject empJson = JSON.parseObject(result).getJSONObject("emp");
            // A failed request or a missing "emp" leaves the earlier employee value in place.
            if (empJson != null) {
                this.fragment.employee = (Employee) UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(empJson.toJSONString(), new TypeToken<Employee>() {
                }.getType());
            }
        }
    }
}
