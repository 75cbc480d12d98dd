/*
 * Handles the wagesPluses response. The array is parsed into fragment.wagesPlusList, the total row
 * shows the sum of plusAmount over non-null rows, and wagesPlusAdapter is attached. A failed
 * request, or an absent or empty array, leaves the screen unchanged.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WagesPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class WagesPlusCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    WagesPlusCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = object.getJSONArray("wagesPluses");
            if (array != null && array.size() > 0) {
                this.fragment.wagesPlusList = gson.fromJson(array.toJSONString(), (new TypeToken<List<WagesPlus>>() {
                }).getType());
                this.fragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                float totalAmount = 0.0F;

                // plusAmount is added without parsing. Null rows are skipped, and the sum is kept
                // as a float.
                for(int i = 0; i < this.fragment.wagesPlusList.size(); ++i) {
                    if (this.fragment.wagesPlusList.get(i) != null) {
                        totalAmount += this.fragment.wagesPlusList.get(i).getPlusAmount();
                    }
                }

                Log.i("yl-3---queryW__money", "" + totalAmount);
                // Example: 100.5 and 20.25 sum to 120.75, which is passed with digit argument 3
                // and suffix "元". The same sum is logged just before.
                UiHelper.setFormattedFloatText(totalAmount, 3, new StringBuilder(), "元", this.fragment.totalAmountView);
                this.fragment.listView.setAdapter(this.fragment.wagesPlusAdapter);
            }
        }

    }
}
