/*
 * Fills the province list and the province-to-city map of a CardApplyDetailFragment from an HTTP
 * JSON reply. On success it reads the "regionList" array and turns it into AdminRegion trees with
 * a Gson set for the yyyy-MM-dd'T'HH:mm:ss date form. Each top-level region adds its name to the
 * fragment's province list, and the names of its children go under that name in the city map. A
 * failed request or a missing array leaves the fragment untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.AdminRegion;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

class AdminRegionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    AdminRegionCallback(CardApplyDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if(success){
            JSONObject jsonObj = JSON.parseObject(result);
            JSONArray joA = jsonObj.getJSONArray("regionList");
            if(joA!=null){
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                List<AdminRegion> regionList = gson
                        .fromJson(joA.toJSONString(), new TypeToken<List<AdminRegion>>() {
                        }.getType());

                // A fresh city list is made for each top-level region and is filled only from that
                // region's direct children.
                for(AdminRegion adminRegion:regionList){
                    List<String> cityList=new ArrayList<>();
                    fragment.provinceList.add(adminRegion.getAreaName());
                    List<AdminRegion> children = adminRegion.getChildren();
                    // Each top-level region is expected to carry a non-null children list, because
                    // it is iterated without a check.
                    for(AdminRegion adminRegion1:children){
                        cityList.add(adminRegion1.getAreaName());
                    }
                    fragment.cityMap.put(adminRegion.getAreaName(),cityList);
                }
            }
        }
    }

}
