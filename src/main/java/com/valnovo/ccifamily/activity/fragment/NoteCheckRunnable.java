package com.valnovo.ccifamily.activity.fragment;

class NoteCheckRunnable implements Runnable {
    final NoteCheckFragment this$0;

    final  int val$position;

    NoteCheckRunnable(NoteCheckFragment noteCheckFragment, int position) {
        this.this$0 = noteCheckFragment;
        this.val$position = position;
    }

    @Override
    public void run() {
        NoteCheckFragment.updateSmsCountdown(this.this$0, this.val$position-1);
    }
}
