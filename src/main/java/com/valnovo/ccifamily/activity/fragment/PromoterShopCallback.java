/*
 * Loads the promoter's shop. On a successful response carrying a "promoterShop" object, Gson
 * converts that object into the fragment's promoterShop field, and the fragment is then asked to
 * refresh its shop view.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PromoterShop;
import com.google.gson.Gson;
import app.common.UiHelper;

class PromoterShopCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterStatisticFragment fragment;

    PromoterShopCallback(PromoterStatisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jsonObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON promoterShop = jsonObject.getJSONObject("promoterShop");
            if(promoterShop != null) {
                // The field is assigned first, so updateShopView runs with promoterShop already
                // replaced. A failure or missing key skips both steps.
                fragment.promoterShop = gson.fromJson(promoterShop.toJSONString(), PromoterShop.class);
                fragment.updateShopView();
            }
        }
    }
}
