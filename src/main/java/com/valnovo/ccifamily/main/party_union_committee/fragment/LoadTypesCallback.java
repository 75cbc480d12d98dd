/*
 * Fills a ComplainDetailFragment's targetList from the "types" array of an HTTP JSON response. The
 * array is parsed by Gson into TableColumnDesc objects, which are handed one by one to
 * UiHelper.collectColumnAndSum.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class LoadTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final ComplainDetailFragment fragment;

    public LoadTypesCallback(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsStr = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON json = jsStr.getJSONArray("types");
            // Nothing is added when the request fails or the response carries no types array.
            if (json != null) {
                List<TableColumnDesc> values = gson.fromJson(json.toJSONString(),
                        new TypeToken<List<TableColumnDesc>>() {
                        }.getType());
                // the helper adds the item to the list and returns the next index
                for (int i = 0; i < values.size(); ) {
                    // The loop has no increment of its own, so it ends only if the returned index
                    // is greater than i on each pass.
                    i = UiHelper.collectColumnAndSum(values.get(i), fragment.targetList, i, 1);
                }
            }
        }
    }
}
