package com.valnovo.ccifamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener for the card-exception list. c loads the next page and e reloads from page 1.
 */
class CardExceptionPullListener implements PullToRefreshBase.f_2<ListView> {
    final CardExceptionApplyHFragment this$0;

    CardExceptionPullListener(CardExceptionApplyHFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
        // pageNo is advanced before loading, so the load fetches the new page.
        this.this$0.pageNo++;
        this.this$0.loadCardExceptions();
    }

    @Override
    public void e(PullToRefreshBase<ListView> refreshView) {
        this.this$0.pageNo = 1;
        this.this$0.loadCardExceptions();
    }
}
