package com.valnovo.ccifamily.activity.fragment;

class RegisterCountdownTask implements Runnable {
    final int seconds;
    final UserRegisterFragment fragment;

    RegisterCountdownTask(UserRegisterFragment fragment, int seconds) {
        this.fragment = fragment;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // Each run calls startCountdown again one step lower, going from seconds to seconds - 1.
        UserRegisterFragment.startCountdown(this.fragment, this.seconds - 1);
    }
}
