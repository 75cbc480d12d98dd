/*
 * Copies the current size of the fragment adapter's data into loadedCount. The count reflects the
 * data at the moment run executes, not when the runnable was created.
 */
package com.valnovo.ccifamily.activity.fragment;

class MovieSignUpCountRunnable implements Runnable {

    final MovieSignUpRecordFragment fragment;

    MovieSignUpCountRunnable(MovieSignUpRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
