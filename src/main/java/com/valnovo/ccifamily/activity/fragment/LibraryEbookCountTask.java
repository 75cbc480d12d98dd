/*
 * Runnable that records in the library e-book fragment how many records its adapter currently
 * holds, by copying the data list size into loadedCount.
 */
package com.valnovo.ccifamily.activity.fragment;

class LibraryEbookCountTask implements Runnable {
    final LibraryEbookRecordFragment libraryFragment;

    LibraryEbookCountTask(LibraryEbookRecordFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    @Override
    public void run() {
        libraryFragment.loadedCount = libraryFragment.adapter.getData().size();
    }
}
