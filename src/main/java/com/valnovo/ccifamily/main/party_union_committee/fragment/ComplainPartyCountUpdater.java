/*
 * Runnable that stores the current size of the fragment's adapter data list in its totalCount
 * field, overwriting any earlier value.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

class ComplainPartyCountUpdater implements Runnable {

    private final ComplainPartyFragment fragment;

    public ComplainPartyCountUpdater(ComplainPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.totalCount = fragment.adapter.getData().size();
    }
}
