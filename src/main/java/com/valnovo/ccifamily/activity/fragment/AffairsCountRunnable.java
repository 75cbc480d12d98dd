/*
 * When run, copies the number of items currently in the fragment's dishAdapter into its totalCount
 * field.
 */
package com.valnovo.ccifamily.activity.fragment;

class AffairsCountRunnable implements Runnable {
    final AffairsAndResFragment fragment;

    AffairsCountRunnable(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.totalCount = fragment.dishAdapter.getData().size();
    }
}
