package com.download.database.elements;

/**
 * A byte range [begin, end] of a task's file and how many of its bytes are already saved.
 */
public class Chunk {
    public int id;
    public int task_id;
    public long begin;
    public long end;
    public long completed;
}
