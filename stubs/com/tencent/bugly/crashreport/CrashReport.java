// Stand-in for Tencent Bugly CrashReport: no upload. initCrashReport installs an uncaught-exception
// handler that writes the crash (with app id and user id) to the log, then passes it on to the
// handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static String appId;
    private static String userId;
    private static boolean installed;

    public static class UserStrategy {
        private final Context context;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public static synchronized void initCrashReport(Context context, String id, boolean isDebug, UserStrategy strategy) {
        appId = id;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "crash in " + t.getName() + " (app " + appId + ", user " + userId + ")", e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }
}
