/*
 * Loads the order list for the sign-checking screen. Each response ends the pull-to-refresh
 * spinner, and a successful one replaces the fragment's orders with the parsed "wfOrderList". The
 * fragment's shared loadCount goes up whether or not the request succeeded.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This is one of several list loads. The order list redraws only once the fragment's counter
 * reaches 3.
 */
class SignCheckingListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SignCheckingFragment fragment;

    SignCheckingListCallback(SignCheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions o) {
        fragment.listView.onRefreshComplete();

        List<WfOrder> wfOrders = new ArrayList<>();
        if (b) {
            JSONObject jsonObject = JSON.parseObject(s);
            JSONArray orderJsonList = jsonObject.getJSONArray("wfOrderList");
            // A successful response without "wfOrderList" still clears the orders, because the
            // empty list is copied in.
            if (orderJsonList != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                wfOrders = gson.fromJson(orderJsonList.toJSONString(), new TypeToken<List<WfOrder>>() {
                }.getType());
            }
            fragment.orders.clear();
            fragment.orders.addAll(wfOrders);
        }
        // Counting failures too means a failed request does not hold back the redraw; once the
        // count reaches 3, each later response redraws as well.
        fragment.loadCount++;
        if (fragment.loadCount >= 3) {
            fragment.updateOrderList();
        }
    }
}
