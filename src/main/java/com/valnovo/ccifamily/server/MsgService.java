/*
 * Holds an MQTT connection for the user who last logged in and shows notifications for Message
 * events. onCreate looks up a per-user client id in shared preferences, then in the CommonUtil
 * backup, and otherwise creates one and saves it to both; without a user it stops itself. It then
 * sets up a persistent-session client with reconnect back-off, connects and registers on the
 * EventBus. Bound clients use the binder to start or stop FjfMsgDamonService, reconnect, and
 * subscribe or unsubscribe the user topic. The last subscribed topic is kept under
 * UnSubscribeEmpNo so it can be dropped later.
 */
package com.valnovo.ccifamily.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.server.msg.Message;
import com.valnovo.ccifamily.server.msg.MessageAidlInterface;
import com.valnovo.ccifamily.server.msg.MqttConfig;
import com.valnovo.ccifamily.util.AppUtil;

import app.common.UiHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.URI;
import java.util.Date;

import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import com.valnovo.ccifamily.util.CommonUtil;

public class MsgService extends Service {
    public static Intent stopIntent;
    public static Intent serviceIntent;
    /**
     * Set only once onCreate has a client id; the binder methods and static helpers below use it
     * and need onCreate to have got that far.
     */
    CallbackConnection callbackConnection;
    String clientId;
    /**
     * Holds the stored topic string (for example ccf/E100), not a bare number, and is read again
     * from preferences before each use.
     */
    String unsubscribeEmpNo = "";
    String userTopic;
    private MQTT mqttClient;
    /**
     * Raised after each notification is shown, so each one gets its own notification id and
     * PendingIntent request code.
     */
    private int notificationId = 0;
    private final MessageAidlInterface.Stub binder = new MessageAidlInterface.Stub() {
        @Override
        public void startService() throws RemoteException {
            Log.i("MqttService", "-----------------startService--------------------");
            Intent start = new Intent(MsgService.this, FjfMsgDamonService.class);
            MsgService.this.startService(start);
        }

        @Override
        public void stopService() throws RemoteException {
            Log.i("MqttService", "-----------------stopService--------------------");
            Intent stop = new Intent(MsgService.this, FjfMsgDamonService.class);
            MsgService.this.stopService(stop);
        }

        @Override
        public void doMqttConnect() throws RemoteException {
            // Reuses the existing connection, and the outcome is only logged.
            MsgService.this.callbackConnection.connect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    Log.i("MqttService", "-----------------MQTT鏈接connect成功--------------------");
                }

                @Override
                public void onFailure(Throwable value) {
                    Log.i("MqttService", UiHelper.newBuilderFromString("-----------------MQTT鏈接connect失敗111--------------------").append(value.getLocalizedMessage()).toString());

                }
            });
        }

        @Override
        public void onUserLogin() throws RemoteException {
            MsgService.subscribeUserTopic(MsgService.this);
        }

        @Override
        public void onUserLogout() throws RemoteException {
            Log.i("MqttService", "-----------------反訂閱用戶主題--------------------");
            MsgService.unsubscribeUserTopic(MsgService.this);
        }
    };

    /**
     * Drops the previously stored topic first, then subscribes to ccf/ plus the trimmed user
     * number from the saved login. For a stored ccf/E100 and userNo " E200 ", it unsubscribes
     * ccf/E100, saves ccf/E200 and subscribes to it with EXACTLY_ONCE.
     */
    static void subscribeUserTopic(MsgService context) {

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String emp = sp.getString("UnSubscribeEmpNo", null);
        context.unsubscribeEmpNo = emp;
        // A missing or empty stored topic skips the unsubscribe.
        if (context.unsubscribeEmpNo != null && !context.unsubscribeEmpNo.equals("")) {
            org.fusesource.hawtbuf.UTF8Buffer[] topics = new org.fusesource.hawtbuf.UTF8Buffer[1];
            topics[0] = new org.fusesource.hawtbuf.UTF8Buffer(context.unsubscribeEmpNo);
            context.callbackConnection.unsubscribe(topics, new CertsRequestListener(context));
        }

        String s = CommonUtil.getBackup("com.fragment.loginfragment.userInfo");
        LoginUser userInfo = JSON.parseObject(s, LoginUser.class);
        String empNo = userInfo.getUserNo();
        // A blank user number leaves the stored topic and the subscriptions unchanged.
        if (empNo != null && empNo.trim().length() > 0) {
            context.userTopic = UiHelper.newBuilderFromString("ccf/").append(empNo.trim()).toString();
            SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
            // commit writes synchronously, so the topic is stored before the subscribe is sent.
            edit.putString("UnSubscribeEmpNo", context.userTopic).commit();
            Topic[] topics = new Topic[1];
            topics[0] = new Topic(context.userTopic, QoS.EXACTLY_ONCE);
            context.callbackConnection.subscribe(topics, new CertsCallback(context));
        }
    }

    /**
     * Unsubscribes the stored topic but leaves it in preferences, so the next login unsubscribes
     * it again before subscribing.
     */
    static void unsubscribeUserTopic(MsgService context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String emp = sp.getString("UnSubscribeEmpNo", null);
        context.unsubscribeEmpNo = emp;
        Log.i("MqttService", UiHelper.newBuilderFromString("-----------------unsubscribeEmpNo:").append(context.unsubscribeEmpNo).toString());
        if (context.unsubscribeEmpNo != null && !context.unsubscribeEmpNo.equals("")) {
            org.fusesource.hawtbuf.UTF8Buffer[] topics = new org.fusesource.hawtbuf.UTF8Buffer[1];
            topics[0] = new org.fusesource.hawtbuf.UTF8Buffer(context.unsubscribeEmpNo);
            context.callbackConnection.unsubscribe(topics, new ConnectTypeListener(context));
        }
    }

    static void reconnect(MsgService context) {
        // Uses the same connect callback as onCreate.
        context.callbackConnection.connect(new CancelEnterCallback(context));
    }

    /**
     * Sends the STOP action through startService, so onStartCommand calls stopSelf. This also
     * works from inside onCreate, because the command arrives after onCreate returns.
     */
    public static void stopMsgService(Context activity) {
        stopIntent = new Intent(activity, MsgService.class);
        stopIntent.setAction("MqttService.STOP");
        Log.e("MsgService88", "-----------------stopMsgService-----------------");
        activity.startService(stopIntent);
    }

    public void subscribeCcfTopic() {
        Topic[] topics = new Topic[1];
        // The shared ccf topic uses AT_LEAST_ONCE, unlike the per-user topic.
        topics[0] = new Topic("ccf", QoS.AT_LEAST_ONCE);
        callbackConnection.subscribe(topics, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] value) {
                Log.i("MqttService", UiHelper.newBuilderFromString("-----------------訂閱--subscribePub成功").append(userTopic).toString());
            }

            @Override
            public void onFailure(Throwable value) {
                Log.i("MqttService", UiHelper.newBuilderFromString("-----------------訂閱--subscribePub失敗").append(value.getLocalizedMessage()).toString());
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String empNo = AppUtil.getHistoryUserNo();
        SharedPreferences sharedPreferences;
        sharedPreferences = getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // The key is the user number plus MsgClientId, for example E100MsgClientId for user E100.
        clientId = sharedPreferences.getString(empNo + "MsgClientId", "");
        // Preferences are checked first, and the CommonUtil backup is the fallback when they hold
        // nothing.
        if ("".equals(clientId)) {
            clientId = CommonUtil.getBackup(empNo + "MsgClientId");
        }
        Log.i("MqttService", "-----------------empNo-----------------" + empNo);
        if (clientId == null || clientId.equals("")) {
            if (empNo == null || empNo.equals("")) {
                // With no id and no user there is nothing to connect as, so the service stops
                // before the client is built.
                stopMsgService(getApplicationContext());
                return;
            }
            // The new id joins "ccf", the user number and the current time in milliseconds, and it
            // is saved to both stores so later starts reuse it.
            clientId = UiHelper.concatPair("ccf", empNo).append(new Date().getTime()).toString();
            Context context = getApplicationContext();
            CommonUtil.saveBackup(empNo + "MsgClientId", clientId);
            sharedPreferences = context.getSharedPreferences("AppConfig.preference_name", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            sharedPreferences.edit().putString(empNo + "MsgClientId", clientId).commit();
            Log.i("MqttService", UiHelper.newBuilderFromString("-----------------clientId-----------------").append(clientId).toString());
        }
        mqttClient = new MQTT();
        // The setting ccifamily.mqtt.host (a broker address such as tcp://127.0.0.1:1883) points the
        // client at another broker.
        mqttClient.setHost(URI.create(System.getProperty("ccifamily.mqtt.host", "tcp://mqtt.example:1888")));
        Log.i("MqttService", "-----------------clientId-----------------" + clientId);
        mqttClient.setClientId(clientId);
        // With a persistent session the broker keeps subscriptions and queued messages for this
        // client id across reconnects, which is why the id is stored and reused.
        mqttClient.setCleanSession(false);
        mqttClient.setKeepAlive(MqttConfig.KEEP_ALIVE_TIME);
        mqttClient.setUserName("ccfapp");
        mqttClient.setPassword("MQTT_PASSWORD_PLACEHOLDER");
        mqttClient.setWillTopic("willTopic");
        mqttClient.setWillMessage("willMessage");
        mqttClient.setWillQos(QoS.AT_LEAST_ONCE);
        mqttClient.setWillRetain(false);
        mqttClient.setVersion("3.1.1");
        mqttClient.setConnectAttemptsMax(10L);//重新連接次數
        mqttClient.setReconnectDelay(10);//重新連接延遲
        mqttClient.setReconnectDelayMax(30 * 1000);//重新重試最大間隔30秒
        // Reconnect delays start at 10 ms and double with each try (10, 20, 40 …), up to 30 000
        // ms.
        mqttClient.setReconnectBackOffMultiplier(2);//重試時間*2
        mqttClient.setReceiveBufferSize(MqttConfig.RECEIVE_BUFFER);
        mqttClient.setSendBufferSize(MqttConfig.SEND_BUFFER);
        // Connection callbacks and listener events run on this dispatch queue, not on the main
        // thread.
        mqttClient.setDispatchQueue(Dispatch.createQueue("foo"));
        mqttClient.setTracer(new MsgTracer(this));
        callbackConnection = mqttClient.callbackConnection();
        // The listener is set before connect so that no event from the first connection is missed.
        callbackConnection.listener(new MsgConnectionListener(this));

        callbackConnection.connect(new CancelEnterCallback(this));
        // Registering makes showNotification receive Message events; the early return above skips
        // this step.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate returns before connecting when no user has logged in yet
        if (callbackConnection != null) {
            callbackConnection.disconnect(new ConnectTypeCallback(this));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // started without an action, e.g. by the daemon service
        if (action == null) {
            // START_REDELIVER_INTENT asks the system to recreate the service after its process is
            // killed and to hand back the last delivered intent.
            return Service.START_REDELIVER_INTENT;
        }
        switch (action) {
            case "MqttService.START":
                Log.i("MqttService", "----------start-------------");
                // Starts a service in another package by its explicit component name.
                ComponentName cn = new ComponentName("com.valnovo.fujinfamilydamon", "com.valnovo.fujinfamilydamon.DamonService");
                Intent i = new Intent();
                i.setComponent(cn);
                startService(i);
                break;
            case "MqttService.STOP":
                Log.i("MqttService", "----------stop-------------");
                stopSelf();
                break;
        }
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * PostThread runs this method on the thread that posted the Message event.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void showNotification(Message msg) {
        String title = msg.getMsgTitle();
        String message = msg.getMsgBody();
        Log.i("MqttService", "-----------------showNotification: " + title + "--------------------");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            // A tap goes to NotificationClickReceiver as a broadcast that carries the whole
            // message as JSON.
            Intent queryOpen = new Intent(getApplicationContext(), NotificationClickReceiver.class);
            queryOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            queryOpen.putExtra("MainActivity.queryOpenMsg", JSON.toJSONString(msg));
            // Reusing a request code with FLAG_UPDATE_CURRENT would overwrite the extras of an
            // earlier notification's intent, so each notification uses notificationId.
            PendingIntent clickIntent = PendingIntent.getBroadcast(MsgService.this, notificationId, queryOpen, PendingIntent.FLAG_UPDATE_CURRENT);


            Notification.Builder builder = new Notification.Builder(MsgService.this);
            builder
                    .setContentIntent(clickIntent)
                    .setTicker(title)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(clickIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)//設置 DEFAULT_ALL  DEFAULT_LIGHTS閃光燈  DEFAULT_SOUND聲音
                    .setAutoCancel(true);

            Notification n = builder.build();

            manager.notify(notificationId, n);
            notificationId++;
        } catch (Exception e) {
            // A failure is only logged, and notificationId is not raised.
            Log.e("MqttService", "發送通知出現異常", e);
        }
    }
}
