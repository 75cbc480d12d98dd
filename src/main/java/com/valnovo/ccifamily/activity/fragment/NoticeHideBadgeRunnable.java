/*
 * Runs NoticeDetailFragments.hideBadge with the mark-read callback's view and the outer object of
 * its item-click listener.
 */
package com.valnovo.ccifamily.activity.fragment;

class NoticeHideBadgeRunnable implements Runnable {
    final NoticeMarkReadCallback callback;

    NoticeHideBadgeRunnable(NoticeMarkReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NoticeDetailFragments.hideBadge(callback.itemClickListener.outer, callback.view);
    }
}
