/*
 * Runnable that records the size of the fragment adapter's data list as the fragment's totalCount.
 */
package com.valnovo.ccifamily.activity.fragment;

class MovieSignUpCountUpdater implements Runnable {
    MovieSignUpCountUpdater(MovieSignUpFragment fragment) {
        this.fragment = fragment;
    }

    final MovieSignUpFragment fragment;

    @Override
    public void run() {
        fragment.totalCount = fragment.adapter.getData().size();
    }
}
