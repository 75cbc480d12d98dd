/*
 * Runnable that, when run, copies the current size of the vote fragment's adapter data list into
 * the fragment's loadedCount field.
 */
package com.valnovo.ccifamily.activity.fragment;

class ActivityVoteCountRunnable implements Runnable {
    final ActivityVoteFragment fragment;

    ActivityVoteCountRunnable(ActivityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadedCount = this.fragment.adapter.getData().size();
    }
}
