/*
 * Process-wide uncaught exception handler: register keeps the application, saves the previous
 * default handler and installs this singleton. On a crash it logs the throwable, starts a thread
 * that shows a toast, waits five seconds, then calls restartApp, which ends the process.
 */
package com.valnovo.ccifamily.ccm;

import android.util.Log;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    CrashApplication application;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器,设置该CrashHandler为程序的默认处理器
     */
    public void register(CrashApplication app) {
        application = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            // Prefers the cause's message, e.g. a RuntimeException wrapping an
            // IOException("timeout") shows "timeout"; a null message is replaced later in
            // CrashMessageThread.
            String msg = throwable.getCause() == null ? throwable.getMessage() : throwable.getCause().getMessage();
            Log.e("CrashHandler", "CCM程序内部运行时异常", throwable);
            new CrashMessageThread(this, msg).start();
        }

        try {
            // Blocks the crashing thread for five seconds so the toast is visible before
            // restartApp kills the process.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Log.e("CrashHandler", "Error : ", e);
        }

        application.restartApp();
    }
}
