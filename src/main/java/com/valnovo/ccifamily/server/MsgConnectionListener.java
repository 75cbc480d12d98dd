package com.valnovo.ccifamily.server;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.server.msg.Message;

import de.greenrobot.event.EventBus;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Listener;

/**
 * Listens on the MQTT connection. Each published payload (JSON of a Message) is posted on the
 * EventBus, where MsgService.showNotification shows it. A connection that fails for good is
 * connected again.
 */
class MsgConnectionListener implements Listener {
    final MsgService service;

    MsgConnectionListener(MsgService service) {
        this.service = service;
    }

    @Override
    public void onConnected() {
        Log.i("MqttService", "-----------------MQTT連接成功--------------------");
    }

    @Override
    public void onDisconnected() {
        Log.i("MqttService", "-----------------MQTT連接斷開--------------------");
    }

    @Override
    public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
        String payload = body.utf8().toString();
        Log.i("MqttService", "-----------------收到消息 " + topic + ": " + payload);
        Message msg;
        try {
            msg = JSON.parseObject(payload, Message.class);
        } catch (Exception e) {
            // not JSON: the payload is the text of the message
            msg = new Message();
            msg.setMsgBody(payload);
        }
        ack.run();
        if (msg != null) {
            EventBus.getDefault().post(msg);
        }
    }

    @Override
    public void onFailure(Throwable value) {
        Log.e("MqttService", "-----------------MQTT連接失敗--------------------", value);
        MsgService.reconnect(service);
    }
}
