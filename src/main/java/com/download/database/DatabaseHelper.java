/*
 * Creates the SQLite file download_manager.db at version 1 with the two tables that
 * TasksDataSource and ChunksDataSource use. chunks.task_id holds a tasks.id value, without a
 * foreign-key constraint, and the booleans of tasks are stored as INTEGER 0 or 1.
 */
package com.download.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download manager's database: tables tasks and chunks.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Package-private names, shared with the data sources so that table names appear in one place
     * only.
     */
    static final String TASKS = "tasks";
    static final String CHUNKS = "chunks";

    public DatabaseHelper(Context context) {
        super(context, "download_manager.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TASKS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT,"
                + " size INTEGER, state INTEGER, save_address TEXT, extension TEXT, priority INTEGER,"
                + " overwrite INTEGER, file_info_id INTEGER, courseware_no TEXT)");
        db.execSQL("CREATE TABLE " + CHUNKS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER,"
                + " begin INTEGER, end INTEGER, completed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
