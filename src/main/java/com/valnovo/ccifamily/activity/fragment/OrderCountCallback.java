/*
 * Shows the promoter's order totals. On a successful response it takes the "orderCount" object and
 * converts it with Gson into an OrderCount. The total order number and total benefit are then
 * written as text into the fragment's two views.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.OrderCount;
import com.google.gson.Gson;
import app.common.UiHelper;

class OrderCountCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterStatisticFragment fragment;

    OrderCountCallback(PromoterStatisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jsonObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON orderCountJson = jsonObject.getJSONObject("orderCount");
            // When the key is missing or the request fails, both views keep their current text.
            if(orderCountJson != null) {
                OrderCount orderCount = gson.fromJson(orderCountJson.toJSONString(), OrderCount.class);
                // Both totals must be non-null, because each is turned into display text with
                // toString.
                fragment.totalOrderText.setText(orderCount.getTotalOrderNum().toString());
                fragment.totalBenefitText.setText(orderCount.getTotalBenefit().toString());
            }
        }
    }
}
