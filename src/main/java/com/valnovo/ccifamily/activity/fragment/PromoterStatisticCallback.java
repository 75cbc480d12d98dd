/*
 * Shows a promoter's totals from the "orderCount" object in a reply. The object is parsed with
 * Gson into OrderCount, and its total order count and total benefit are written as text into the
 * fragment's two fields. A failed request or a missing object leaves both fields unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.OrderCount;
import com.google.gson.Gson;

import app.common.UiHelper;

class PromoterStatisticCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterStatisticFragment fragment;

    PromoterStatisticCallback(PromoterStatisticFragment promoterStatisticFragment) {
        this.fragment = promoterStatisticFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resObj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject order = resObj.getJSONObject("orderCount");
            if (order != null) {
                OrderCount orderCount = gson.fromJson(order.toJSONString(), OrderCount.class);
                this.fragment.orderCountText.setText(orderCount.getTotalOrderNum().toString());
                this.fragment.benefitText.setText(orderCount.getTotalBenefit().toString());
            }
        }
    }
}
