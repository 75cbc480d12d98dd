/*
 * Runnable that finishes the fragment's hosting activity; getActivity() must not be null when it
 * runs.
 */
package com.valnovo.ccifamily.activity.fragment;

class YunFinishRunnable implements Runnable {
    YunFinishRunnable(YunFragment fragment) {
        this.fragment = fragment;
    }

    final YunFragment fragment;

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
