/*
 * Receives the outcome of the broker connect and, on success, subscribes MsgService's broadcast
 * topic.
 */
package com.valnovo.ccifamily.server;

import android.util.Log;

import org.fusesource.mqtt.client.Callback;

/**
 * Result of connecting to the broker; once connected, the broadcast topic is subscribed.
 */
class CancelEnterCallback implements Callback<Void> {
    final MsgService service;

    CancelEnterCallback(MsgService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void value) {
        Log.i("MqttService", "-----------------MQTT鏈接connect成功--------------------");
        // The broadcast subscribe is issued only from this success path.
        service.subscribeCcfTopic();
    }

    @Override
    public void onFailure(Throwable value) {
        // A failed connect is only logged; nothing here retries it.
        Log.i("MqttService", "-----------------MQTT鏈接connect失敗--------------------" + value.getLocalizedMessage());
    }
}
