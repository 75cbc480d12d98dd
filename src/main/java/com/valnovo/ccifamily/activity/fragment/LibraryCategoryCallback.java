/*
 * Refreshes the library category list from the server reply. The shared list is cleared, refilled
 * with BkCategory items parsed from "bkCategoryList", and given an all-categories entry at the top
 * before the adapter redraws.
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

class LibraryCategoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final List data;
    final LibraryAllElebookFragment.CategoryAdapter adapter;

    /**
     * The fragment argument is not stored; data has to be the list the adapter shows for
     * notifyDataSetChanged to show the change.
     */
    LibraryCategoryCallback(LibraryAllElebookFragment libraryAllElebookFragment, List list, LibraryAllElebookFragment.CategoryAdapter categoryAdapter) {
        this.data = list;
        this.adapter = categoryAdapter;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        // A failed request leaves the list and adapter untouched.
        if (isSuc) {
            JSONObject json = JSON.parseObject(content);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray categories = json.getJSONArray("bkCategoryList");
            this.data.clear();
            if (categories != null) {
                this.data.addAll((List) gson.fromJson(categories.toJSONString(), new TypeToken<List<BkCategory>>() {
                }.getType()));
            }
            // Index 0 is always the catch-all entry, so a reply with no categories still leaves
            // one row, and real categories start at index 1.
            this.data.add(0, new BkCategory("", "全部类别", null, null));
            this.adapter.notifyDataSetChanged();
        }
    }
}
