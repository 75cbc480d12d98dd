/*
 * Connects the pull-to-refresh list for one page position to the notice fragment. Pulling up calls
 * the fragment's static loadPageContent, and pulling down calls fetchPage with false. Both end the
 * refresh animation once their LoadCallback reports that loading has finished.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PubNoticePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final int position;
    final PubNoticeFragment fragment;

    PubNoticePullListener(PubNoticeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        PubNoticeFragment.loadPageContent(fragment, position, new PubNoticeFragment.LoadCallback() {

            @Override
            public void onFinished() {
                // onRefreshComplete has to be called from the callback, or the list keeps showing
                // its loading indicator.
                refreshView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.fetchPage(position, false, new PubNoticeFragment.LoadCallback() {

            @Override
            public void onFinished() {
                refreshView.onRefreshComplete();
            }
        });
    }
}
