/*
 * Stores the adapter's current row count in the fragment's loadedCount, measured when run()
 * executes, not when the runnable is built.
 */
package com.valnovo.ccifamily.activity.fragment;

class DifficultHelpCountRunnable implements Runnable {
    final DifficultHelpAllFragment fragment;

    DifficultHelpCountRunnable(DifficultHelpAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
