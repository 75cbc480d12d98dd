/*
 * Receives the response to the query for filed reports and turns its insSetlReportList array into
 * InsSetlReport objects on the fragment. The list is converted by writing fastjson's array back to
 * text and reading it with Gson, so Gson's date pattern decides how timestamps parse.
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

import java.util.ArrayList;

/**
 * Keeps the user's filed reports of this insurance type in archiveReports; a missing list leaves
 * it empty.
 */
class ArchiveReportsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    ArchiveReportsCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        // On failure archiveReports is left untouched, so it keeps whatever it held before.
        if(isSuccess) {
            JSONObject jobj = JSON.parseObject(result);
            // fastjson returns null when the key is absent, which the else branch below handles.
            JSONArray array = jobj.getJSONArray("insSetlReportList");
            if (array != null) {
                // Dates must arrive as text in this exact pattern. A timestamp in another shape
                // makes fromJson throw.
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                // Replaces the list rather than appending, so a repeated query never doubles the
                // entries.
                fragment.archiveReports = gson.fromJson(array.toJSONString(), new TypeToken<ArrayList<InsSetlReport>>() {
                }.getType());
            } else {
                // An empty list instead of null lets readers iterate without a null check.
                fragment.archiveReports = new ArrayList<>();
            }
        }
    }
}
