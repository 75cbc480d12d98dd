/*
 * Records the adapter's current item count as the fragment's loadedCount when run.
 */
package com.valnovo.ccifamily.activity.fragment;

class HotSignUpCountUpdater implements Runnable {
    final HotSignUpFragment fragment;

    HotSignUpCountUpdater(HotSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
