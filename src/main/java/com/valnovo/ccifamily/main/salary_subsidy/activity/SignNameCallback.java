/*
 * Takes the server's reply to the signature request and, on success, opens SalaryActivity with the
 * salary object and the salary start and end date strings from the JSON, then closes the signing
 * screen. A failed reply leaves the screen as it is.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class SignNameCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final SalarySignNameActivity activity;

    SignNameCallback(SalarySignNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(final boolean success, final String result, HttpJsonAsyncOptions option) {
        // The work is posted to the activity's handler, so parsing and starting the activity run
        // on that handler's thread, not on the caller's thread.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    JSONObject ret = JSON.parseObject(result);
                    JSONObject s = ret.getJSONObject("salary");
                    String start = ret.getString("salaryStartDate");
                    String end = ret.getString("salaryEndDate");
                    String str = JSON.toJSONString(s);
                    Intent intent = new Intent(activity, SalaryActivity.class);
                    intent.putExtra("SalaryFragment.SALARYINFO", str);
                    intent.putExtra("SalaryFragment.STARTDATESTR", start);
                    intent.putExtra("SalaryFragment.ENDDATESTR", end);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }
}
