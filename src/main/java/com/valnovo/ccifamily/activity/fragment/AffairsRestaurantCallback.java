/*
 * Handles the reply to a restaurant-area request. It pulls the "restarants" array out with
 * fastjson, maps it to RestaInfo objects with Gson, and passes the whole list to the fragment's
 * area dialog. It then loads dishes for the first child area of the first restaurant. A failed
 * request does nothing, and a parse or access error shows a short toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RestaInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AffairsRestaurantCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AffairsAndResFragment fragment;

    AffairsRestaurantCallback(AffairsAndResFragment affairsAndResFragment) {
        this.fragment = affairsAndResFragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            try {
                JSONObject v = JSON.parseObject(respText);
                JSON resta = v.getJSONArray("restarants");
                if (resta != null) {
                    // fastjson only extracts the array, which is then turned back into text for
                    // Gson; dates are read as year-month-day'T'time with no zone.
                    List<RestaInfo> restaList = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(resta.toJSONString(), new TypeToken<List<RestaInfo>>() {
                    }.getType());
                    if (restaList != null && restaList.size() > 0) {
                        AffairsAndResFragment.showAreaDialog(this.fragment, restaList);
                        if (restaList.get(0).getChildren().size() > 0 && restaList.get(0).getChildren().get(0) != null) {
                            // The title wraps the parent and child area names in dashes; parent A
                            // and child B give ---AB---. The child's area number picks the dishes
                            // to load.
                            String titleAreaName = "---" + restaList.get(0).getAreaName() + restaList.get(0).getChildren().get(0).getAreaName() + "---";
                            String area = restaList.get(0).getChildren().get(0).getAreaNo();
                            if (titleAreaName != null) {
                                this.fragment.loadDishes(titleAreaName, area);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Also catches a null children list or null fields, so bad data shows this toast
                // instead of crashing.
                Toast.makeText(MainActivity.instance, "页面数据异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
