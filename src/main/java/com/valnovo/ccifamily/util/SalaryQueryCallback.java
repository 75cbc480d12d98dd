/*
 * Handles the salary query response for a MenuNavigator. It posts the work to holder.handler,
 * ignores failed responses and reads the "salary" object and the period dates. Depending on
 * whether the salary has been signed, it opens either the salary screen or the signing screen.
 */
package com.valnovo.ccifamily.util;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySignNameActivity;

/**
 * 查询薪资的回调handler
 * 
 *
 */
class SalaryQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final MenuNavigator holder;
	
	SalaryQueryCallback(MenuNavigator holder){
		this.holder = holder;
	}
	
	@Override
	public void callback(final boolean success, final String result, final HttpJsonAsyncOptions option) {
		// All parsing and activity starts run on holder.handler's thread, not on the thread that
		// delivered the response.
		holder.handler.post(new Runnable() {
			@Override
			public void run() {
				
				Log.i("url---Salary---9", success+"");
				if (!success) {
					return;
				}
				
				JSONObject resultjson = JSON.parseObject(result);
				JSONObject salaryjson = resultjson.getJSONObject("salary");
				String salaryStartDate = resultjson.getString("salaryStartDate");
				String salaryEndDate = resultjson.getString("salaryEndDate");
				String salaryInfo = JSON.toJSONString(salaryjson);

				// signStatus "1" opens SalaryActivity with the salary JSON and the start and end
				// dates. Any other value, including a missing one, opens SalarySignNameActivity
				// with only the salary JSON, under a different extra key.
				if ("1".equals(salaryjson.getString("signStatus"))) {
					Intent intent = null;
					intent = new Intent(holder.context, SalaryActivity.class);
					intent.putExtra("SalaryFragment.SALARYINFO", salaryInfo);
					intent.putExtra("SalaryFragment.STARTDATESTR", salaryStartDate);
					intent.putExtra("SalaryFragment.ENDDATESTR", salaryEndDate);
					holder.context.startActivity(intent);
				} else {
					Intent intent = null;
					intent = new Intent(holder.context, SalarySignNameActivity.class);
					intent.putExtra("SignNameActivity.SALARYINFO", salaryInfo);
					holder.context.startActivity(intent);
				}
			}
		});
	}
}
