/*
 * Builds and posts custom-layout status-bar notifications for one download task in each of five
 * states: complete, network error, finishing, paused and in progress. Each show method loads the
 * task and its chunks from the two data sources, fills a RemoteViews from a ReportStructure,
 * attaches click PendingIntents and posts the result under an id taken from the task id. Because
 * every state of a task uses that same id, each call replaces the task's previous notification.
 * The pause, error and progress notifications open the activity registered through
 * setNotificationClickActivity, so that method must run before any of them.
 */
package com.download.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import com.download.database.ChunksDataSource;
import com.download.database.TasksDataSource;
import com.download.database.elements.Chunk;
import com.download.database.elements.Task;
import com.download.report.ReportStructure;
import com.example.downloadmanager_lib.R;

import app.common.UiHelper;

import java.math.BigDecimal;
import java.util.List;

public class DownloadNotification {
	/**
	 * Every show method checks this first and returns null without posting anything if it is
	 * missing; it also supplies the package name for RemoteViews and the context for each builder
	 * and PendingIntent.
	 */
	private Context context;
	/**
	 * Set in the constructor. If it is null, a show method still builds and returns the
	 * notification but only logs instead of posting it.
	 */
	private NotificationManager manager;
	/**
	 * Activity intent used as the content intent for the pause, error and progress notifications;
	 * it stays null until setNotificationClickActivity is called.
	 */
	private Intent intent;
	private TasksDataSource tasksDataSource;
	private ChunksDataSource chunksDataSource;
	public static final String TAG = "com.downlolad.notification.NotificationUtils";

	/**
	 * 初始化
	 */
	public DownloadNotification(Context context, TasksDataSource tasksDataSource, ChunksDataSource mChunksDataSource) {
		this.context = context;
		this.tasksDataSource = tasksDataSource;
		this.chunksDataSource = mChunksDataSource;
		// Fetched once here, so the show methods can post without going through
		// getNotificationManager.
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 取得轉換後的檔案大小
	 */
	public static String getFormatSize(double size) {
		// Divides by 1024 one step at a time and stops at the first unit whose value reaches at
		// least 1. For example, 5,242,880 bytes gives 5120 KB, then 5 MB, then about 0.0049 GB;
		// that is below 1, so the result is 5 formatted with the "MB" suffix.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Sizes under 1024 bytes are still shown in KB, as a fraction. For example, 512 bytes
			// gives 0.5, which is passed to formatDecimal with 3 as its first number argument,
			// where the larger units pass 0 or 2.
			return UiHelper.formatDecimal(new BigDecimal(kiloByte + ""), 3, 4, new StringBuilder(), "KB");
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return UiHelper.formatDecimal(result1, 0, 4, new StringBuilder(), "KB");
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return UiHelper.formatDecimal(result2, 2, 4, new StringBuilder(), "MB");
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return UiHelper.formatDecimal(result3, 2, 4, new StringBuilder(), "GB");
		}
		// Anything of 1024 GB or more is reported in TB, with no larger unit after it.
		BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
		return UiHelper.formatDecimal(result4, 2, 4, new StringBuilder(), "TB");

	}

	public void clearAllNotification() {
		// Removes every notification this app has posted, including the per-task ones created by
		// the show methods below.
		manager.cancelAll();
	}

	public Intent getNotificationClickActivity() {
		return intent;
	}

	public NotificationManager getNotificationManager(Context context) {
		// Fetches the service lazily from the given context only if the field is still unset;
		// otherwise the field from the constructor is returned and the argument is not used.
		if (manager == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return manager;
	}

	public void setNotificationClickActivity(Class<?> activity) {
		// Must be called before the pause, error or progress notification is shown, because they
		// read this intent through getNotificationClickActivity.
		intent = new Intent(context, activity);
	}

	/**
	 * 顯示下載完成的通知
	 */
	public Notification showCompeletedNotification(long taskID) {
		if (context == null) {
			Log.e(TAG, "showCompeleteNotification - NotificationUtils沒有初始化");
			return null;
		}

		// The long id is narrowed to int, which keeps its low 32 bits. The int is then used both
		// as the notification id and as the key for the task lookup.
		final int notificationID = (int) taskID;
		Notification notification;
		RemoteViews remoteViews;
		Task task;
		List<Chunk> chunks;
		ReportStructure reportStructure;
		Intent buttonClciekedIntent;

		// From here on, the id stored in the returned task, not the narrowed id, keys the chunk
		// query and the PendingIntent request codes.
		task = tasksDataSource.getTaskInfo(notificationID);
		// 取得任務資訊
		chunks = chunksDataSource.chunksRelatedTask(task.id);
		// 取得任務的Chunk資料
		reportStructure = new ReportStructure();
		// The ReportStructure combines the task with its chunks and supplies the name and
		// percentage read below.
		reportStructure.setObjectValues(task, chunks);

		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_complete);
		remoteViews.setImageViewResource(R.id.notification_logo, R.drawable.ic_launcher);

		remoteViews.setTextViewText(R.id.notification_titile, reportStructure.getName());
		// The percentage is truncated to an int on a 0–100 bar. For example, 57.9 shows as 57.
		remoteViews.setProgressBar(R.id.notification_progress, 100, (int) reportStructure.getPercent(), false);
		remoteViews.setTextViewText(R.id.notification_downloadsize, "下載完成");

		// Marked ongoing, so the user cannot swipe it away, and auto-cancel, so it disappears when
		// tapped.
		notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(reportStructure.getName() + " - 下載完成").setWhen(System.currentTimeMillis())
				.setContent(remoteViews).setOngoing(true).setAutoCancel(true).getNotification();

		// Every broadcast in this class carries the action NOTIFICATION_CLICKED, so the TASK_ID
		// and DOWNLOAD_STATUS extras are all that tell clicks apart. This method sends status 5.
		buttonClciekedIntent = new Intent("notification");
		buttonClciekedIntent.setAction("NOTIFICATION_CLICKED");
		buttonClciekedIntent.putExtra("NotificationClickBroadcast.TASK_ID", task.id);
		buttonClciekedIntent.putExtra("NotificationClickBroadcast.DOWNLOAD_STATUS", 5);

		// 設定通知被點擊事件
		notification.contentIntent = PendingIntent.getBroadcast(context, task.id, buttonClciekedIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 顯示通知

		if (manager != null) {
			// Posting under the task's id replaces any earlier notification shown for the same
			// task.
			manager.notify(notificationID, notification);
		} else {
			Log.e(TAG, "showCompeleteNotification - NotificationManager沒有初始化");
		}

		return notification;
	}

	/**
	 * 顯示無網路通知
	 */
	public Notification showErrorNotification(long taskID) {
		if (context == null) {
			Log.e(TAG, "showErrorNotification - NotificationUtils沒有初始化");
			return null;
		}

		final int notificationID = (int) taskID;
		Notification notification;
		RemoteViews remoteViews;
		Task task;
		List<Chunk> chunks;
		ReportStructure reportStructure;
		Intent buttonClciekedIntent;
		String action;
		Intent intent;

		task = tasksDataSource.getTaskInfo(notificationID);
		// 取得任務資訊
		chunks = chunksDataSource.chunksRelatedTask(task.id);
		// 取得任務的Chunk資料
		reportStructure = new ReportStructure();
		reportStructure.setObjectValues(task, chunks);

		// Uses the progress layout rather than the complete layout, because that layout has the
		// download button this state needs.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
		remoteViews.setImageViewResource(R.id.notification_logo, R.drawable.ic_launcher);

		remoteViews.setTextViewText(R.id.notification_titile, reportStructure.getName());
		remoteViews.setProgressBar(R.id.notification_progress, 100, (int) reportStructure.getPercent(), false);
		remoteViews.setTextViewText(R.id.notification_downloadsize, "網絡連接不穩定,已暫停下載");
		// The pause message is drawn in red so it stands out from the normal progress text.
		remoteViews.setTextColor(R.id.notification_downloadsize, Color.RED);

		// 設定按鈕
		remoteViews.setImageViewResource(R.id.notification_download_btn, R.drawable.notification_download);
		action = "button" + R.id.notification_download_btn;
		intent = new Intent(action);

		intent.setAction("NOTIFICATION_CLICKED");
		intent.putExtra("NotificationClickBroadcast.TASK_ID", task.id);
		// Tapping the button broadcasts status -1 for this task. The tap on the notification body
		// opens the activity instead.
		intent.putExtra("NotificationClickBroadcast.DOWNLOAD_STATUS", -1);

		// The request code is the task id and the action is shared, so for the same task this
		// PendingIntent matches the ones from the other show methods. FLAG_UPDATE_CURRENT then
		// rewrites its extras to the latest status instead of creating a new one.
		PendingIntent clickIntent = PendingIntent.getBroadcast(context, task.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Only the button fires the broadcast. The rest of the notification uses the activity
		// content intent set below.
		remoteViews.setOnClickPendingIntent(R.id.notification_download_btn, clickIntent);

		notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(reportStructure.getName() + " - 網絡連接不穩定,已暫停下載").setWhen(System.currentTimeMillis())
				.setContent(remoteViews).setAutoCancel(true).getNotification();

		// Reads the activity intent stored by setNotificationClickActivity. Broadcast and activity
		// PendingIntents are kept apart by Android, so both can use the task id as their request
		// code.
		buttonClciekedIntent = getNotificationClickActivity();
		notification.contentIntent = PendingIntent.getActivity(context, task.id, buttonClciekedIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 顯示通知

		if (manager != null) {
			manager.notify(notificationID, notification);
		} else {
			Log.e(TAG, "showErrorNotification - NotificationManager沒有初始化");
		}

		return notification;
	}

	/**
	 * 顯示下載檔案結束通知
	 */
	public Notification showFinishedNotification(long taskID) {
		if (context == null) {
			Log.e(TAG, "showCompeleteNotification - NotificationUtils沒有初始化");
			return null;
		}

		final int notificationID = (int) taskID;
		Notification notification;
		RemoteViews remoteViews;
		Task task;
		List<Chunk> chunks;
		ReportStructure reportStructure;
		Intent buttonClciekedIntent;

		task = tasksDataSource.getTaskInfo(notificationID);
		// 取得任務資訊
		chunks = chunksDataSource.chunksRelatedTask(task.id);
		// 取得任務的Chunk資料
		reportStructure = new ReportStructure();
		reportStructure.setObjectValues(task, chunks);

		// Uses the complete layout, which has no button, and shows a wait message while the task's
		// data is being finalised.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_complete);
		remoteViews.setImageViewResource(R.id.notification_logo, R.drawable.ic_launcher);

		remoteViews.setTextViewText(R.id.notification_titile, reportStructure.getName());
		remoteViews.setProgressBar(R.id.notification_progress, 100, (int) reportStructure.getPercent(), false);
		remoteViews.setTextViewText(R.id.notification_downloadsize, "請稍等");

		notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(reportStructure.getName() + " - 數據整理").setWhen(System.currentTimeMillis())
				.setContent(remoteViews).setOngoing(true).setAutoCancel(true).getNotification();

		buttonClciekedIntent = new Intent("notification");
		buttonClciekedIntent.setAction("NOTIFICATION_CLICKED");
		buttonClciekedIntent.putExtra("NotificationClickBroadcast.TASK_ID", task.id);
		// Tapping the body broadcasts status 4 instead of opening the activity.
		buttonClciekedIntent.putExtra("NotificationClickBroadcast.DOWNLOAD_STATUS", 4);

		// 設定通知被點擊事件
		notification.contentIntent = PendingIntent.getBroadcast(context, task.id, buttonClciekedIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 顯示通知

		if (manager != null) {
			manager.notify(notificationID, notification);
		} else {
			Log.e(TAG, "showCompeleteNotification - NotificationManager沒有初始化");
		}

		return notification;
	}

	/**
	 * 顯示暫停下載通知
	 */
	public Notification showPauseNotification(long taskID) {
		if (context == null) {
			Log.e(TAG, "showPauseNotification - NotificationUtils沒有初始化");
			return null;
		}

		final int notificationID = (int) taskID;
		Notification notification;
		RemoteViews remoteViews;
		Task task;
		List<Chunk> chunks;
		ReportStructure reportStructure;
		Intent buttonClciekedIntent;
		String action;
		Intent intent;

		task = tasksDataSource.getTaskInfo(notificationID);
		// 取得任務資訊
		chunks = chunksDataSource.chunksRelatedTask(task.id);
		// 取得任務的Chunk資料
		reportStructure = new ReportStructure();
		reportStructure.setObjectValues(task, chunks);

		// The pause notification shows the button with the download icon, so that it offers to
		// resume.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
		remoteViews.setImageViewResource(R.id.notification_logo, R.drawable.ic_launcher);

		remoteViews.setTextViewText(R.id.notification_titile, reportStructure.getName());
		remoteViews.setProgressBar(R.id.notification_progress, 100, (int) reportStructure.getPercent(), false);
		remoteViews.setTextViewText(R.id.notification_downloadsize, "暫停下載");

		// 設定按鈕
		remoteViews.setImageViewResource(R.id.notification_download_btn, R.drawable.notification_download);
		action = "button" + R.id.notification_download_btn;
		intent = new Intent(action);

		intent.setAction("NOTIFICATION_CLICKED");
		intent.putExtra("NotificationClickBroadcast.TASK_ID", task.id);
		// The button broadcasts status 3 for this task through the same shared PendingIntent slot
		// described for the error notification.
		intent.putExtra("NotificationClickBroadcast.DOWNLOAD_STATUS", 3);

		PendingIntent clickIntent = PendingIntent.getBroadcast(context, task.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_download_btn, clickIntent);

		// Unlike the complete and finishing notifications, this one is not ongoing, so the user
		// can dismiss it.
		notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(reportStructure.getName() + " - 暫停下載").setWhen(System.currentTimeMillis())
				.setContent(remoteViews).setAutoCancel(true).getNotification();

		buttonClciekedIntent = getNotificationClickActivity();
		notification.contentIntent = PendingIntent.getActivity(context, task.id, buttonClciekedIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 顯示通知

		if (manager != null) {
			manager.notify(notificationID, notification);
		} else {
			Log.e(TAG, "showPauseNotification - NotificationManager沒有初始化");
		}

		return notification;

	}

	/**
	 * 顯示下載中的通知
	 */
	public Notification showProgressNotification(long taskID) {
		if (context == null) {
			Log.e(TAG, "showProgressNotification - NotificationUtils沒有初始化");
			return null;
		}

		final int notificationID = (int) taskID;
		Notification notification;
		RemoteViews remoteViews;
		Task task;
		List<Chunk> chunks;
		ReportStructure reportStructure;
		Intent buttonClciekedIntent;
		String action;
		Intent intent;

		task = tasksDataSource.getTaskInfo(notificationID);
		// 取得任務資訊
		chunks = chunksDataSource.chunksRelatedTask(task.id);
		// 取得任務的Chunk資料
		reportStructure = new ReportStructure();
		reportStructure.setObjectValues(task, chunks);

		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
		remoteViews.setImageViewResource(R.id.notification_logo, R.drawable.ic_launcher);

		remoteViews.setTextViewText(R.id.notification_titile, reportStructure.getName());
		remoteViews.setProgressBar(R.id.notification_progress, 100, (int) reportStructure.getPercent(), false);
		// Shows downloaded size over total size, each scaled separately by getFormatSize. For
		// example, 512 KB of 5 MB gives a KB value followed by an MB value.
		remoteViews.setTextViewText(R.id.notification_downloadsize,
				getFormatSize(reportStructure.getDownloadLength()) + "/"
						+ getFormatSize(reportStructure.getFileSize()));

		// 設定按鈕
		remoteViews.setImageViewResource(R.id.notification_download_btn, R.drawable.notification_pause);
		action = "button" + R.id.notification_download_btn;
		intent = new Intent(action);

		intent.setAction("NOTIFICATION_CLICKED");
		intent.putExtra("NotificationClickBroadcast.TASK_ID", task.id);
		intent.putExtra("NotificationClickBroadcast.DOWNLOAD_STATUS", 2);

		PendingIntent clickIntent = PendingIntent.getBroadcast(context, task.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_download_btn, clickIntent);

		// Called again as progress changes. Each call rebuilds the whole view and reposts it under
		// the same id.
		notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(reportStructure.getName() + " - 下載中").setWhen(System.currentTimeMillis())
				.setContent(remoteViews).setOngoing(false).setAutoCancel(true).getNotification();

		buttonClciekedIntent = getNotificationClickActivity();
		// Request code 0 is shared by every task, so FLAG_UPDATE_CURRENT keeps the existing
		// activity PendingIntent valid on each progress update.
		notification.contentIntent = PendingIntent.getActivity(context, 0, buttonClciekedIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 顯示通知

		if (manager != null) {
			manager.notify(notificationID, notification);
		} else {
			Log.e(TAG, "showProgressNotification - NotificationManager沒有初始化");
		}

		return notification;
	}

}
