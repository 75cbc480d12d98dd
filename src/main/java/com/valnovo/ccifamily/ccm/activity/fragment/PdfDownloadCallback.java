/*
 * Completes a PDF download for the detail screen. It always removes the loading mask first. On
 * success it opens PDFViewActivity for the file with request code 1, so the fragment receives a
 * result when the viewer closes. On failure it shows the message. Progress updates drive the
 * mask's percentage.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;

import app.common.UiHelper;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.ccm.activity.PDFViewActivity;
import com.valnovo.ccifamily.ccm.bean.FileInfo;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.File;

class PdfDownloadCallback implements FileDownloader.DownloadCallback {

    CustomMask mask;
    DetailFragment detailFragment;
    FileInfo fileInfo;

    PdfDownloadCallback(DetailFragment detailFragment, CustomMask mask, FileInfo fileInfo) {
        this.detailFragment = detailFragment;
        this.mask = mask;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onResult(boolean result, String msg, File file) {
        mask.unmask();

        if (result) {
            Intent intent = new Intent(detailFragment.activity, PDFViewActivity.class);
            // The file name is sent under two keys, next to the courseware number and the file
            // info id the viewer needs.
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", this.fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename", this.fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno", detailFragment.coursewareNo);
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id", this.fileInfo.getFileInfoId());
            detailFragment.startActivityForResult(intent, 1);
        } else {
            try {
                // If building the dialog on the fragment's activity throws, the message is shown
                // instead through the main activity's static instance.
                new AlertDialog.Builder(detailFragment.activity).setMessage(msg).create().show();
            } catch (Exception e) {
                UiHelper.showMessageDialog(new AlertDialog.Builder(MainActivity.instance), msg);
            }
        }
    }

    @Override
    public void onProgress(long total, long process, float rate) {
        // The mask is updated only for rates whose fraction is below one half: 55.4 sends 55,
        // while 55.5 rounds to 56 against 55 and is skipped.
        int a = Math.round(rate);
        int b = (int) rate;
        if (a == b) {
            mask.updateProcess(b);
        }
    }
}
