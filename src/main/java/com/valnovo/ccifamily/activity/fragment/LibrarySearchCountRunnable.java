/*
 * Stores the book adapter's current item count in loadedBookCount, measured when run() executes
 * rather than when the runnable is created.
 */
package com.valnovo.ccifamily.activity.fragment;

class LibrarySearchCountRunnable implements Runnable {
    final LibrarySearchInfoFragment fragment;

    LibrarySearchCountRunnable(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedBookCount = fragment.bookAdapter.getData().size();
    }
}
