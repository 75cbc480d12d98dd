/*
 * Handles the salary query reply for the notice detail fragment by posting the work to the
 * fragment's handler. On success it reads the "salary" object and the pay-period start and end
 * dates. With no salary it shows a short toast; otherwise it opens either the salary display or
 * the signature screen, depending on the salary's sign status.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySignNameActivity;

class NoticeDetailSalaryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    NoticeDetailSalaryCallback(NoticeDetailFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(final boolean successed, final String result, final HttpJsonAsyncOptions options) {
        // The handler runs the body later on its own thread, so the callback parameters are final
        // for the Runnable to capture them.
        this.fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (successed) {
                    JSONObject report = JSON.parseObject(result);
                    JSONObject salary = report.getJSONObject("salary");
                    String startDateStr = report.getString("salaryStartDate");
                    String endDateStr = report.getString("salaryEndDate");
                    // A missing "salary" object stops here with a toast, and no screen is opened.
                    if (salary == null || "".equals(salary)) {
                        Toast.makeText(fragment.getActivity(), "暂无薪资信息！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String salaryInfoStr = JSON.toJSONString(salary);
                    Intent toSalary;
                    // Only signStatus "1" opens SalaryActivity with the salary JSON and both
                    // dates; any other value, including a missing one, goes to
                    // SalarySignNameActivity with the salary JSON alone.
                    if ("1".equals(salary.getString("signStatus"))) {
                        toSalary = new Intent(fragment.getActivity(), SalaryActivity.class);
                        toSalary.putExtra("SalaryFragment.SALARYINFO", salaryInfoStr);
                        toSalary.putExtra("SalaryFragment.STARTDATESTR", startDateStr);
                        toSalary.putExtra("SalaryFragment.ENDDATESTR", endDateStr);
                        fragment.getActivity().startActivity(toSalary);
                        return;
                    }
                    toSalary = new Intent(fragment.getActivity(), SalarySignNameActivity.class);
                    toSalary.putExtra("SignNameActivity.SALARYINFO", salaryInfoStr);
                    fragment.getActivity().startActivity(toSalary);
                }
            }
        });
    }
}
