package com.valnovo.ccifamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener for the card-exception list. Pull-up loads the next page and pull-down reloads from page 1.
 */
class CardExceptionPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CardExceptionApplyHFragment fragment;

    CardExceptionPullListener(CardExceptionApplyHFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is advanced before loading, so the load fetches the new page.
        this.fragment.pageNo++;
        this.fragment.loadCardExceptions();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.pageNo = 1;
        this.fragment.loadCardExceptions();
    }
}
