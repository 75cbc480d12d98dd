/*
 * Runnable that copies the adapter's item count into activity.dataCount at the moment it runs, not
 * when it is created.
 */
package com.valnovo.ccifamily.activity;

class SignSearchCountRunnable implements Runnable {
    final SignSearchListActivity activity;

    SignSearchCountRunnable(SignSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataCount = activity.adapter.getData().size();
    }
}
