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

/**
 * Fills the province wheel with the top-level regions and the city wheel with the children of the
 * first region.
 */
class DatingRegionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingSearchFragment this$0;

    DatingRegionCallback(DatingSearchFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(value);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONArray regionsJson = json.getJSONArray("regionList");
            // A missing or empty "regionList" leaves both wheels and the fragment's lists as they
            // were.
            if (regionsJson != null && regionsJson.size() > 0) {
                this.this$0.regions = gson.fromJson(regionsJson
                                .toJSONString(),
                        new TypeToken<List<AdminRegion>>() {
                        }.getType());
                // regionNames keeps the same order as regions, so a wheel position maps straight
                // back to its region.
                this.this$0.regionNames = new String[this.this$0.regions.size()];
                for (int i = 0; i < this.this$0.regions.size(); i++)
                    this.this$0.regionNames[i] = (this.this$0.regions.get(i).getAreaName());

                this.this$0.provinceWheel.setAdapter(new StrericWheelAdapter(this.this$0.regionNames));

                // The city wheel starts with region 0's children to match the province wheel's
                // first item. getChildren() must not be null here or size() throws.
                this.this$0.childRegions = this.this$0.regions.get(0).getChildren();
                this.this$0.childRegionNames = new String[this.this$0.childRegions.size()];
                for (int i = 0; i < this.this$0.childRegions.size(); i++)
                    this.this$0.childRegionNames[i] = this.this$0.childRegions
                            .get(i).getAreaName();

                this.this$0.cityWheel
                        .setAdapter(new StrericWheelAdapter(this.this$0.childRegionNames));
            }
        }
    }
}
