/*
 * On pull-to-refresh, resets paging to the first page and reruns the search for the current
 * keyword. An empty keyword skips the search.
 */
package com.valnovo.ccifamily.activity.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class LibrarySearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LibrarySearchInfoFragment fragment;

    LibrarySearchRefreshListener(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.pageNo = 1;
        if (!"".equals(this.fragment.keyword)) {
            this.fragment.searchEbooks(this.fragment.keyword);
        }
    }
}
