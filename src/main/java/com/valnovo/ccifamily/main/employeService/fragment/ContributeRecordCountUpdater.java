/*
 * When run, copies the adapter's current item count into the record fragment's totalCount, so the
 * count matches the loaded list.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

class ContributeRecordCountUpdater implements Runnable {

    final ContributeRecordFragment fragment;

    ContributeRecordCountUpdater(ContributeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.totalCount = fragment.adapter.getData().size();
    }
}
