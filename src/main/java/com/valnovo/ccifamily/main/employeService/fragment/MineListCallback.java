/*
 * Merges one page of a successful list response into ContributeMineFragment.items and refreshes
 * the list. The fragment's pageNo decides whether the page replaces or extends the list. The
 * server's total is shown in mArticleAllCount. A failed response does nothing.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;

import java.util.List;

class MineListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMineFragment fragment;

    MineListCallback(ContributeMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Serializing the array and parsing it again binds each element to ContributeUserInfo.
            List<ContributeUserInfo> items = JSON.parseArray(JSON.toJSONString(jsonObject.getJSONArray("contributeUserInfoList")), ContributeUserInfo.class);

            if (null != items && items.size() > 0) {
                // Page 1 replaces the items and later pages append. For example, 10 rows on page 1
                // give 10 items, and 10 more on page 2 give 20.
                if (fragment.pageNo == 1) {
                    fragment.items.clear();
                    fragment.items.addAll(items);
                } else {
                    for (ContributeUserInfo item : items) {
                        fragment.items.add(item);
                    }
                }

                ((BaseAdapter) ((HeaderViewListAdapter) fragment.mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                // Only appended pages scroll the list ten positions further toward the new rows.
                if(fragment.pageNo > 1)
                    fragment.mListView.getRefreshableView().smoothScrollByOffset(10);

                // loadCount takes the server's total, not the number of rows loaded so far.
                fragment.loadCount = jsonObject.getInteger("total");

                UiHelper.appendAndSetText(new StringBuilder(), fragment.loadCount, "", fragment.mArticleAllCount);
            } else {
                // An empty first page clears the list, while an empty later page keeps the rows
                // already shown.
                if (fragment.pageNo == 1) {
                    fragment.items.clear();
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            }

            // Runs after every successful response, with or without rows.
            ContributeMineFragment.updateFooter(fragment);
        }
    }
}
