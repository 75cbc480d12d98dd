/*
 * One tick of the fragment's countdown: when run, it passes the fragment a value one less than the
 * seconds it was created with.
 */
package com.valnovo.ccifamily.activity.fragment;

class NoteCheckRunnable implements Runnable {
    final NoteCheckFragment fragment;

    final  int seconds;

    NoteCheckRunnable(NoteCheckFragment fragment, int seconds) {
        this.fragment = fragment;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        NoteCheckFragment.updateSmsCountdown(this.fragment, this.seconds-1);
    }
}
