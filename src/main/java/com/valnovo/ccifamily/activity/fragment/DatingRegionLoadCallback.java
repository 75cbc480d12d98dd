/*
 * Fills the region pickers of the dating profile editor from a region list returned by the server.
 * The top-level regions and the children of the first one feed two pairs of wheels, start and end.
 * A separate optional pair of wheels gets a fresh copy of the same regions, with a "不限" entry
 * whose area number is "0" put in front of each level. Each name array is built in the same order
 * as its region list, so index i in a wheel and index i in the list name the same region.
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

import java.util.ArrayList;
import java.util.List;

class DatingRegionLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

        final DatingInfoEditFragment fragment;

        DatingRegionLoadCallback(DatingInfoEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void callback(boolean b, String s, HttpJsonAsyncOptions o) {
            if (b) {
                JSONObject jsonObject = JSON.parseObject(s);
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                JSONArray regions = jsonObject.getJSONArray("regionList");
                // An absent or empty region list leaves every wheel and region field untouched.
                if (regions != null && regions.size() > 0) {
                    fragment.regions = gson.fromJson(regions.toJSONString(), new TypeToken<List<AdminRegion>>() {
                    }.getType());
                    fragment.regionNames = new String[fragment.regions.size()];
                    for (int i = 0; i < fragment.regions.size(); i++) {
                        fragment.regionNames[i] = fragment.regions.get(i).getAreaName();
                    }
                    fragment.startRegionWheel.setAdapter(new StrericWheelAdapter(fragment.regionNames));
                    fragment.endRegionWheel.setAdapter(new StrericWheelAdapter(fragment.regionNames));
                    // The first region's getChildren() must not be null here, because its size is
                    // read directly.
                    fragment.childRegions = fragment.regions.get(0).getChildren();
                    fragment.childRegionNames = new String[fragment.childRegions.size()];
                    for (int i = 0; i < fragment.childRegions.size(); i++) {
                        fragment.childRegionNames[i] = fragment.childRegions.get(i).getAreaName();
                    }
                    fragment.startChildWheel.setAdapter(new StrericWheelAdapter(fragment.childRegionNames));
                    fragment.endChildWheel.setAdapter(new StrericWheelAdapter(fragment.childRegionNames));

                    // Parsing the JSON a second time gives separate AdminRegion objects, so the
                    // optional list does not share instances with fragment.regions.
                    List<AdminRegion> optionalRegionList = gson.fromJson(regions.toJSONString(), new TypeToken<List<AdminRegion>>() {
                    }.getType());

                    AdminRegion defaultRegion = new AdminRegion();
                    defaultRegion.setAreaName("不限");
                    defaultRegion.setAreaNo("0");
                    // optionalRegions is added to rather than created here, so the fragment must
                    // have created it beforehand.
                    fragment.optionalRegions.add(defaultRegion);
                    fragment.optionalRegions.addAll(optionalRegionList);
                    // Example: with regions A and B from the server, the optional wheel shows 不限,
                    // A, B, while the start and end wheels show A, B.
                    fragment.optionalRegionNames = new String[fragment.optionalRegions.size()];
                    for (int i = 0; i < fragment.optionalRegions.size(); i++) {
                        fragment.optionalRegionNames[i] = fragment.optionalRegions.get(i).getAreaName();
                    }
                    fragment.optionalRegionWheel.setAdapter(new StrericWheelAdapter(fragment.optionalRegionNames));
                    fragment.optionalChildRegions = new ArrayList<>();
                    List<AdminRegion> firstChildList = fragment.optionalRegions.get(0).getChildren();

                    AdminRegion defaultChild = new AdminRegion();
                    defaultChild.setAreaName("不限");
                    defaultChild.setAreaNo("0");
                    // The child level also begins with "不限", so the optional child wheel offers no
                    // restriction as its first choice.
                    fragment.optionalChildRegions.add(defaultChild);
                    fragment.optionalChildRegions.addAll(firstChildList);
                    fragment.optionalChildRegionNames = new String[fragment.optionalChildRegions.size()];
                    for (int i = 0; i < fragment.optionalChildRegions.size(); i++) {
                        fragment.optionalChildRegionNames[i] = fragment.optionalChildRegions.get(i).getAreaName();
                    }
                    fragment.optionalChildWheel.setAdapter(new StrericWheelAdapter(fragment.optionalChildRegionNames));
                }
            }
        }
    }
