/*
 * Runnable that copies the size of the fragment adapter's data list into the fragment's
 * loadedCount.
 */
package com.valnovo.ccifamily.activity.fragment;

class MemberFundCountUpdater implements Runnable {
    MemberFundCountUpdater(MemberFundFragment fragment) {
        this.fragment = fragment;
    }

    final MemberFundFragment fragment;

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
