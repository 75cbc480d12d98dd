/*
 * Handles the save button of an image viewer popup. When external storage is mounted, it shows an
 * indeterminate progress dialog and runs the fragment's download task on a new thread; otherwise
 * it shows a toast. In both cases the popup's animation is cleared and the popup is dismissed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class ImageSaveClickListener implements View.OnClickListener {
        final ImageZoomViewFragment fragment;

        ImageSaveClickListener(ImageZoomViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(fragment.activity, "存储空间不足！", Toast.LENGTH_SHORT).show();
            } else {
                fragment.progressDialog = ProgressDialog.show(fragment.activity, "保存图片", "图片正在保存中，请稍等...", true);
                new Thread(fragment.downloadTask).start();
            }
            fragment.popupLayout.clearAnimation();
            fragment.savePopup.dismiss();
        }
    }
