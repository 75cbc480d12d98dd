/*
 * Builds a white line chart and returns it as the whole view, empty at first. It then requests the
 * order counts per day for the report type taken from the arguments. Only the request callback
 * fills the chart, through showCounts, which turns each orderCountList element into an x-axis
 * label and a y entry. If the request fails or the list is missing, the chart stays blank.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

/**
 * The promoter's orders day by day as a line chart (queryOrderCountByDay, the report type as
 * "type" → orderCountList of {orderDate, orderNum}); counts are drawn as whole numbers.
 */
public class PromoterOrderReportsFragment extends BaseFragment {

    private LineChart chart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("訂單報表");
        // The argument key is read exactly as spelled, and a missing argument sends type -1 to the
        // server.
        int reportType = getArguments().getInt("PromoterOrderReportsFragment.reprot_type", -1);
        chart = new LineChart(getActivity());
        chart.setBackgroundColor(Color.WHITE);
        chart.setDescription("");
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "加載中", true, RequestType.GET,
                Urls.queryOrderCountByDay.getValue(), UiHelper.singletonMap("type", String.valueOf(reportType)), null,
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // parseObject runs only on success, and a failure or an answer without
                // orderCountList leaves the chart empty.
                JSONArray counts = success ? JSON.parseObject(result).getJSONArray("orderCountList") : null;
                if (counts != null) {
                    showCounts(counts);
                }
            }
        }));
        return chart;
    }

    private void showCounts(JSONArray counts) {
        List<String> days = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < counts.size(); i++) {
            JSONObject count = counts.getJSONObject(i);
            days.add(count.getString("orderDate"));
            // The entry's x index is the loop position, so it lines up with the label at the same
            // position in days; for example, the third element becomes Entry(orderNum, 2) under
            // the third date.
            entries.add(new Entry(count.getFloatValue("orderNum"), i));
        }
        LineDataSet dataSet = new LineDataSet(entries, "訂單數");
        dataSet.setValueFormatter(new ChartIntegerFormatter(this));
        // Setting data replaces anything drawn before, pairing the full label list with the single
        // data set.
        chart.setData(new LineData(days, dataSet));
    }
}
