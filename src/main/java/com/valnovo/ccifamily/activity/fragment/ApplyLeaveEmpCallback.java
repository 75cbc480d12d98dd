/*
 * Handles the reply that fetches the leave form's employee record. The "emp" object is re-parsed
 * with Gson into the fragment's employee field and shown as "number - name" in the creator field.
 * For a saved form whose leave type is "H", it also reveals the spouse section and fills it from
 * the employee's partner fields. A failed request or a missing "emp" object changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

/**
* 对于请假单的"申请人信息"匹配处理
 */
class ApplyLeaveEmpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveEmpCallback(ApplyLeaveDetailFragmentNew applyLeaveDetailFragmentNew) {
        this.fragment = applyLeaveDetailFragmentNew;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONObject empObj = resultObj.getJSONObject("emp");
            if (empObj != null) {
                // fastjson reads the envelope, but the Employee itself goes through Gson so its
                // date fields are read with the pattern yyyy-MM-dd'T'HH:mm:ss.
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.fragment.employee = gson.fromJson(empObj.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                if (this.fragment.employee != null) {
                    // A null employee number blanks the field, so the name is never shown without
                    // a number.
                    this.fragment.mCreater.setText(this.fragment.employee.getEmpNo() != null ? this.fragment.employee.getEmpNo() + " - " + this.fragment.employee.getEmpName() : "");
                    // Only a form that already has a form number gets the spouse section; a new
                    // form skips it.
                    if (this.fragment.leaveApply != null && this.fragment.leaveApply.getLeaveFormNo() != null) {
                        if ("H".equals(this.fragment.leaveApply.getLeaveType())) {
                            this.fragment.mPeiOuInfoLinear.setVisibility(View.VISIBLE);
                            // A partner number that is null, empty, or either form of the
                            // character for "none" (traditional or simplified) counts as no
                            // in-company partner. The group row is hidden, the flag shows 否 and no
                            // partner number is written.
                            if (this.fragment.employee.getPartnerEmpNo() == null || "無".equals(this.fragment.employee.getPartnerEmpNo()) || "无".equals(this.fragment.employee.getPartnerEmpNo()) || "".equals(this.fragment.employee.getPartnerEmpNo())) {
                                this.fragment.mIsGroupLinear.setVisibility(View.GONE);
                                this.fragment.mPeiOuName.setText(this.fragment.employee.getPartnerName());
                                this.fragment.mPeiOuId.setText(this.fragment.employee.getPartnerIdNumber());
                                this.fragment.mIscompanyClient.setText("否");
                                return;
                            }
                            // Any other partner number is treated as an in-company employee, so
                            // the group row with that number is shown and the flag reads 是.
                            this.fragment.mIsGroupLinear.setVisibility(View.VISIBLE);
                            this.fragment.mIscompanyClient.setText("是");
                            this.fragment.mPeiOuName.setText(this.fragment.employee.getPartnerName());
                            this.fragment.mPeiOuId.setText(this.fragment.employee.getPartnerIdNumber());
                            this.fragment.mPeiOuNo.setText(this.fragment.employee.getPartnerEmpNo());
                        }
                    }
                }
            }
        }
    }
}
