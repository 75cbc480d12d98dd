/*
 * Handles the omsList90DayList response. The array is parsed into fragment.omsList, the total row
 * shows the sum of wkTimeNum2 over all non-null rows, and omsAdapter is attached. A failed
 * request, or an absent or empty array, leaves the screen unchanged.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.OmsList90Days;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class OmsListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    OmsListCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = object.getJSONArray("omsList90DayList");
            if (array != null && array.size() > 0) {
                this.fragment.omsList = gson.fromJson(array.toJSONString(), (new TypeToken<List<OmsList90Days>>() {
                }).getType());
                this.fragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                float totalHours = 0.0F;

                // wkTimeNum2 is added without any parse step. Null rows are skipped, and the sum
                // is kept as a float.
                for(int i = 0; i < this.fragment.omsList.size(); ++i) {
                    if (this.fragment.omsList.get(i) != null) {
                        totalHours += this.fragment.omsList.get(i).getWkTimeNum2();
                    }
                }

                // Example: rows of 7.5 and 8 give 15.5, which is passed with digit argument 2 and
                // suffix "H".
                UiHelper.setFormattedFloatText(totalHours, 2, new StringBuilder(), "H", this.fragment.totalAmountView);
                this.fragment.listView.setAdapter(this.fragment.omsAdapter);
            }
        }

    }
}
