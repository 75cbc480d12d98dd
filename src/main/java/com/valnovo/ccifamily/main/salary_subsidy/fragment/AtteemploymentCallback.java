/*
 * Handles the attendance query response for SalaryDetailFragment. It reads atteemploymentList from
 * the JSON, stores it in fragment.attendanceList, shows the total row with a summed figure and
 * attaches cardAdapter to the list. When the request fails, or the array is missing or empty,
 * nothing changes, so the fragment keeps whatever list, total and adapter it had.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Atteemployment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

/**
 * Shows Atteemployment rows. Which field is summed, and its unit, depend on fragment.condition.
 */
class AtteemploymentCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    AtteemploymentCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = object.getJSONArray("atteemploymentList");
            if (array != null && array.size() > 0) {
                // The parsed list replaces the fragment's previous attendanceList, and the summing
                // loops below read it back from the fragment.
                this.fragment.attendanceList = gson.fromJson(array.toJSONString(), (new TypeToken<List<Atteemployment>>() {
                }).getType());
                this.fragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                int i;
                int total;
                if ("Q".equals(this.fragment.condition)) {
                    total = 0;

                    // Null rows are skipped. A sumQq that is null or not an integer makes
                    // Integer.parseInt throw, and that exception leaves the callback before the
                    // adapter is set.
                    for(i = 0; i < this.fragment.attendanceList.size(); ++i) {
                        if (this.fragment.attendanceList.get(i) != null) {
                            total += Integer.parseInt(this.fragment.attendanceList.get(i).getSumQq());
                        }
                    }

                    // Example: rows with sumQq "2" and "3" give total 5, which is multiplied by 60
                    // and shown as "300分钟".
                    this.fragment.totalAmountView.setText(total * 60 + "分钟");
                } else if ("TS".equals(this.fragment.condition)) {
                    total = 0;

                    for(i = 0; i < this.fragment.attendanceList.size(); ++i) {
                        // getTimeLeave is added as it is, with no multiplier, so rows of 30 and 45
                        // show "75分钟".
                        if (this.fragment.attendanceList.get(i) != null) {
                            total += this.fragment.attendanceList.get(i).getTimeLeave();
                        }
                    }

                    this.fragment.totalAmountView.setText(total + "分钟");
                } else if ("CARD".equals(this.fragment.condition)) {
                    total = 0;

                    for(i = 0; i < this.fragment.attendanceList.size(); ++i) {
                        // exceptionCount is a string parsed the same way as sumQq, so rows "1" and
                        // "4" show "5次".
                        if (this.fragment.attendanceList.get(i) != null) {
                            total += Integer.parseInt(this.fragment.attendanceList.get(i).getExceptionCount());
                        }
                    }

                    this.fragment.totalAmountView.setText(total + "次");
                }

                // For any other condition the total row is still made visible, but totalAmountView keeps
                // its previous text.
                this.fragment.listView.setAdapter(this.fragment.cardAdapter);
            }
        }

    }
}
