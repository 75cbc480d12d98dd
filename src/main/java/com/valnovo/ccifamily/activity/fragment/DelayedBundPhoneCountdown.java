/*
 * Runnable that moves the BundPhoneFragment SMS countdown on by one step. When run, it asks the
 * fragment to update the countdown with the stored position minus one, so 60 becomes 59.
 */
package com.valnovo.ccifamily.activity.fragment;

class DelayedBundPhoneCountdown implements Runnable {
        final BundPhoneFragment fragment;
        final int position;

        DelayedBundPhoneCountdown(BundPhoneFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void run() {
            BundPhoneFragment.updateSmsCountdown(fragment, position - 1);
        }
    }
