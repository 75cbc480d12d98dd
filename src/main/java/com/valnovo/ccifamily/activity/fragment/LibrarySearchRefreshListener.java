package com.valnovo.ccifamily.activity.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class LibrarySearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LibrarySearchInfoFragment this$0;

    LibrarySearchRefreshListener(LibrarySearchInfoFragment librarySearchInfoFragment) {
        this.this$0 = librarySearchInfoFragment;
    }

    @Override
    public void onRefresh() {
        this.this$0.pageNo = 1;
        if (!"".equals(this.this$0.keyword)) {
            this.this$0.searchEbooks(this.this$0.keyword);
        }
    }
}
