package com.valnovo.ccifamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener for the card-exception list. Pull-up loads the next page and pull-down reloads from page 1.
 */
class CardExceptionPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CardExceptionApplyHFragment this$0;

    CardExceptionPullListener(CardExceptionApplyHFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is advanced before loading, so the load fetches the new page.
        this.this$0.pageNo++;
        this.this$0.loadCardExceptions();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.this$0.pageNo = 1;
        this.this$0.loadCardExceptions();
    }
}
