/*
 * Copies the ebook adapter's current item count into the fragment's loadedEbookCount, taking the
 * size at the moment it runs.
 */
package com.valnovo.ccifamily.activity.fragment;

class LibrarySearchCountRunnable2 implements Runnable {
    final LibrarySearchInfoFragment fragment;

    LibrarySearchCountRunnable2(LibrarySearchInfoFragment librarySearchInfoFragment) {
        this.fragment = librarySearchInfoFragment;
    }

    @Override
    public void run() {
        this.fragment.loadedEbookCount = this.fragment.ebookAdapter.getData().size();
    }
}
