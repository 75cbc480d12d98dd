/*
 * Logs whether the logout unsubscribe of the user's topic succeeded.
 */
package com.valnovo.ccifamily.server;

import android.util.Log;

import org.fusesource.mqtt.client.Callback;

/**
 * Result of unsubscribing the user's topic on logout.
 */
class ConnectTypeListener implements Callback<Void> {
    final MsgService service;

    ConnectTypeListener(MsgService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void value) {
        // unsubscribeEmpNo is read when this runs, so the log shows its value at that moment, not
        // when the unsubscribe was called.
        Log.i("MqttService", "-----------------反訂閱用戶主題成功:" + service.unsubscribeEmpNo);
    }

    @Override
    public void onFailure(Throwable value) {
        Log.i("MqttService", "-----------------反訂閱用戶主題失敗:" + value.getLocalizedMessage());
    }
}
