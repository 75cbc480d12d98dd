/*
 * Refreshes a library category list from a server reply and tells its adapter to redraw. On
 * success the shared list is cleared and refilled with the BkCategory objects parsed from
 * "bkCategoryList", and a synthetic all-books entry is put at the front. A failed request leaves
 * the list and the adapter untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class BkCategoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final List list;
    final LibraryAllBookFragment.CategoryAdapter adapter;

    /**
     * The fragment argument is not kept; only the list and the adapter are used.
     */
    BkCategoryCallback(LibraryAllBookFragment libraryAllBookFragment, List list, LibraryAllBookFragment.CategoryAdapter categoryAdapter) {
        this.list = list;
        this.adapter = categoryAdapter;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jo = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray joA = jo.getJSONArray("bkCategoryList");
            list.clear();
            if (joA != null) {
                List<BkCategory> categories = gson.fromJson(joA.toJSONString(), new TypeToken<List<BkCategory>>() {
                }.getType());
                list.addAll(categories);
            }
            // The all-books entry goes in at index 0 even when the array is absent, so any
            // successful reply yields at least one row.
            list.add(0, new BkCategory(null, "全部图书", null, null));
            adapter.notifyDataSetChanged();
        }
    }
}
