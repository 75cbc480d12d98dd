/*
 * Watches connectivity broadcasts while the service lives. On each one it finds the app's activity
 * that is on top and posts a network-lost or network-restored task for it to the handler. The
 * lookup runs on a fresh thread, and the tasks run on the handler's thread. stop() stores a single
 * static listener, which onDestroy calls once after it unregisters the receiver.
 */
package com.valnovo.ccifamily.server;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.util.SystemUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ConnectService extends Service {
    public static final int defaultFlag = 0;

    /** Told once the service has been destroyed after stop(). */
    public interface OnStoppedListener {
        void onStopped();
    }

    /**
     * All callers share this one slot, so a second stop() before destruction replaces the earlier
     * listener, which is then never called.
     */
    private static OnStoppedListener stoppedListener;

    /**
     * Stops the service; the listener is called once it is destroyed, or at once when it was not
     * running.
     */
    public static void stop(Context context, OnStoppedListener listener) {
        Intent intent = new Intent(context, ConnectService.class);
        intent.setAction("service_stop");
        stoppedListener = listener;
        // stopService returns false when no instance was running, so onDestroy will not come and
        // the listener is called here instead.
        if (!context.stopService(intent)) {
            stoppedListener = null;
            listener.onStopped();
        }
    }

    /**
     * Created along with the service object on the main thread, so tasks posted to it run on the
     * main thread.
     */
    private Handler handler = new Handler();

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity lookup and the connectivity check happen off the main thread, and only
            // the UI tasks go back through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showNetworkDialog(ConnectService.this);
                }
            }).start();
        }
    };

    static void showNetworkDialog(ConnectService context) {
        BaseActivity currentActivity = null;
        try {
            CrashApplication application = (CrashApplication) context.getApplication();
            Stack<BaseActivity> activityStack = application.getActivityStack();
            if (activityStack != null && !activityStack.isEmpty()) {
                Iterator<BaseActivity> it = activityStack.iterator();
                ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                ComponentName name;
                // Only the top task's top activity is read; an empty list leaves topClsName null,
                // so no activity matches.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                String topClsName = null;
                if (tasks != null && !tasks.isEmpty()) {
                    name = tasks.get(0).topActivity;
                    topClsName = name.getClassName();
                }
                // find the stacked activity that is currently on top
                while (it.hasNext()) {
                    BaseActivity activity = it.next();
                    // Matching by class name picks the first stacked instance when the same
                    // activity class appears more than once.
                    if (activity.getClass().getName().equals(topClsName)) {
                        currentActivity = activity;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(ConnectService.class.getSimpleName(), "网络中断提示窗口操作失败", e);
        }
        // When no activity matches, including after any lookup failure, nothing is shown.
        if (currentActivity == null) {
            return;
        }
        if (!SystemUtil.isNetworkConnected(context.getApplicationContext())) {
            context.handler.post(new NetworkLostTask(context, currentActivity));

        } else {
            context.handler.post(new NetworkRestoredTask(context, currentActivity));
        }
    }

    @Override
    public void onCreate() {
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Log.i(ConnectService.class.getSimpleName(), "注册C监听成功!");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
        Log.i(ConnectService.class.getSimpleName(), "注销C监听成功!");
        // Clearing the field before the call makes the listener run at most once.
        OnStoppedListener listener = stoppedListener;
        stoppedListener = null;
        if (listener != null) {
            listener.onStopped();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
