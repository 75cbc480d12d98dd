/*
 * Parses the report list in the response with Gson, then feeds each report to two fragment
 * structures: the report-number picker list and a map from number to full record. A later pick is
 * looked up in that map.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsSetlReport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

/**
 * Fills the report-number picker with the filing reports that may be settled, and keeps each
 * report under its number so picking one can copy its details.
 */
class OverSettleCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    OverSettleCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    final InsuReimburseFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            JSONObject jobj = JSON.parseObject(result);
            JSONArray array = jobj.getJSONArray("insSetlReportList");
            // A failed call, a missing array or an empty array leaves the picker unchanged.
            if (array != null && array.size() > 0) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                List<InsSetlReport> reports = gson.fromJson(array.toJSONString(), new TypeToken<List<InsSetlReport>>() {
                }.getType());
                for (InsSetlReport report : reports) {
                    // Both collections are only appended to. A repeated response duplicates the
                    // list entries, and equal report numbers keep only the last report in the map.
                    fragment.reportNoList.add(report.getReportNo());
                    fragment.insSetlReportMap.put(report.getReportNo(), report);
                }
            }
        }
    }
}
