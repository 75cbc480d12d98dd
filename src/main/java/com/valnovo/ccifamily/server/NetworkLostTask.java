package com.valnovo.ccifamily.server;

import com.valnovo.ccifamily.activity.base.BaseActivity;

/**
 * Posted by ConnectService on the main thread when the network is gone: shows the
 * "network changed" popup on the activity on top.
 */
class NetworkLostTask implements Runnable {
    final ConnectService service;
    final BaseActivity activity;

    NetworkLostTask(ConnectService service, BaseActivity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPopup();
    }
}
