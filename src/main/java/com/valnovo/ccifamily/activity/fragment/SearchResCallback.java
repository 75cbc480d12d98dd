/*
 * Handles one page of dish search results for SearchResFragment's pull-to-refresh list. The
 * refresh indicator is stopped on every reply, including a failed one. On success the "dishes"
 * array is parsed with Gson, page 1 replaces the fragment's dishes and later pages append to them.
 * refreshPage then receives the new page along with the total count. An empty first page clears
 * the list and notifies the wrapped adapter directly.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

class SearchResCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SearchResFragment fragment;
    /**
     * Number of the page this request loaded, where 1 means a fresh search.
     */
    final int pageIndex;

    SearchResCallback(SearchResFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        // Done before the success check so the pull indicator never stays spinning after an error.
        this.fragment.resultList.onRefreshComplete();
        if (isSuccess) {
            JSONObject resultObject = JSONObject.parseObject(result);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            List dishList = gson.fromJson(resultObject.getString("dishes"), (new TypeToken<List<DishInfo>>() {
            }).getType());
            int totalCount = resultObject.getInteger("totalCount");
            if (dishList != null && dishList.size() > 0) {
                // Page 1 clears old results first, so a new search does not mix with the previous
                // one; later pages keep what is loaded and add to its end.
                if (this.pageIndex == 1) {
                    this.fragment.dishes.clear();
                    this.fragment.dishes.addAll(dishList);
                } else {
                    Iterator iterator = dishList.iterator();

                    while (iterator.hasNext()) {
                        DishInfo dish = (DishInfo) iterator.next();
                        this.fragment.dishes.add(dish);
                    }
                }

                this.fragment.resultList.refreshPage(dishList, totalCount, dishList.size(), this.pageIndex, 5);
            } else if (this.pageIndex == 1) {
                // The list's adapter is a HeaderViewListAdapter wrapping the real BaseAdapter,
                // which is unwrapped so it can be told the data changed.
                this.fragment.dishes.clear();
                ((BaseAdapter) ((HeaderViewListAdapter) this.fragment.resultList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        }

    }
}
