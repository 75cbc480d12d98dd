/*
 * When run, copies the adapter's current item count into activity.loadedCount; for example, 20
 * loaded rows give loadedCount 20.
 */
package com.valnovo.ccifamily.activity;

class RecommendCountRunnable implements Runnable {
    final InReMyRecommendActivity activity;

    RecommendCountRunnable(InReMyRecommendActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadedCount = activity.adapter.getData().size();
    }
}
