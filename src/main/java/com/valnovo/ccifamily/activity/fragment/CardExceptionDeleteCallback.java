/*
 * After a successful delete request, removes the given card exception from both of the fragment's
 * lists and redraws the list. A failed request changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CardExceptionDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyHFragment fragment;

    final CardException card;

    CardExceptionDeleteCallback(CardExceptionApplyHFragment cardExceptionApplyHFragment, CardException cardException) {
        this.fragment = cardExceptionApplyHFragment;
        this.card = cardException;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            this.fragment.cardExceptions.remove(this.card);
            this.fragment.pendingExceptions.remove(this.card);
            // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. The inner
            // BaseAdapter must be unwrapped before notifyDataSetChanged can be called.
            BaseAdapter adapter = (BaseAdapter)(((HeaderViewListAdapter) this.fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter());
            adapter.notifyDataSetChanged();
        }
    }
}
