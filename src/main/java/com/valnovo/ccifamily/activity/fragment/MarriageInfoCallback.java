/*
 * Handles the employee reply for PersonMarrayInfosFragment. The emp object is read into an
 * Employee with Gson and stored on the fragment. marriageLayout is then hidden when isMarried is
 * "0" and shown otherwise.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Loads the employee and shows the marriage section unless the employee is unmarried.
 */
class MarriageInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonMarrayInfosFragment fragment;

    MarriageInfoCallback(PersonMarrayInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions opts) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A failed request, or a reply without emp, leaves both the employee field and the
            // layout as they were.
            JSON emp = jsonObject.getJSONObject("emp");
            if (emp != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.employee = gson.fromJson(emp.toJSONString(),  new TypeToken<Employee>() {}.getType());
                if("0".equals(fragment.employee.getIsMarried())){
                    fragment.marriageLayout.setVisibility(View.GONE);
                } else if("1".equals(fragment.employee.getIsMarried())){
                    fragment.marriageLayout.setVisibility(View.VISIBLE);
                }else {
                    fragment.marriageLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
