/*
 * The count is a snapshot taken when run() executes. Later changes to the adapter's data do not
 * reach remainingCount until the task runs again.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

/**
 * Copies the adapter's current item count into fragment.remainingCount.
 */
class SalarySureCountTask implements Runnable {
    final SalarySureFragment fragment;

    SalarySureCountTask(SalarySureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.remainingCount = this.fragment.adapter.getData().size();
    }
}
