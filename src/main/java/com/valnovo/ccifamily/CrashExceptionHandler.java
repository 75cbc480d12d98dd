/*
 * Uncaught-exception handler that reports each crash through SystemUtil and then passes it to the
 * default handler that existed before it. install makes it the process-wide default only when the
 * application has no handler yet.
 */
package com.valnovo.ccifamily;

import com.valnovo.ccifamily.util.SystemUtil;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

	private CrashApplication app;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashExceptionHandler() {
	}

	/**
	 * 只能安装一次。
	 */
	public static CrashExceptionHandler install(CrashApplication app) {
		if(app.getExceptionHandler() == null){
			CrashExceptionHandler exceptionHandler = new CrashExceptionHandler();
			exceptionHandler.app = app;
			exceptionHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
			return exceptionHandler;
		}
		return app.getExceptionHandler();
	}

	/**
	 * Null throwables are ignored; when there was no earlier default handler, neither the report
	 * nor the hand-off runs.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(null == ex){
			return;
		}
		if (defaultHandler != null) {
			SystemUtil.reportCrash(app, ex);
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
