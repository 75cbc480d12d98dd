package com.valnovo.ccifamily.activity.fragment;

class WomenRecordRefreshThread extends Thread {
    final WomenRecordDetailFragment this$0;

    WomenRecordRefreshThread(WomenRecordDetailFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Spins until the list has at least one child view, then highlights item 0. Setting
        // formEditable to true ends the loop.
        while (!this.this$0.formEditable) {
            if (this.this$0.areaListView.getChildCount() > 0) {
                WomenRecordDetailFragment.highlightItem(this.this$0, this.this$0.areaListView, 0);
                this.this$0.formEditable = true;
            }
        }
    }
}
