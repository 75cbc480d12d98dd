/*
 * Confirm handler that starts an ebook download by passing its stored file, ebook and file name to
 * the fragment's downloadEbook. These values are captured when the listener is built, so the click
 * uses them rather than any later fragment state.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.valnovo.ccifamily.bean.librarybean.BkEbook;

import java.io.File;

class EbookDownloadConfirmListener implements DialogInterface.OnClickListener {
    final BkEbook ebook;
    final String fileName;
    final File file;
    final LibraryAllElebookFragment fragment;

    EbookDownloadConfirmListener(LibraryAllElebookFragment fragment, File file, BkEbook ebook, String fileName) {
        this.fragment = fragment;
        this.file = file;
        this.ebook = ebook;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.downloadEbook(this.file, this.ebook, this.fileName);
    }
}
