/*
 * When run, copies the size of the adapter's current data list into the fragment's dataCount
 * field.
 */
package com.valnovo.ccifamily.activity.fragment;

class JobsCountUpdater implements Runnable {
    final InReJobsListFragement fragement;

    JobsCountUpdater(InReJobsListFragement fragement) {
        this.fragement = fragement;
    }

    @Override
    public void run() {
        this.fragement.dataCount = this.fragement.adapter.getData().size();
    }
}
