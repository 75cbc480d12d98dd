/*
 * Loads the user's record for SelectionSongFragment. A successful reply's userInfo object is
 * converted to an Employee with Gson and stored on the fragment, which is then told through
 * onEmployeeLoaded. A failed reply or a missing userInfo leaves the employee as it was and skips
 * the notification.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

class UserInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final SelectionSongFragment fragment;

    UserInfoCallback(SelectionSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject jsonObject = JSON.parseObject(s);
            JSONObject userObject = jsonObject.getJSONObject("userInfo");
            if (userObject != null) {
                // Gson reads the user's date fields with this pattern, which has no time zone.
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.employee = gson.fromJson(userObject.toJSONString(), Employee.class);
                fragment.onEmployeeLoaded();
            }
        }
    }
}
