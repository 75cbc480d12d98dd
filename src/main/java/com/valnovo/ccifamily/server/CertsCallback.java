/*
 * Logs whether the subscribe of the user's topic succeeded, naming the topic held by MsgService.
 */
package com.valnovo.ccifamily.server;

import android.util.Log;

import org.fusesource.mqtt.client.Callback;

/**
 * Result of subscribing the logged-in user's topic ccf/&lt;userNo&gt;.
 */
class CertsCallback implements Callback<byte[]> {
    final MsgService service;

    CertsCallback(MsgService service) {
        this.service = service;
    }

    /**
     * value holds the QoS levels the broker granted; they are not checked.
     */
    @Override
    public void onSuccess(byte[] value) {
        Log.i("MqttService", "-----------------訂閱成功" + service.userTopic);
    }

    @Override
    public void onFailure(Throwable value) {
        Log.i("MqttService", "-----------------訂閱失敗" + value.getLocalizedMessage());
    }
}
