/*
 * Loads the current employee's record for the cash gift form. On success the "emp" object, if
 * present, is parsed with Gson into the fragment's employee field, and a success without it
 * changes nothing. On a failed request an alert reports the error, and its only button closes the
 * hosting activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class CashgiftEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CashgiftApplyDetialFragment fragment;

    CashgiftEmployeeCallback(CashgiftApplyDetialFragment cashgiftApplyDetialFragment) {
        this.fragment = cashgiftApplyDetialFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resObj = JSON.parseObject(result);
            JSONObject emp = resObj.getJSONObject("emp");
            if (emp != null) {
                this.fragment.employee = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                return;
            }
            return;
        }
        // Because of setCancelable(false), neither the back key nor a tap outside closes the
        // alert, so the user must press 确定, which also finishes the activity.
        new AlertDialog.Builder(this.fragment.getActivity()).setMessage("个人信息获取异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CashgiftEmployeeCallback.this.fragment.getActivity().finish();
            }
        }).setCancelable(false).create().show();
    }
}
