/*
 * Copies one task's fields and its chunks' progress into an object with getters only.
 * setObjectValues fills every field and returns the same object, so it can be chained after the
 * constructor.
 */
package com.download.report;

import com.download.database.elements.Chunk;
import com.download.database.elements.Task;

import java.util.List;

/**
 * A snapshot of one task for display: its state, size and progress.
 */
public class ReportStructure {
    private long id;
    private String name;
    private int state;
    private String url;
    private long fileSize;
    private long downloadLength;
    private double percent;
    private String saveAddress;
    private long fileInfoId;
    private String coursewareNo;

    public ReportStructure setObjectValues(Task task, List<Chunk> chunks) {
        id = task.id;
        name = task.name;
        state = task.state;
        url = task.url;
        fileSize = task.size;
        saveAddress = task.save_address;
        fileInfoId = task.fileInfoId;
        coursewareNo = task.coursewareNo;
        // Reset before summing, so a reused object does not add to an earlier total.
        downloadLength = 0;
        if (chunks != null) {
            for (Chunk chunk : chunks) {
                downloadLength += chunk.completed;
            }
        }
        // State 5 always reports 100, even when the stored byte counts say otherwise.
        if (task.state == 5) {
            percent = 100;
        } else {
            // With a size of 10000 and 2500 bytes done, percent is 25.0. An unknown size of 0
            // gives 0 instead of dividing by zero.
            percent = fileSize > 0 ? downloadLength * 100.0 / fileSize : 0;
        }
        return this;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public double getPercent() {
        return percent;
    }

    public String getSaveAddress() {
        return saveAddress;
    }

    public long getFileInfoId() {
        return fileInfoId;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }
}
