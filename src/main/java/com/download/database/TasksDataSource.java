/*
 * Maps Task objects to rows of the tasks table and back through the connection given to open,
 * which must be called first. Every read goes through query, which relies on the fixed column
 * order of COLUMNS, and every write goes through values.
 */
package com.download.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.download.database.elements.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of table tasks.
 */
public class TasksDataSource {
    /**
     * The order here has to match the cursor indices 0 to 10 read in query. Adding a column means
     * changing both places.
     */
    private static final String COLUMNS = "id, name, url, size, state, save_address, extension, priority, overwrite,"
            + " file_info_id, courseware_no";
    private SQLiteDatabase database;

    public void open(SQLiteDatabase database) {
        this.database = database;
    }

    /** Stores a new task and sets its id. */
    public long insertTask(Task task) {
        long id = database.insert(DatabaseHelper.TASKS, null, values(task));
        // insert returns -1 on failure, so a task that could not be stored gets id -1.
        task.id = (int) id;
        return id;
    }

    public boolean update(Task task) {
        // Matches the row by task.id and returns true when at least one row was changed.
        return database.update(DatabaseHelper.TASKS, values(task), "id = ?",
                new String[]{String.valueOf(task.id)}) > 0;
    }

    /** The task with this id, or null. */
    public Task getTaskInfo(int id) {
        List<Task> tasks = query("SELECT " + COLUMNS + " FROM " + DatabaseHelper.TASKS + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** The newest task that downloads the file with this file info id, or null. */
    public Task getTaskByFileInfoId(long fileInfoId) {
        // When several tasks downloaded the same file, the highest id, the newest, is returned.
        List<Task> tasks = query("SELECT " + COLUMNS + " FROM " + DatabaseHelper.TASKS
                + " WHERE file_info_id = ? ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(fileInfoId)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * Returns an empty list when no task is in that state.
     */
    public List<Task> getTasksInState(int state) {
        return query("SELECT " + COLUMNS + " FROM " + DatabaseHelper.TASKS + " WHERE state = ?",
                new String[]{String.valueOf(state)});
    }

    private List<Task> query(String sql, String[] args) {
        List<Task> tasks = new ArrayList<>();
        Cursor c = database.rawQuery(sql, args);
        try {
            // The stored 0 or 1 is turned back into a boolean for priority and overwrite.
            while (c.moveToNext()) {
                Task t = new Task();
                t.id = c.getInt(0);
                t.name = c.getString(1);
                t.url = c.getString(2);
                t.size = c.getLong(3);
                t.state = c.getInt(4);
                t.save_address = c.getString(5);
                t.extension = c.getString(6);
                t.priority = c.getInt(7) != 0;
                t.overwrite = c.getInt(8) != 0;
                t.fileInfoId = c.getLong(9);
                t.coursewareNo = c.getString(10);
                tasks.add(t);
            }
        } finally {
            c.close();
        }
        return tasks;
    }

    /**
     * The id is left out, so inserts get an autoincrement id and updates never change it.
     */
    private static ContentValues values(Task t) {
        ContentValues v = new ContentValues();
        v.put("name", t.name);
        v.put("url", t.url);
        v.put("size", t.size);
        v.put("state", t.state);
        v.put("save_address", t.save_address);
        v.put("extension", t.extension);
        v.put("priority", t.priority ? 1 : 0);
        v.put("overwrite", t.overwrite ? 1 : 0);
        v.put("file_info_id", t.fileInfoId);
        v.put("courseware_no", t.coursewareNo);
        return v;
    }
}
