/*
 * When the request succeeds, this parses "bkLiberList" into BkLiber objects and stores them in the
 * fragment's liberList. It then installs on mListView a new LibraryListAdapter built over that
 * list. Each successful response replaces the data and the adapter together, and a failure keeps
 * the previous list on screen.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.List;

class LibraryListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final LibraryFirstFragment fragment;

    LibraryListCallback(final LibraryFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject result = JSON.parseObject(resultContent);
            JSONArray bkList = result.getJSONArray("bkLiberList");
            // The response must contain "bkLiberList". getJSONArray returns null for a missing
            // key, and toJSONString would then fail.
            fragment.liberList = gson.fromJson(bkList.toJSONString(), new TypeToken<List<BkLiber>>(){}.getType());
            // The fragment.new syntax creates the inner adapter bound to this particular fragment
            // instance.
            fragment.adapter = fragment.new LibraryListAdapter(fragment.getActivity(), fragment.liberList);
            fragment.mListView.setAdapter(fragment.adapter);
        }
    }
}
