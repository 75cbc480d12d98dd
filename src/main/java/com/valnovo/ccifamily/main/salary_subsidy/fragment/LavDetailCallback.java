/*
 * Handles the lavDetailList response. The array is parsed into fragment.lavDetailList, the total
 * row shows the summed lavHour values and lavAdapter is attached. When the request fails, or the
 * array is absent or empty, nothing changes.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class LavDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    LavDetailCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = object.getJSONArray("lavDetailList");
            if (array != null && array.size() > 0) {
                this.fragment.lavDetailList = gson.fromJson(array.toJSONString(), (new TypeToken<List<LavDetail>>() {
                }).getType());
                this.fragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                float totalHours = 0.0F;

                // Null rows are skipped. Each lavHour is a string parsed with Float.parseFloat,
                // which throws on a null or non-numeric value and stops the callback before the
                // adapter is set.
                for(int i = 0; i < this.fragment.lavDetailList.size(); ++i) {
                    if (this.fragment.lavDetailList.get(i) != null) {
                        totalHours += Float.parseFloat(this.fragment.lavDetailList.get(i).getLavHour());
                    }
                }

                // Example: "1.5" and "2.25" sum to 3.75, which is passed with digit argument 3 and
                // suffix "小时".
                UiHelper.setFormattedFloatText(totalHours, 3, new StringBuilder(), "小时", this.fragment.totalAmountView);
                this.fragment.listView.setAdapter(this.fragment.lavAdapter);
            }
        }

    }
}
