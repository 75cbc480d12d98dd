/*
 * Loads the current employee's record for a card-exception application. On success, the emp object
 * in the JSON reply is converted by a date-aware Gson and stored on the fragment, and a reply
 * without emp is ignored. On failure, if the fragment is still attached, a CustomDialog built with
 * setCancelOnOut(false) reports the error and finishes the activity when confirmed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class EmployeeInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyBFragment fragment;

    EmployeeInfoCallback(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject body = JSON.parseObject(result);
            JSON sb = body.getJSONObject("emp");
            if (sb == null) {
                return;
            }
            // The pattern expects date fields written with a literal T between the date and the
            // time and with no zone part.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            Employee employee = gson.fromJson(sb.toJSONString(), new TypeToken<Employee>() {
            }.getType());
            this.fragment.employee = employee;
        } else if (this.fragment.getActivity() != null) {
            new CustomDialog.Builder(this.fragment.getActivity()).setTitle("异常信息").setMessage("个人信息获取异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EmployeeInfoCallback.this.fragment.getActivity().finish();
                }
            }).setCancelOnOut(false).create().show();
        }
    }
}
