/*
 * Application subclass that tracks open screens in two stacks, starts and binds the connection and
 * message services, owns the shared download manager, and records process ids. onCreate finds this
 * process's name, and only in the main process (name equal to the package name) does it kill pids
 * stored by the previous run, create the BaseActivity stack, start both services and set up
 * downloads. Every process then appends its own pid to a list in multi-process shared preferences,
 * under a file lock. exitApp stops the connection service, tears down downloads, finishes tracked
 * activities and kills its own process.
 */
package com.valnovo.ccifamily;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.download.core.DownloadManagerPro;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.UserDownloadList;
import com.valnovo.ccifamily.ccm.common.init.AppInitializer;
import com.valnovo.ccifamily.server.ConnectService;
import com.valnovo.ccifamily.server.MsgService;
import com.valnovo.ccifamily.server.msg.MessageAidlInterface;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Stack;

public class CrashApplication extends Application {

	private CrashExceptionHandler exceptionHandler;
	/**
	 * Created only in the main process's onCreate, so in other processes it stays null.
	 */
	private Stack<BaseActivity> activityStack;
	private Stack<CcmFragmentActivity> ccmActivityStack;
    /**
     * Set when the MsgService binding connects and reset to null on disconnect, so null means not
     * bound.
     */
    private MessageAidlInterface messageService;

	/**
	 * Set by startConnectService and cleared by exitApp, so the next addActivity starts
	 * ConnectService again.
	 */
	private boolean serviceStarted = false;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing here lets classes from secondary dex files load before onCreate runs.
		MultiDex.install(this);
	}
	
	public void addActivity(BaseActivity activity) {
		if(!serviceStarted){
			startConnectService();
		}
		activityStack.add(activity);
	}

	public void addCcmActivity(CcmFragmentActivity activity) {
		ccmActivityStack.add(activity);
	}

	/**
	 * The process kill must come last, since nothing after it runs; the count is read once and the
	 * loop indexes up to it.
	 */
	public void exitApp() {
		Intent intent = new Intent(this, ConnectService.class);
		intent.setAction("service_stop");
		stopService(intent);
		Log.i("ConnectService", "\u5173\u95edC\u670d\u52a1\u6210\u529f!");
		serviceStarted = false;
		downloadManager.destroy(getApplicationContext());
		int activityCount = activityStack.size();
		for (int i = 0; i < activityCount; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
		int mPid = android.os.Process.myPid();
		android.os.Process.killProcess(mPid);
	}

	/**
	 * copyInto fills a new array, so callers get a snapshot they can walk while the stack changes.
	 */
	public BaseActivity[] getActivities() {
		BaseActivity[] activities = new BaseActivity[activityStack.size()];
		activityStack.copyInto(activities);
		return activities;
	}

	/**
	 * Returns the live stack, so changes made by the caller change what exitApp finishes.
	 */
	public Stack<BaseActivity> getActivityStack() {
		return activityStack;
	}

	public CcmFragmentActivity[] getCcmActivities() {
		CcmFragmentActivity[] activities = new CcmFragmentActivity[ccmActivityStack.size()];
		ccmActivityStack.copyInto(activities);
		return activities;
	}

	public Stack<CcmFragmentActivity> getCcmActivityStack() {
		return ccmActivityStack;
	}

	public CrashExceptionHandler getExceptionHandler() {
		return exceptionHandler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//腾讯bugly初始化  
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true,
				new CrashReport.UserStrategy(this));
		exceptionHandler = CrashExceptionHandler.install(this);
		ccmActivityStack = new Stack<CcmFragmentActivity>();
		
		//---------------------------进程判断-----------------------
		int mPid = android.os.Process.myPid();
		// Stays null when no running process matches the pid; equals(null) is then false and the
		// process is treated as secondary.
		String processName = null;
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == mPid) {
				processName = appProcess.processName;
				break;
			}
		}
		if (getPackageName().equals(processName)) {
			SharedPreferences sharedPreferences = getSharedPreferences("OldProcessInfoUtil.preference_name", MODE_MULTI_PROCESS);
			String oldProcesses = sharedPreferences.getString("OldProcessInfoUtil.oldprocesses", null);
			// For example "123,456" splits into "123" and "456".
			String[] oldPs = oldProcesses == null ? null : oldProcesses.split(",");
			if(oldPs != null && oldPs.length > 0) {
				// The stored list is cleared before killing, so the list rebuilt at the end of
				// onCreate starts from this pid alone.
				getSharedPreferences("OldProcessInfoUtil.preference_name", MODE_MULTI_PROCESS)
        		.edit().putString("OldProcessInfoUtil.oldprocesses", null).commit();
				try {
				    for (String pStr : oldPs) {
				        Log.i("CrashApplication", "KILL OLD P->" + pStr);
                        // A non-numeric entry makes Integer.valueOf throw, which ends the loop at
                        // that entry.
                        android.os.Process.killProcess(Integer.valueOf(pStr));
                    }
				} catch (Exception e) {
					Log.e("CrashApplication", "KILL OLD P FAIL", e);
				}
			}
			activityStack= new Stack<BaseActivity>();
			startConnectService();
			startMsgService();
			// Removes any session id kept from the previous run.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("HTTP_JSESSIONID", null).commit();

			// The field may already exist if getDownloadManager was called first.
			if(downloadManager == null){
				downloadManager = new DownloadManagerPro(this);
			}
			downloadManager.init(this, "ccmAtt", 1);
			downloadManager.setNotificationClickActivity(UserDownloadList.class);
			// Pausing right after init means no download runs at launch until something resumes
			// it.
			downloadManager.pauseAllDownload();

            // 初始化加载app信息
            new AppInitializer(getApplicationContext()).load();

		}
		//---------------------------进程判断-----------------------
		String mPidStr = String.valueOf(android.os.Process.myPid());
		// Every process appends its own pid, for example "123" then "123,456". The next
		// main-process launch kills them. The main process cleared the list above, so its own pid
		// starts a fresh list. A file lock shared by all processes is held while the list is read
		// and rewritten.
		RandomAccessFile pidLockFile = null;
		try {
			// The lock file lives in the app's files directory, shared by all its processes;
			// lock() waits until no other process holds it. If locking fails, the list is updated
			// without it.
			pidLockFile = new RandomAccessFile(new File(getFilesDir(), "OldProcessInfoUtil.lock"), "rw");
			pidLockFile.getChannel().lock();
		} catch (IOException e) {
			Log.e("CrashApplication", "LOCK OLD P LIST FAIL", e);
		}
		SharedPreferences sharedPreferences = getSharedPreferences("OldProcessInfoUtil.preference_name", MODE_MULTI_PROCESS);
		String oldProcesses = sharedPreferences.getString("OldProcessInfoUtil.oldprocesses", null);
		// A missing or blank list starts with this pid alone.
		if (oldProcesses == null || oldProcesses.trim().length() == 0) {
			sharedPreferences.edit().putString("OldProcessInfoUtil.oldprocesses", mPidStr).commit();
		}
		else {
			// For example "123" with pid 456 becomes "123,456".
			oldProcesses = oldProcesses.concat(",").concat(mPidStr);
			sharedPreferences.edit().putString("OldProcessInfoUtil.oldprocesses", oldProcesses).commit();
		}
		if (pidLockFile != null) {
			try {
				// Closing the file also releases the channel lock.
				pidLockFile.close();
			} catch (IOException e) {
				Log.e("CrashApplication", "UNLOCK OLD P LIST FAIL", e);
			}
		}
	}

	/**
	 * When not bound, this starts and binds MsgService instead, and onUserLogin is not sent on
	 * that call.
	 */
	public void notifyUserLogin(){
		try {
			if(messageService != null){
				messageService.onUserLogin();
			} else {
				startMsgService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * MsgService is stopped whether or not a binding exists.
	 */
	public void notifyUserLogout(){
		try {
			if (messageService != null) {
				messageService.onUserLogout();
			}
			MsgService.stopMsgService(this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void removeActivity(BaseActivity activity) {
		activityStack.remove(activity);
	}

	public void removeCcmActivity(CcmFragmentActivity activity) {
		ccmActivityStack.remove(activity);
	}

	private void startConnectService(){
		Intent intent = new Intent(this, ConnectService.class);
		intent.setAction("service_start");
		startService(intent);
		Log.i("ConnectService", "\u5f00\u542fC\u670d\u52a1\u6210\u529f!");
		serviceStarted = true;
	}

	
	private void startMsgService(){
		// The flag defaults to true, so the service runs unless it is switched off.
		if(getApplicationContext().getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS)
				.getBoolean("com.valnovo.ccifamily.util.AppConfig.message_ref", true)){
			final Intent svrIntent = new Intent(this, MsgService.class);
	        svrIntent.setAction("MqttService.START");
	        svrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startService(svrIntent);
	        // Starting the service lets it keep running after an unbind; binding delivers its AIDL
	        // interface to msgServiceConnection.
	        bindService(svrIntent, msgServiceConnection, BIND_AUTO_CREATE);
			Log.i("CrashApplication", "------------------------startMsgService------------------------");
		} else {
			MsgService.stopMsgService(this);
		}
	}

	private ServiceConnection msgServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(final ComponentName name, final IBinder service) {
			messageService = MessageAidlInterface.Stub.asInterface(service);
			try {
				// the bound MsgService starts its watchdog, FjfMsgDamonService
				if (messageService != null) {
					// The call is made only when a proxy was obtained, and only on connect.
					messageService.startService();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			messageService  = null;
		}
	};

	/**
	 * onCreate creates it with this context; getDownloadManager creates it lazily with the
	 * application context.
	 */
	public DownloadManagerPro downloadManager;

	public DownloadManagerPro getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = new DownloadManagerPro(getApplicationContext());
		}
		return downloadManager;
	}
}
