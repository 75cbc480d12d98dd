package com.valnovo.ccifamily.activity.fragment;

class PositionDecrementTask implements Runnable {
    final PersonTelephoneInfosDetailFragment fragment;
    final int seconds;

    PositionDecrementTask(PersonTelephoneInfosDetailFragment fragment, int seconds) {
        this.fragment = fragment;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // Passes the stored seconds minus one, so 5 is sent as 4.
        PersonTelephoneInfosDetailFragment.updateCountdown(this.fragment, this.seconds - 1);
    }
}
