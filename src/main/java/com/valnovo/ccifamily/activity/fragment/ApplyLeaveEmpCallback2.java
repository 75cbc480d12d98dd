/*
 * Handles the reply to an employee lookup for the leave-application fragment. On success it reads
 * the "emp" object and turns it into an Employee with a Gson that reads the given date pattern. It
 * then copies name, phone, WeChat number, employee number and department number into the
 * fragment's fields and shows them in its views. A failed request changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class ApplyLeaveEmpCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveEmpCallback2(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            // A reply without an "emp" key gives null here, so the whole update is skipped and the
            // fields keep their earlier values.
            JSONObject empJson = JSON.parseObject(result).getJSONObject("emp");
            if (empJson != null) {
                com.google.gson.Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.fragment.employee = gson.fromJson(empJson.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                this.fragment.empName = this.fragment.employee.getEmpName();
                this.fragment.mobilePhone = this.fragment.employee.getMobilePhone();
                this.fragment.weChatNo = this.fragment.employee.getWeChatNo();
                this.fragment.ownEmpNo = this.fragment.employee.getEmpNo();
                // The applicant view shows the employee number, a " - " separator and the name,
                // for example "12345 - name".
                UiHelper.appendAndSetTextView(new StringBuilder().append(this.fragment.ownEmpNo).append(" - "), this.fragment.empName, this.fragment.applicantView);
                // A missing phone shows an empty string, while a missing WeChat number shows a
                // fixed placeholder text instead.
                this.fragment.mobileView.setText(this.fragment.mobilePhone != null ? this.fragment.mobilePhone : "");
                this.fragment.weChatView.setText(this.fragment.weChatNo != null ? this.fragment.weChatNo : "暫無數據");
                // empNo starts out equal to the user's own number, so the leave is filed for the
                // looked-up employee unless something later changes it.
                this.fragment.empNo = this.fragment.ownEmpNo;
                this.fragment.deptNo = this.fragment.employee.getDeptNo();
            }
        }
    }
}
