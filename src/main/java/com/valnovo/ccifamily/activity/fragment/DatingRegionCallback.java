/*
 * Fills the province and city wheels of the search fragment from the regionList response. On
 * success with a non-empty array, it parses AdminRegion objects into the fragment's regions and
 * builds a parallel array of area names for the province wheel. It then does the same with the
 * first region's children for the city wheel. A failure, or an empty or missing array, leaves the
 * wheels and fields untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.AdminRegion;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class DatingRegionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingSearchFragment fragment;

    DatingRegionCallback(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(value);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONArray regionsJson = json.getJSONArray("regionList");
            if (regionsJson != null && regionsJson.size() > 0) {
                this.fragment.regions = gson.fromJson(regionsJson
                                .toJSONString(),
                        new TypeToken<List<AdminRegion>>() {
                        }.getType());
                // regionNames[i] always matches regions.get(i), so a province wheel position maps
                // straight back to its region object; the same holds for childRegionNames and
                // childRegions.
                this.fragment.regionNames = new String[this.fragment.regions.size()];
                for (int i = 0; i < this.fragment.regions.size(); i++)
                    this.fragment.regionNames[i] = (this.fragment.regions.get(i).getAreaName());

                this.fragment.provinceWheel.setAdapter(new StrericWheelAdapter(this.fragment.regionNames));

                // The city wheel starts with the children of region 0, which matches the first
                // entry of the province wheel.
                this.fragment.childRegions = this.fragment.regions.get(0).getChildren();
                this.fragment.childRegionNames = new String[this.fragment.childRegions.size()];
                for (int i = 0; i < this.fragment.childRegions.size(); i++)
                    this.fragment.childRegionNames[i] = this.fragment.childRegions
                            .get(i).getAreaName();

                this.fragment.cityWheel
                        .setAdapter(new StrericWheelAdapter(this.fragment.childRegionNames));
            }
        }
    }
}
