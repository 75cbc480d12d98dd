/*
 * Handles one page of overtime sign history. It stops the refresh indicator and parses
 * overworkSignHisRecordList into the list passed in. It then sets overworkCount from total, or 0
 * when total is absent, and appends the list to overworkSignHisList. Every reply, successful or
 * not, increments completedRequests.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.OverworkSignHis;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This is one of several loads counted through the fragment's fields. Whichever callback reaches
 * expectedRequests builds the order list.
 */
class SignCheckedLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SignCheckedFragment fragment;
    final List list;

    SignCheckedLoadCallback(SignCheckedFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        // The refresh indicator is stopped first, so it ends even when the request failed.
        fragment.listView.onRefreshComplete();
        if (b) {
            JSONObject obj = JSON.parseObject(s);
            JSONArray overworkSignHisRecordList = obj.getJSONArray("overworkSignHisRecordList");
            if (overworkSignHisRecordList != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                // Gson with the yyyy-MM-dd'T'HH:mm:ss date pattern parses the re-serialized array
                // into OverworkSignHis items.
                list.addAll(gson.fromJson(overworkSignHisRecordList.toJSONString(), new TypeToken<List<OverworkSignHis>>() {
                }.getType()));
            }
            fragment.overworkCount = obj.getInteger("total") != null ? obj.getInteger("total") : 0;
            fragment.overworkSignHisList.addAll(list);
        }
        // An empty list, whether from a failed request, a missing array or no records, clears
        // hasOverworkSignHis; a non-empty one never sets it back to true here.
        if (list.size() == 0) {
            fragment.hasOverworkSignHis = false;
        }
        // The fragment's counter must be back at 0 before a new batch starts, or buildOrderList
        // runs too early.
        fragment.completedRequests++;
        // The check uses >=, so replies past the target also rebuild; with expectedRequests 2, the
        // second and any third reply each call buildOrderList.
        if (fragment.completedRequests >= fragment.expectedRequests)
            fragment.buildOrderList();
    }
}
