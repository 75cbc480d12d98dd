/*
 * Runnable that copies the number of records currently held by the fragment's recordAdapter into
 * its loadedCount field, replacing the previous value.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

class ComplainCountUpdater implements Runnable {

    private final ComplainFragment fragment;

    public ComplainCountUpdater(ComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedCount = fragment.recordAdapter.getData().size();
    }
}
