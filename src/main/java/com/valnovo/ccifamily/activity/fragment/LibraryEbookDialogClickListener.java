/*
 * Keeps the file, ebook and title chosen when the dialog was built and passes them to the
 * fragment's downloadAndOpen when a dialog button is clicked. The button index is ignored, so
 * every button this listener is attached to starts the download.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.valnovo.ccifamily.bean.librarybean.BkEbook;

import java.io.File;

class LibraryEbookDialogClickListener implements DialogInterface.OnClickListener {
    final LibraryEbookRecordFragment fragment;
    final File file;
    final BkEbook ebook;
    final String title;

    LibraryEbookDialogClickListener(LibraryEbookRecordFragment fragment, File file, BkEbook ebook, String title) {
        this.fragment = fragment;
        this.file = file;
        this.ebook = ebook;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.downloadAndOpen(file, ebook, title);
    }
}
