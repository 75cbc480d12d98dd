/*
 * Application object that, at each process start, registers the crash handler, clears the saved
 * HTTP session id, sets up the download manager with all downloads paused, and runs the app
 * initializer. Shutdown goes through restartApp: it asks ConnectService to stop, and once the
 * stopped callback arrives, or if stop throws, exitProcess destroys the download manager, finishes
 * every activity held in the stack and kills the process.
 */
package com.valnovo.ccifamily.ccm;

import android.app.Application;
import android.preference.PreferenceManager;

import com.download.core.DownloadManagerPro;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.UserDownloadList;
import com.valnovo.ccifamily.ccm.common.init.AppInitializer;
import com.valnovo.ccifamily.server.ConnectService;

import java.util.Stack;

public class CrashApplication extends Application {
    /**
     * Activities to finish on shutdown; it is created in onCreate, so exitProcess depends on
     * onCreate having run.
     */
    private Stack<CcmFragmentActivity> activityStack;

    public DownloadManagerPro downloadManager;

    private void exitProcess() {
        downloadManager.destroy(getApplicationContext());
        // The size is read once and entries are visited by position from 0; null entries are
        // skipped.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();

        // 结束所有活动及进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void restartApp() {
        try {
            ConnectService.stop(this, new ConnectService.OnStoppedListener() {
                @Override
                public void onStopped() {
                    exitProcess();
                }
            });
        } catch (Exception e) {
            // If stop throws, the stopped callback cannot be relied on, so the process is ended
            // here directly.
            exitProcess();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityStack = new Stack<>();
        // Registered first in onCreate so that an uncaught exception in the setup steps below
        // already reaches the crash handler.
        CrashHandler.getInstance().register(this);
        //每次启动或重启，清空保存的sessionId
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("HTTP_JSESSIONID", null).commit();

        if (downloadManager == null) {
            downloadManager = new DownloadManagerPro(this);
        }

        // init runs on every start, even when the field was already set, and is followed by
        // pauseAllDownload.
        downloadManager.init(this, "ccmAtt", 1);
        downloadManager.setNotificationClickActivity(UserDownloadList.class);
        downloadManager.pauseAllDownload();

        new AppInitializer(getApplicationContext()).init();
    }
}
