package com.download.database.elements;

/**
 * One download: a URL saved as a file under the manager's folder. state: -1 error, 1 ready,
 * 2 downloading, 3 paused, 4 all bytes received and the file being put in place, 5 completed.
 */
public class Task {
    public int id;
    public String name;
    public String url;
    public long size;
    public int state;
    public String save_address;
    public String extension;
    public boolean priority;
    public boolean overwrite;
    public long fileInfoId;
    public String coursewareNo;
}
