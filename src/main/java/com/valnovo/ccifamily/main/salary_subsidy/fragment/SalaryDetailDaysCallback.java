/*
 * Handles the per-day response for SalaryDetailFragment. It parses days into
 * fragment.ecardPosDayList, adds a footer showing the server's cardPosCostFact total, and attaches
 * a new EcardPosDayAdapter over that list. A failed request, or a missing or empty days array,
 * adds nothing.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class SalaryDetailDaysCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    SalaryDetailDaysCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            Log.i("yl-3--endDate-3", json);
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray days = object.getJSONArray("days");
            // This is read with fastjson's getFloatValue, so a missing field gives 0. The footer
            // shows this server value, not a sum of the rows.
            float costTotal = object.getFloatValue("cardPosCostFact");
            if (days != null && days.size() > 0) {
                this.fragment.ecardPosDayList = gson.fromJson(days.toJSONString(), (new TypeToken<List<EcardPosXfdataByDay>>() {
                }).getType());
                View footer = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.salary_detail_foot_layout, null);
                TextView footerText = (TextView)footer.findViewById(R.id.salary_foot_txt);
                UiHelper.setFormattedFloatText(costTotal, 2, UiHelper.newBuilderFromString("总计："), "元", footerText);
                // The footer is added before setAdapter, which ListView requires on older Android
                // versions. Each successful call adds another footer next to any earlier one.
                this.fragment.listView.addFooterView(footer);
                this.fragment.listView.setAdapter(this.fragment.new EcardPosDayAdapter(this.fragment.getActivity(), this.fragment.ecardPosDayList));
            }
        }

    }
}
