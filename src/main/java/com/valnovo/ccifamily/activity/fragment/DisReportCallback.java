/*
 * Loads the published report list into a DisReportPubFragment. A successful reply with a
 * "disReportPubs" array is parsed with a Gson set for the yyyy-MM-dd'T'HH:mm:ss date form. The
 * result is stored as fragment.reports, and a new DisReportAdapter over it is set on
 * reportPubList. Otherwise the current list and adapter stay.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.DisReportAdapter;
import com.valnovo.ccifamily.bean.DisReport;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class DisReportCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DisReportPubFragment fragment;

    DisReportCallback(DisReportPubFragment disReportPubFragment) {
        this.fragment = disReportPubFragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions c) {
        if (b) {
            JSONObject jo = JSON.parseObject(s);
            JSONArray joA = jo.getJSONArray("disReportPubs");
            if (joA != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.reports = gson.fromJson(joA.toJSONString(),
                        new TypeToken<List<DisReport>>() {
                        }.getType());

                // The new adapter gets the same list object that was just stored in
                // fragment.reports.
                fragment.reportPubList.setAdapter(new DisReportAdapter(fragment.getActivity(), fragment.reports));
            }
        }
    }
}
