/*
 * Handles the reply to deleting one cash-gift application. The pull-to-refresh indicator is
 * stopped on every reply. On success the item is dropped from both the unfinished and the full
 * list and a toast confirms it. The adapter is then reached by unwrapping the header-wrapping
 * adapter, and told to redraw. A failed reply leaves both lists unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CrashGiftDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CrashGiftApplyFragment fragment;
    final CashgiftApplyB item;

    CrashGiftDeleteCallback(CrashGiftApplyFragment fragment, CashgiftApplyB item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        this.fragment.listView.onRefreshComplete();
        if (isSuccess) {
            this.fragment.unfinishedItems.remove(this.item);
            this.fragment.items.remove(this.item);
            Toast.makeText(this.fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            ((BaseAdapter) ((HeaderViewListAdapter) this.fragment.listView.getRefreshableView().getAdapter())
                    .getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
