package com.valnovo.ccifamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CardExceptionDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyHFragment this$0;

    final CardException val$card;

    CardExceptionDeleteCallback(CardExceptionApplyHFragment cardExceptionApplyHFragment, CardException cardException) {
        this.this$0 = cardExceptionApplyHFragment;
        this.val$card = cardException;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            this.this$0.cardExceptions.remove(this.val$card);
            this.this$0.pendingExceptions.remove(this.val$card);
            BaseAdapter adapter = (BaseAdapter)(((HeaderViewListAdapter) ((ListView) this.this$0.listView.getRefreshableView()).getAdapter()).getWrappedAdapter());
            adapter.notifyDataSetChanged();
        }
    }
}
