/*
 * Runnable that records the current number of items in the fragment's adapter data in its
 * itemCount field each time it runs.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

class IndexTextCountTask implements Runnable {

    final ContributeIndexTextListFragment fragment;

    IndexTextCountTask(ContributeIndexTextListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.itemCount = fragment.adapter.getData().size();
    }
}
