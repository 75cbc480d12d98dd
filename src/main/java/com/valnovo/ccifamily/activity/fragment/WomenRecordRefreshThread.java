/*
 * Busy-waits on its own thread until the area list has child views, then highlights item 0 and
 * sets formEditable, which ends the loop. It never starts polling if formEditable is already true.
 */
package com.valnovo.ccifamily.activity.fragment;

class WomenRecordRefreshThread extends Thread {
    final WomenRecordDetailFragment fragment;

    WomenRecordRefreshThread(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (!this.fragment.formEditable) {
            if (this.fragment.areaListView.getChildCount() > 0) {
                WomenRecordDetailFragment.highlightItem(this.fragment, this.fragment.areaListView, 0);
                this.fragment.formEditable = true;
            }
        }
    }
}
