/*
 * Stores the emp object from a successful reply as fragment.employee, parsed by Gson with the
 * yyyy-MM-dd'T'HH:mm:ss date pattern. A failed request or a missing emp leaves the previous
 * employee in place, and nothing is refreshed here.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class PersonContactCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonContactInfosFragment fragment;

    PersonContactCallback(PersonContactInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject obj = JSON.parseObject(s);
            JSONObject emp = obj.getJSONObject("emp");
            if (emp != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                fragment.employee = gson.fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                }.getType());
            }
        }
    }
}
