/*
 * Runs as a foreground service from creation and shows a minimum-priority notification that opens
 * FirstActivity when tapped; it allows no binding.
 */
package com.valnovo.ccifamily.server;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FirstActivity;

public class BootstrapService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("stop self to clear the notification");
        System.out.println("+++++++++++++ startForeground +++++++++++++++++");
        NotificationManager managerCompat = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
        notification.setContentTitle("C之家消息服務").setContentText("").setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        Intent intent = new Intent(this, FirstActivity.class);
        // FLAG_UPDATE_CURRENT with request code 2 reuses one PendingIntent for this target and
        // refreshes its extras instead of making a new one.
        PendingIntent pending = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pending);
        notification.setPriority(NotificationCompat.PRIORITY_MIN).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
        // Id 8888 ties the notification to the service, and it stays until the service leaves the
        // foreground or stops.
        startForeground(8888, notification.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent i) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
