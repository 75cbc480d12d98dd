/*
 * Loads the next page of ebook search results when the adapter asks for more.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LibrarySearchLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final LibrarySearchInfoFragment fragment;

    LibrarySearchLoadMoreListener(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced even when the keyword is empty and no search is sent.
        fragment.pageNo++;
        //关键字为空时不搜索
        if (!"".equals(fragment.keyword)) {
            fragment.searchEbooks(fragment.keyword);
        }
    }
}
