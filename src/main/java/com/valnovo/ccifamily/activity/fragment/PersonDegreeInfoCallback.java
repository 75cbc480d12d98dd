/*
 * On a successful employee response, it first asks the fragment to load two field-option lists:
 * DEGRESS with index 0 and EDU_FORM with index 1. It then parses the emp object into the
 * fragment's employee. Without an emp object, employee stays unchanged, and a failed request does
 * nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class PersonDegreeInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersondegreeInfosFragment fragment;

    PersonDegreeInfoCallback(PersondegreeInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
        if (success) {
            // The option loads start before the employee is parsed, so they run whether or not emp
            // is present.
            this.fragment.loadFieldOptions("HR_PERSON_CHANGE_FIELD", "DEGRESS", 0);
            this.fragment.loadFieldOptions("HR_PERSON_CHANGE_FIELD", "EDU_FORM", 1);
            JSON json = JSON.parseObject(value);
            JSONObject empJson = ((JSONObject) json).getJSONObject("emp");
            if (empJson != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.fragment.employee = gson.fromJson(empJson
                        .toJSONString(), new TypeToken<Employee>() {
                }.getType());

            }

        }
    }
}
