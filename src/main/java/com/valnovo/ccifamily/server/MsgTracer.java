package com.valnovo.ccifamily.server;

import android.util.Log;

import org.fusesource.mqtt.client.Tracer;

/**
 * Writes the MQTT client's debug lines to the log.
 */
class MsgTracer extends Tracer {
    final MsgService service;

    MsgTracer(MsgService service) {
        this.service = service;
    }

    @Override
    public void debug(String message, Object... args) {
        Log.d("MqttService", String.format(message, args));
    }
}
