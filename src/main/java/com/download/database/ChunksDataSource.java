/*
 * Maps Chunk objects to rows of the chunks table and back through the connection given to open,
 * which must be called first. Rows are matched by id for updates and by task_id for lookups and
 * deletes.
 */
package com.download.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.download.database.elements.Chunk;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of table chunks.
 */
public class ChunksDataSource {
    private SQLiteDatabase database;

    public void open(SQLiteDatabase database) {
        this.database = database;
    }

    public long insertChunk(Chunk chunk) {
        // Android's insert returns the new row id, or -1 on failure. The id is stored in the chunk
        // so that a later update can find the row.
        long id = database.insert(DatabaseHelper.CHUNKS, null, values(chunk));
        chunk.id = (int) id;
        return id;
    }

    public boolean update(Chunk chunk) {
        // Returns true when at least one row with the chunk's id was changed.
        return database.update(DatabaseHelper.CHUNKS, values(chunk), "id = ?",
                new String[]{String.valueOf(chunk.id)}) > 0;
    }

    public void deleteChunks(int taskId) {
        database.delete(DatabaseHelper.CHUNKS, "task_id = ?", new String[]{String.valueOf(taskId)});
    }

    /** The chunks of this task in file order. */
    public List<Chunk> chunksRelatedTask(int taskId) {
        List<Chunk> chunks = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT id, task_id, begin, end, completed FROM " + DatabaseHelper.CHUNKS
                + " WHERE task_id = ? ORDER BY begin", new String[]{String.valueOf(taskId)});
        try {
            while (c.moveToNext()) {
                Chunk chunk = new Chunk();
                chunk.id = c.getInt(0);
                chunk.task_id = c.getInt(1);
                chunk.begin = c.getLong(2);
                chunk.end = c.getLong(3);
                chunk.completed = c.getLong(4);
                chunks.add(chunk);
            }
        } finally {
            c.close();
        }
        return chunks;
    }

    /**
     * The id is left out, so inserts get an autoincrement id and updates never change it.
     */
    private static ContentValues values(Chunk chunk) {
        ContentValues v = new ContentValues();
        v.put("task_id", chunk.task_id);
        v.put("begin", chunk.begin);
        v.put("end", chunk.end);
        v.put("completed", chunk.completed);
        return v;
    }
}
