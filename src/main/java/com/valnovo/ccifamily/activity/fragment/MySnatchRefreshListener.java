/*
 * Pull-to-refresh handler for the fragment's list. Pulling up advances pageNo and loads the next
 * page; pulling down resets pageNo to 1 and reloads from the first page.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MySnatchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MySnatchFragment fragment;

    MySnatchRefreshListener(MySnatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageNo ++;
        fragment.loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageNo = 1;
        fragment.loadData();
    }
}
