/*
 * Downloads each task's URL into a ".part" file beside its target path, then renames that file
 * into place. addTask stores a task row and one chunk row. startDownload queues a DownloadJob on a
 * fixed thread pool. The job reads those rows back, resumes from the length of the ".part" file
 * with an HTTP Range request, and updates the rows as bytes arrive. Progress goes to the
 * notification and, on the main thread, to the listener registered for the task id. init must run
 * before any other method, because it creates the data sources, notification, executor and folder
 * that the other methods use.
 */
package com.download.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.download.database.ChunksDataSource;
import com.download.database.DatabaseHelper;
import com.download.database.TasksDataSource;
import com.download.database.elements.Chunk;
import com.download.database.elements.Task;
import com.download.notification.DownloadNotification;
import com.download.report.ReportStructure;
import com.download.report.listener.CustomDownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.valnovo.ccifamily.bean.Urls;

/**
 * Downloads files (courseware) over HTTP into a folder on the external storage, one task per
 * file, with pause and resume. Tasks and their progress are kept in a database, so they survive a
 * restart (paused); progress is shown in a notification and told to the listener set per task.
 */
public class DownloadManagerPro {
    private static final String TAG = "DownloadManagerPro";
    /**
     * These codes are stored in the state column of saved tasks, and ReportStructure tests for 5
     * as a literal, so their values have to stay as they are.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_READY = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_FINISHED = 4;
    private static final int STATE_COMPLETED = 5;

    private final Context context;
    /**
     * Listener calls are posted through this handler, so listeners always run on the main thread,
     * whichever worker produced the event.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written from caller threads and read inside runnables posted to the main thread, hence a
     * concurrent map.
     */
    private final Map<Long, CustomDownloadListener> listeners = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the map itself. An entry exists from startDownload until its job
     * ends, whether queued or running, and that entry makes repeated starts of the same id do
     * nothing.
     */
    private final Map<Integer, DownloadJob> jobs = new HashMap<>();
    private DatabaseHelper dbHelper;
    private TasksDataSource tasksDataSource;
    private ChunksDataSource chunksDataSource;
    private DownloadNotification notification;
    private ExecutorService executor;
    private File saveFolder;

    public DownloadManagerPro(Context context) {
        // Keeps the application context when there is one, so that this long-lived manager does
        // not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param folder       folder under the external storage where the files are saved
     * @param maxDownloads how many downloads run at the same time; the others wait
     */
    public void init(Context context, String folder, int maxDownloads) {
        dbHelper = new DatabaseHelper(context);
        // Both data sources share this one writable connection, which destroy closes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        tasksDataSource = new TasksDataSource();
        tasksDataSource.open(db);
        chunksDataSource = new ChunksDataSource();
        chunksDataSource.open(db);
        notification = new DownloadNotification(this.context, tasksDataSource, chunksDataSource);
        // The pool has at least one thread. With maxDownloads 3, a fourth started task waits in
        // the executor's queue until one of the first three jobs returns.
        executor = Executors.newFixedThreadPool(Math.max(1, maxDownloads));
        saveFolder = new File(Environment.getExternalStorageDirectory(), folder);
    }

    public void setNotificationClickActivity(Class<?> activity) {
        notification.setNotificationClickActivity(activity);
    }

    /**
     * Adds a task for url, saved as name plus the URL's extension. With overwrite an existing file
     * of that name is replaced, else the new file gets a numbered name. priority is kept with
     * the task.
     *
     * @return the task id
     */
    public long addTask(String name, String url, boolean overwrite, boolean priority, long fileInfoId,
                        String coursewareNo) throws IOException {
        // The folder is created on demand, and an IOException is thrown if that fails.
        if (!saveFolder.exists() && !saveFolder.mkdirs()) {
            throw new IOException("cannot create " + saveFolder);
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String file = path.substring(path.lastIndexOf('/') + 1);
        String extension = file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.') + 1) : "";
        String suffix = extension.length() > 0 ? "." + extension : "";
        File target = new File(saveFolder, name + suffix);
        if (overwrite) {
            target.delete();
        } else {
            // Without overwrite, names are tried in turn: if name.pdf exists, name(1).pdf is
            // tried, then name(2).pdf, until a free one is found.
            for (int i = 1; target.exists(); i++) {
                target = new File(saveFolder, name + "(" + i + ")" + suffix);
            }
        }
        Task task = new Task();
        task.name = name;
        task.url = url;
        // A size of 0 means unknown. The job sets the real size once the response shows its
        // length.
        task.size = 0;
        task.state = STATE_READY;
        task.save_address = target.getAbsolutePath();
        task.extension = extension;
        task.priority = priority;
        task.overwrite = overwrite;
        task.fileInfoId = fileInfoId;
        task.coursewareNo = coursewareNo;
        // insertTask sets task.id, which the chunk below needs as its link to the task.
        long id = tasksDataSource.insertTask(task);
        Chunk chunk = new Chunk();
        chunk.task_id = task.id;
        chunk.begin = 0;
        // The whole file is a single chunk starting at 0. An end of -1 stands for "not yet known"
        // until the job learns the size.
        chunk.end = -1;
        chunk.completed = 0;
        chunksDataSource.insertChunk(chunk);
        return id;
    }

    /** Starts or resumes the task; it runs in the background. */
    public void startDownload(int taskId) throws IOException {
        Task task = tasksDataSource.getTaskInfo(taskId);
        if (task == null) {
            throw new IOException("no download task " + taskId);
        }
        // Only completed tasks are skipped. Paused, failed and ready tasks all start a new job,
        // which resumes from the ".part" file.
        if (task.state == STATE_COMPLETED) {
            return;
        }
        // The check and the put are done under one lock, so two concurrent calls cannot queue two
        // jobs for the same id.
        synchronized (jobs) {
            if (jobs.containsKey(taskId)) {
                return;
            }
            DownloadJob job = new DownloadJob(taskId);
            jobs.put(taskId, job);
            executor.execute(job);
        }
    }

    public void pauseDownload(long taskId) {
        DownloadJob job;
        synchronized (jobs) {
            job = jobs.get((int) taskId);
        }
        if (job != null) {
            // The job checks this flag before each read, so it stops after the current buffer. A
            // job still in the queue sees the flag on start and only marks the task paused.
            job.paused = true;
        }
    }

    /** Pauses what runs now, and marks tasks left running by an earlier process as paused. */
    public void pauseAllDownload() {
        synchronized (jobs) {
            for (DownloadJob job : jobs.values()) {
                job.paused = true;
            }
        }
        // Tasks left in state 2 or 4 in the database, for example by a process that was killed,
        // are set to paused (3) so that startDownload can pick them up again.
        for (int state : new int[]{STATE_DOWNLOADING, STATE_FINISHED}) {
            for (Task task : tasksDataSource.getTasksInState(state)) {
                task.state = STATE_PAUSED;
                tasksDataSource.update(task);
            }
        }
    }

    /** The newest task for this file, or null when it was never downloaded. */
    public ReportStructure getReportByFileInfoId(Long fileInfoId) {
        if (fileInfoId == null) {
            return null;
        }
        // The newest task is the one with the highest id.
        Task task = tasksDataSource.getTaskByFileInfoId(fileInfoId);
        if (task == null) {
            return null;
        }
        // ReportStructure sums the chunks' completed counts to get the downloaded length.
        return new ReportStructure().setObjectValues(task, chunksDataSource.chunksRelatedTask(task.id));
    }

    public boolean isCustomListenerExist(long taskId) {
        return listeners.containsKey(taskId);
    }

    public void setCustomDownloadListener(long taskId, CustomDownloadListener listener) {
        listeners.put(taskId, listener);
    }

    public void clearCustmDownloadListener() {
        listeners.clear();
    }

    /** Pauses every download and releases the database. */
    public void destroy(Context context) {
        // Every job is flagged before shutdown, which accepts no new jobs but leaves queued ones
        // to run.
        pauseAllDownload();
        if (executor != null) {
            executor.shutdown();
        }
        listeners.clear();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    private interface ListenerCall {
        void call(CustomDownloadListener listener);
    }

    /**
     * Jobs pass their int id, which widens to this long parameter, so it is boxed as a Long and
     * matches the map's keys. The listener is looked up only when the runnable runs, so a listener
     * set or cleared in the meantime takes effect.
     */
    private void tell(final long taskId, final ListenerCall call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CustomDownloadListener listener = listeners.get(taskId);
                if (listener != null) {
                    call.call(listener);
                }
            }
        });
    }

    /** Downloads one task's file, continuing after the bytes already saved. */
    private class DownloadJob implements Runnable {
        final int taskId;
        /**
         * Volatile, so a flag set from a caller thread is seen by the worker's read loop.
         */
        volatile boolean paused;

        DownloadJob(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public void run() {
            try {
                download();
            } finally {
                // Removal happens in finally, so a later startDownload can run the task again
                // after a pause, an error or an unchecked exception.
                synchronized (jobs) {
                    jobs.remove(taskId);
                }
            }
        }

        private void download() {
            Task task = tasksDataSource.getTaskInfo(taskId);
            // Only the first chunk is used, since addTask creates exactly one per task.
            List<Chunk> chunks = chunksDataSource.chunksRelatedTask(taskId);
            if (task == null || chunks.isEmpty()) {
                return;
            }
            Chunk chunk = chunks.get(0);
            // Handles a pause requested while this job was still waiting in the queue.
            if (paused) {
                setState(task, STATE_PAUSED);
                return;
            }
            File part = new File(task.save_address + ".part");
            // The resume point is the size of the ".part" file on disk, not the stored count. A
            // ".part" file of 4000 bytes sends "Range: bytes=4000-".
            chunk.completed = part.exists() ? part.length() : 0;
            setState(task, STATE_DOWNLOADING);
            tell(taskId, new ListenerCall() {
                @Override
                public void call(CustomDownloadListener l) {
                    l.OnDownloadStarted();
                }
            });
            HttpURLConnection conn = null;
            try {
                String url = Urls.followSetting(task.url);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (chunk.completed > 0) {
                    conn.setRequestProperty("Range", "bytes=" + chunk.completed + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + task.url);
                }
                // A 200 reply means the server ignored the Range request, so counting restarts at
                // 0 and setLength below truncates the old bytes.
                if (code == HttpURLConnection.HTTP_OK) {
                    // the server sends the whole file again
                    chunk.completed = 0;
                }
                // The length is -1 when unknown. For a 206 reply carrying 6000 bytes after 4000
                // already saved, size becomes 10000 and end becomes 9999.
                long length = conn.getContentLengthLong();
                if (length >= 0) {
                    task.size = chunk.completed + length;
                    chunk.end = task.size - 1;
                    tasksDataSource.update(task);
                }
                InputStream in = conn.getInputStream();
                RandomAccessFile out = new RandomAccessFile(part, "rw");
                try {
                    // This drops any bytes beyond the resume point, so the next write lands at
                    // exactly that offset.
                    out.setLength(chunk.completed);
                    out.seek(chunk.completed);
                    byte[] buf = new byte[16 * 1024];
                    int lastPercent = -1;
                    int n;
                    while (!paused && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        chunk.completed += n;
                        final double percent = task.size > 0 ? chunk.completed * 100.0 / task.size : 0;
                        // Stores, notifies and tells the listener at most once per whole percent.
                        // For a 100,000,000-byte file, one percent is 1,000,000 bytes, about 61
                        // reads of 16 KiB. With an unknown size, percent stays 0, so only the
                        // first read reports.
                        if ((int) percent != lastPercent) {
                            lastPercent = (int) percent;
                            chunksDataSource.update(chunk);
                            notification.showProgressNotification(taskId);
                            // Copied into a final local because chunk.completed keeps changing
                            // before the posted runnable runs.
                            final long done = chunk.completed;
                            tell(taskId, new ListenerCall() {
                                @Override
                                public void call(CustomDownloadListener l) {
                                    l.onDownloadProcess(percent, done);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Saves the final count for both the paused and the finished outcomes.
                chunksDataSource.update(chunk);
                if (paused) {
                    setState(task, STATE_PAUSED);
                    notification.showPauseNotification(taskId);
                    tell(taskId, new ListenerCall() {
                        @Override
                        public void call(CustomDownloadListener l) {
                            l.OnDownloadPaused();
                        }
                    });
                    return;
                }
                // Without a Content-Length, the size becomes the number of bytes actually
                // received.
                if (task.size <= 0) {
                    task.size = chunk.completed;
                    chunk.end = task.size - 1;
                    chunksDataSource.update(chunk);
                }
                setState(task, STATE_FINISHED);
                notification.showFinishedNotification(taskId);
                tell(taskId, new ListenerCall() {
                    @Override
                    public void call(CustomDownloadListener l) {
                        l.OnDownloadFinished();
                    }
                });
                File target = new File(task.save_address);
                // An existing file at the target path is deleted before the rename. A failed
                // rename throws into the catch below, so the listener hears "finished" and then
                // connectionLost, and the state ends as error.
                target.delete();
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                setState(task, STATE_COMPLETED);
                notification.showCompeletedNotification(taskId);
                tell(taskId, new ListenerCall() {
                    @Override
                    public void call(CustomDownloadListener l) {
                        l.OnDownloadCompleted();
                    }
                });
            } catch (IOException e) {
                Log.e(TAG, "download of task " + taskId + " failed", e);
                // Stores the count reached. The ".part" file stays on disk, so a later start
                // resumes from its length.
                chunksDataSource.update(chunk);
                setState(task, STATE_ERROR);
                notification.showErrorNotification(taskId);
                tell(taskId, new ListenerCall() {
                    @Override
                    public void call(CustomDownloadListener l) {
                        l.connectionLost();
                    }
                });
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * The whole task row is written, so a size learned during the download is saved along with
         * the state.
         */
        private void setState(Task task, int state) {
            task.state = state;
            tasksDataSource.update(task);
        }
    }
}
