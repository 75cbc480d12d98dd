/*
 * Polling task for the splash fragment. While MainActivity is not in the foreground, it checks
 * device access and reschedules itself every 3000 ms. Once MainActivity is in the foreground, it
 * stops and finishes the host activity unless that activity is MainActivity.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.activity.MainActivity;

class SplashRunnable implements Runnable {
    SplashRunnable(FirstFragment fragment) {
        this.fragment = fragment;
    }

    final FirstFragment fragment;

    @Override
    public void run() {
        if (false == MainActivity.isForeground) {
            if (fragment.getActivity() != null) {
                //check device
                fragment.checkDeviceAccess();
            }
            fragment.splashHandler.postDelayed(this, 3000);
        } else {
            fragment.splashHandler.removeCallbacks(this);

            if (fragment.getActivity() != null && fragment.getActivity().getClass().toString().indexOf("MainActivity") < 0)
                fragment.getActivity().finish();
        }
    }
}
