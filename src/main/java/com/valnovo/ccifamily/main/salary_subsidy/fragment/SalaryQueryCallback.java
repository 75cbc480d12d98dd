/*
 * Handles the salary query for one year and month. The work is posted to fragment.handler, so
 * bindSalary and then updateMonthButtons run on the handler's thread. The parameters are final so
 * the posted Runnable can read them.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class SalaryQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryFragment fragment;
    final int year;
    final int month;

    SalaryQueryCallback(SalaryFragment fragment, int year, int month) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
    }

    @Override
    public void callback(final boolean success, final String json, HttpJsonAsyncOptions options) {
        this.fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // Only the salary object is re-serialized and passed on, together with the
                    // year and month fixed at construction.
                    String salaryJson = JSON.toJSONString(JSON.parseObject(json).getJSONObject("salary"));
                    fragment.bindSalary(success, salaryJson, year, month);
                    fragment.updateMonthButtons();
                }

            }
        });
    }
}
