/*
 * Runnable that sets the fragment's totalCount to the size of its adapter's data at the moment
 * run() executes.
 */
package com.valnovo.ccifamily.activity.fragment;

class WomenRecordCountUpdater implements Runnable {
    final WomenRecordPartyFragment fragment;

    WomenRecordCountUpdater(WomenRecordPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.totalCount = this.fragment.adapter.getData().size();
    }
}
