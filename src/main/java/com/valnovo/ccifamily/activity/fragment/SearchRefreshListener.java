/*
 * On pull-to-refresh, goes back to page 1 and reruns the book search for the current keyword; with
 * an empty keyword only the page number is reset.
 */
package com.valnovo.ccifamily.activity.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LibrarySearchInfoFragment fragment;

    SearchRefreshListener(LibrarySearchInfoFragment librarySearchInfoFragment) {
        this.fragment = librarySearchInfoFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.pageNo = 1;
        if (!"".equals(this.fragment.keyword)) {
            this.fragment.searchBooks(this.fragment.keyword);
        }
    }
}
