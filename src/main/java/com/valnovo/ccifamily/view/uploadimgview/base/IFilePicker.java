/*
 * Declares the two operations a file picker offers: upload sends the chosen files and query
 * reloads the stored ones.
 */
package com.valnovo.ccifamily.view.uploadimgview.base;

import java.io.File;

public interface IFilePicker {
    void upload(File[] files);
    void query();
}
