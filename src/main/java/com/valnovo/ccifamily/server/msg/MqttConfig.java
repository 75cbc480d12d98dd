package com.valnovo.ccifamily.server.msg;

/**
 * Settings of the MQTT connection that MsgService opens.
 */
public class MqttConfig {
    /** Seconds between keep-alive pings; MQTT.setKeepAlive takes a short. */
    public static final short KEEP_ALIVE_TIME = 60;
    /** Socket receive buffer in bytes. */
    public static final int RECEIVE_BUFFER = 64 * 1024;
    /** Socket send buffer in bytes. */
    public static final int SEND_BUFFER = 64 * 1024;
}
