package com.valnovo.ccifamily.activity.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Loads the next page of library search results for the current keyword.
 */
class LibrarySearchLoadMoreListener2 implements BaseQuickAdapter.RequestLoadMoreListener {
    final LibrarySearchInfoFragment fragment;

    LibrarySearchLoadMoreListener2(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances on every request, but a search is only sent when the keyword is
        // not an empty string.
        fragment.pageNo += 1;
        if (!"".equals(fragment.keyword)) {
            fragment.searchBooks(fragment.keyword);
        }
    }
}
