/*
 * Shows the crash toast from a worker thread, preparing its own Looper so Toast can run off the
 * main thread and looping until the process dies; a null or blank message gets the generic
 * unknown-error text.
 */
package com.valnovo.ccifamily.ccm;

import android.os.Looper;
import android.widget.Toast;

class CrashMessageThread extends Thread {
    final CrashHandler crashHandler;
    final String message;

    CrashMessageThread(CrashHandler handler, String msg) {
        crashHandler = handler;
        message = msg;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.application, new StringBuilder("程序出错了：").append(message==null||message.trim().length()==0?"内部未知异常":message).append("，程序即将关闭！").toString(), Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
