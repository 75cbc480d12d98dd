/*
 * Loads the current employee record. On a successful response with an "emp" object, Gson converts
 * that object into the fragment's employee field. When the fragment has no phone set, the
 * employee's mobile number is also shown in currentPhoneView.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

class PersonInfoEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonInfoNoLoginPhoneFragment fragment;

    PersonInfoEmployeeCallback(PersonInfoNoLoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jsonObject = JSON.parseObject(message);
            JSON empJson = jsonObject.getJSONObject("emp");
            if(empJson != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.employee = gson.fromJson(empJson.toJSONString(), new TypeToken<Employee>(){}.getType());
                // A non-null phone leaves currentPhoneView as it was, although the employee field
                // has still been replaced.
                if(fragment.phone == null) {
                    fragment.currentPhoneView.setText(UiHelper.newBuilderFromString("当前手机号：").append(fragment.employee.getMobilePhone()).toString());
                }
            }
        }
    }
}
