/*
 * Handles the salary-report response. It parses salaryList into fragment.salaries, fills four
 * summary texts from top-level figures, and then calls configureChart with the fragment. The texts
 * and chart change only when salaryList is present and non-empty; otherwise nothing on screen
 * changes.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Salary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class SalaryReportsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryReportsFormFragment fragment;

    SalaryReportsCallback(SalaryReportsFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray salaryList = object.getJSONArray("salaryList");
            // getFloatValue returns 0 for a missing field, so an absent figure is shown as 0.0.
            float avgSalary = object.getFloatValue("avgSalary");
            float salaryCount = object.getFloatValue("salaryCount");
            float avgCash = object.getFloatValue("avgCash");
            float cashCount = object.getFloatValue("cashCount");
            if (salaryList != null && salaryList.size() > 0) {
                this.fragment.salaries = gson.fromJson(salaryList.toJSONString(), (new TypeToken<List<Salary>>() {
                }).getType());
                // Amounts are rounded to two decimals
                this.fragment.avgSalaryText.setText(UiHelper.newBuilderFromString("平均实发薪资: ").append(Math.round(avgSalary * 100.0F) / 100.0F).append("元").toString());
                // Example: 1234.567 times 100 is 123456.7, which rounds to 123457 and divides back
                // to 1234.57. Because Math.round(float) returns an int, products beyond the int
                // range saturate.
                this.fragment.salaryCountText.setText(UiHelper.newBuilderFromString("实发薪资加总: ").append(Math.round(salaryCount * 100.0F) / 100.0F).append("元").toString());
                // Float concatenation drops trailing zeros, so 12.5 prints as "12.5", not "12.50".
                this.fragment.avgCashText.setText(UiHelper.newBuilderFromString("平均实发奖金: ").append(Math.round(avgCash * 100.0F) / 100.0F).append("元").toString());
                this.fragment.cashCountText.setText(UiHelper.newBuilderFromString("实发奖金加总: ").append(Math.round(cashCount * 100.0F) / 100.0F).append("元").toString());
                SalaryReportsFormFragment.configureChart(this.fragment);
            }
        }

    }
}
