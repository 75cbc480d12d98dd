/*
 * Runnable that hides the badge of the row view stored in a ResponseCallback by calling the
 * fragment's hideBadge.
 */
package com.valnovo.ccifamily.activity.fragment;

class HideBadgeRunnable implements Runnable {
    final ResponseCallback responseCallback;

    HideBadgeRunnable(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        DatingMsgNoticeListFragments.hideBadge(responseCallback.itemClickListener.fragments, responseCallback.view);
    }
}
