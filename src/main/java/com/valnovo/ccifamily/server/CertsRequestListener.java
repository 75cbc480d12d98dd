package com.valnovo.ccifamily.server;

import android.util.Log;

import org.fusesource.mqtt.client.Callback;

/**
 * Result of unsubscribing the previous user's topic before the new user's topic is subscribed.
 */
class CertsRequestListener implements Callback<Void> {
    final MsgService service;

    CertsRequestListener(MsgService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void value) {
        Log.i("MqttService", "-----------------反訂閱成功:" + service.unsubscribeEmpNo);
    }

    @Override
    public void onFailure(Throwable value) {
        Log.i("MqttService", "-----------------反訂閱失敗:" + value.getLocalizedMessage());
    }
}
