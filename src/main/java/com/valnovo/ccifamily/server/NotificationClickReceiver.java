package com.valnovo.ccifamily.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnovo.ccifamily.activity.MainActivity;

/**
 * Receives the click on a push-message notification and opens MainActivity with the message
 * (extra "MainActivity.queryOpenMsg"), which picks the tab from its taskType.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, MainActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("MainActivity.queryOpenMsg", intent.getStringExtra("MainActivity.queryOpenMsg"));
        context.startActivity(open);
    }
}
