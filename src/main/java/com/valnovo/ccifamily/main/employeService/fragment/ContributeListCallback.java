/*
 * Merges one page of a successful response into ContributeMainTextListFragment.contributeList. The
 * fragment's pageNo decides whether the page replaces or extends the list. It then refreshes the
 * adapter wrapped by the list's header adapter, and calls updateFooter. No total count is read
 * from the response here.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

/**
 * Loads one page of contributions into ContributeMainTextListFragment. The optional callback runs
 * after every response, successful or not.
 */
class ContributeListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMainTextListFragment fragment;
    /**
     * Invoked with no arguments at the end of callback; may be null when no completion hook is
     * wanted.
     */
    final CommonActionHelper.VoidCallback callback;

    ContributeListCallback(ContributeMainTextListFragment fragment, CommonActionHelper.VoidCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Serializing the array and parsing it again lets fastjson bind each element to
            // ContributeUserInfo.
            List<ContributeUserInfo> items = JSON.parseArray(JSON.toJSONString(jsonObject.getJSONArray("contributeUserInfoList")), ContributeUserInfo.class);

            if (null != items && items.size() > 0) {
                // Page 1 replaces the list and later pages append. For example, 10 rows on page 1
                // give 10 entries, and 10 more on page 2 give 20.
                if (fragment.pageNo == 1) {
                    fragment.contributeList.clear();
                    fragment.contributeList.addAll(items);
                } else {
                    for (ContributeUserInfo item : items) {
                        fragment.contributeList.add(item);
                    }
                }

                ((BaseAdapter) ((HeaderViewListAdapter) fragment.mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                // Only appended pages scroll the list ten positions further toward the new rows.
                if(fragment.pageNo > 1)
                    fragment.mListView.getRefreshableView().smoothScrollByOffset(10);

            } else {
                // An empty first page clears the list and refreshes it, while an empty later page
                // keeps the loaded rows.
                if (fragment.pageNo == 1) {
                    fragment.contributeList.clear();
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            }

            // The footer is updated only on success.
            ContributeMainTextListFragment.updateFooter(fragment);
        }
        // Sits outside the success branch, and the null check allows construction without a hook.
        if(callback != null)
            callback.onComplete();
    }
}
