/*
 * Logs the outcome of the broker disconnect; neither branch changes MsgService state.
 */
package com.valnovo.ccifamily.server;

import android.util.Log;

import org.fusesource.mqtt.client.Callback;

/**
 * Result of disconnecting from the broker when MsgService is destroyed.
 */
class ConnectTypeCallback implements Callback<Void> {
    final MsgService service;

    ConnectTypeCallback(MsgService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void value) {
        Log.i("MqttService", "-----------------MQTT斷開連接成功--------------------");
    }

    /**
     * A failed disconnect is only logged, with the error's localized message; nothing retries it.
     */
    @Override
    public void onFailure(Throwable value) {
        Log.i("MqttService", "-----------------MQTT斷開連接失敗--------------------" + value.getLocalizedMessage());
    }
}
