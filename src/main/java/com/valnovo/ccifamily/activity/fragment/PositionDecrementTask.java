package com.valnovo.ccifamily.activity.fragment;

class PositionDecrementTask implements Runnable {
    final PersonTelephoneInfosDetailFragment fragment;
    final int position;

    PositionDecrementTask(PersonTelephoneInfosDetailFragment fragment2, int i) {
        this.fragment = fragment2;
        this.position = i;
    }

    @Override
    public void run() {
        // Passes the stored position minus one, so 5 is sent as 4.
        PersonTelephoneInfosDetailFragment.updateCountdown(this.fragment, this.position - 1);
    }
}
