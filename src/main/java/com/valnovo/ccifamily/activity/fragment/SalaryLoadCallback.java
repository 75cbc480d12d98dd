/*
 * Shows the salary from a server reply. It reads the "salary" field as a JSON string, parses it
 * with a dated Gson and writes the should-pay and real-pay values into the fragment's two text
 * views.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Salary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class SalaryLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final PayFragment fragment;

	SalaryLoadCallback(PayFragment payFragment) {
		this.fragment = payFragment;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if(result){
			JSONObject jsonObject = JSONObject.parseObject(message);
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			String salaryJson = jsonObject.getString("salary");
			// A missing "salary" field leaves both views as they were.
			if(salaryJson !=null){
				Salary salary = gson.fromJson(salaryJson, new TypeToken<Salary>() {
                }.getType());
                String payTime = salary.getShouldPaySalay();
				// Each view is updated only when its value is present, so a partial record keeps
				// the other view's old text.
				if(payTime !=null){
					fragment.shouldPayView.setText(payTime);
				}
				String actualTime = salary.getRealPaySalary();
				if(actualTime !=null){
					fragment.realPayView.setText(actualTime);
				}
			}
		}
	}
}
