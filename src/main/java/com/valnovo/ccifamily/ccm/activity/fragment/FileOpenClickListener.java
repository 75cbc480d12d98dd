/*
 * Dialog button listener that opens a file as a PDF through the detail fragment. It also stores
 * the report structure, the list position and the view, but onClick reads only the fragment and
 * the FileInfo, which it passes to openPdf.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.download.report.ReportStructure;
import com.valnovo.ccifamily.ccm.bean.FileInfo;

class FileOpenClickListener implements DialogInterface.OnClickListener {
    DetailFragment detailFragment;
    ReportStructure reportStructure;
    FileInfo fileInfo;
    int position;
    View view;

    FileOpenClickListener(DetailFragment detailFragment, ReportStructure reportStructure, FileInfo fileInfo, int position, View view) {
        this.detailFragment = detailFragment;
        this.fileInfo = fileInfo;
        this.reportStructure = reportStructure;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        detailFragment.openPdf(fileInfo);
    }
}
