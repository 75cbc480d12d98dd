package com.valnovo.ccifamily.activity.fragment;

class ActivityVoteCountRunnable implements Runnable {
    final ActivityVoteFragment this$0;

    ActivityVoteCountRunnable(ActivityVoteFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Snapshots the adapter's current item count. Items added later are not counted until this
        // runs again.
        this.this$0.loadedCount = this.this$0.adapter.getData().size();
    }
}
