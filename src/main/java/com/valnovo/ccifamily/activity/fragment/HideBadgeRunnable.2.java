package com.valnovo.ccifamily.activity.fragment;

/**
 * Hides the tapped row's unread badge when run.
 */
class HideBadgeRunnable implements Runnable {
    final NoticeMarkReadCallback callback;

    HideBadgeRunnable(NoticeMarkReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NoticeDetailFragments.hideBadge(callback.itemClickListener.outer, callback.view);
    }
}
