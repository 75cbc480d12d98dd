package com.valnovo.ccifamily.activity.fragment;

class RegisterCountdownTask implements Runnable {
    final int index;
    final UserRegisterFragment rf;

    RegisterCountdownTask(UserRegisterFragment fragment, int i) {
        this.rf = fragment;
        this.index = i;
    }

    @Override
    public void run() {
        // Each run calls startCountdown again one step lower, going from index to index - 1.
        UserRegisterFragment.startCountdown(this.rf, this.index - 1);
    }
}
