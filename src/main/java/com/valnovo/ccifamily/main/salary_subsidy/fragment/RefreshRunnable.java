package com.valnovo.ccifamily.main.salary_subsidy.fragment;

/**
 * Wraps SalaryFragment.updateMonthButtons() so it can be passed wherever a Runnable is needed.
 */
class RefreshRunnable implements Runnable {
    final SalaryFragment fragment;

    RefreshRunnable(SalaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateMonthButtons();
    }
}
