/*
 * When run, stores the number of items in the fragment's menuAdapter in its loadState field.
 */
package com.valnovo.ccifamily.activity.fragment;

class PolicyCountRunnable implements Runnable {
    final PolicyFragment fragment;

    PolicyCountRunnable(PolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadState = fragment.menuAdapter.getData().size();
    }
}
