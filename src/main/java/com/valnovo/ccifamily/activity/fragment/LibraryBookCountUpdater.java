/*
 * Runnable that sets the fragment's loadedCount to the number of items currently held in its
 * adapter's data.
 */
package com.valnovo.ccifamily.activity.fragment;

class LibraryBookCountUpdater implements Runnable {
    LibraryBookCountUpdater(LibraryBookRecordPreFragment fragment) {
        this.fragment = fragment;
    }

    final LibraryBookRecordPreFragment fragment;

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
