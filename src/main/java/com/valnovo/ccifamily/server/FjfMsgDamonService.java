/*
 * Keeps MsgService running. A background thread started in onCreate checks every 10 seconds
 * whether MsgService is among the running services, starts it again if not, and stops when
 * onDestroy interrupts it. Bound clients get a binder that starts or stops MsgService with
 * explicit intents.
 */
package com.valnovo.ccifamily.server;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.valnovo.ccifamily.server.msg.FjfMsgDamonAidlInterface;

import java.util.List;

public class FjfMsgDamonService extends Service {
    public static final int defaultFlag = 0;
    /**
     * There is one thread per service instance, and a Thread can be started only once, so onCreate
     * starts it a single time.
     */
    private Thread monitorThread = new Thread() {
        @Override
        public void run() {
            // restart MsgService whenever it is not found running
            while (true) {
                boolean imRun = false;
                ActivityManager am = (ActivityManager) FjfMsgDamonService.this.getSystemService(ACTIVITY_SERVICE);
                // MsgService as the manifest declares it: a service of the app's own process
                List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo info : runningServices) {
                    // Only class names are compared, so a match in any process counts, and the
                    // loop keeps scanning after a hit.
                    if (info.service.getClassName().equals(MsgService.class.getName())) {
                        imRun = true;
                    }
                }
                if (!imRun) {
                    try {
                        Log.i("DamoService", "重新启动服务:MsgService " + binder);
                        // The binder is called in-process here, so this amounts to a direct
                        // startService call.
                        binder.startService();
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
                // look again in 10 s; onDestroy's interrupt ends the loop
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // An interrupt that lands outside the sleep sets the flag, the next sleep then
                    // throws at once, and the thread still ends.
                    return;
                }
            }
        }
    };

    private FjfMsgDamonAidlInterface.Stub binder = new FjfMsgDamonAidlInterface.Stub() {

        @Override
        public void startService() throws RemoteException {
            Intent start = new Intent(FjfMsgDamonService.this, MsgService.class);
            FjfMsgDamonService.this.startService(start);
        }

        @Override
        public void stopService() throws RemoteException {
            Intent stop = new Intent(FjfMsgDamonService.this, MsgService.class);
            FjfMsgDamonService.this.stopService(stop);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        monitorThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        monitorThread.interrupt();
    }
}
