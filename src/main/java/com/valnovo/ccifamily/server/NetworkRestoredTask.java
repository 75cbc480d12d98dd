package com.valnovo.ccifamily.server;

import com.valnovo.ccifamily.activity.base.BaseActivity;

/**
 * Posted by ConnectService on the main thread when the network is back: hides the popup that
 * NetworkLostTask showed.
 */
class NetworkRestoredTask implements Runnable {
    final ConnectService service;
    final BaseActivity activity;

    NetworkRestoredTask(ConnectService service, BaseActivity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissPopup();
    }
}
