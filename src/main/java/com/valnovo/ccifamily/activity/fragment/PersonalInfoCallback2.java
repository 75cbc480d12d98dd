/*
 * Parses the emp object of a personal-info response into an Employee stored on the community-join
 * fragment. It then fills the fragment's four text fields with the number and name, department,
 * telephone and mobile phone.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class PersonalInfoCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CommunityJoinFragment fragment;

    PersonalInfoCallback2(CommunityJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            JSONObject jret = JSON.parseObject(result);
            JSON empJson = jret.getJSONObject("emp");
            // A missing emp object or a failed request leaves the fields as they were.
            if (empJson != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.employee = gson.fromJson(empJson.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                // Number and name are joined with " - " between them, and a null part prints as
                // "null".
                fragment.mEmpNo.setText(fragment.employee.getEmpNo() + " - " + fragment.employee.getEmpName());
                fragment.mPlace.setText(fragment.employee.getDepartmentName());
                fragment.mPhone.setText(fragment.employee.getTelephone());
                fragment.mCall.setText(fragment.employee.getMobilePhone());
            }
        }
    }
}
