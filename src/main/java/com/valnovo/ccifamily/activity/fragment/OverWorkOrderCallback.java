/*
 * Handles the over-work order response. It ends the list's refresh state on every outcome. On
 * success it swaps in the parsed orders, and then it advances the fragment's load counter.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.OverWorkOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads over-work orders for SignCheckingFragment and shares the fragment's loadCount gate with
 * the sign-task loader.
 */
class OverWorkOrderCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SignCheckingFragment fragment;

    OverWorkOrderCallback(SignCheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        fragment.listView.onRefreshComplete();
        // Starting from an empty list means a success without "overWorkOrderList" clears the
        // fragment's orders rather than keeping the old ones.
        List<OverWorkOrder> overWorkOrders = new ArrayList<>();
        if(success) {
            JSONObject jsonObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON overWorkOrdersJson = jsonObject.getJSONArray("overWorkOrderList");
            if (overWorkOrdersJson != null) {
                overWorkOrders = gson.fromJson(overWorkOrdersJson.toJSONString(), new TypeToken<List<OverWorkOrder>>(){}.getType());
            }
            // The fragment's list object is cleared and refilled in place rather than reassigned,
            // unlike SignTasksCallback, which replaces hrSignTasks with a new list.
            fragment.overWorkOrders.clear();
            fragment.overWorkOrders.addAll(overWorkOrders);
        }
        // The count rises on failure too. Starting from 0, the third response, successful or not,
        // triggers updateOrderList, and each further response triggers it again unless loadCount
        // is reset elsewhere.
        fragment.loadCount++;
        if(fragment.loadCount >= 3){
            fragment.updateOrderList();
        }
    }
}
