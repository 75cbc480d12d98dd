/*
 * Finishes a face photo download for MainActivity. The file is made readable, decoded, compressed,
 * turned into a string and saved in app config under the user number plus "_face". Afterwards the
 * activity's faceDownloader is quit and released whether or not the download succeeded.
 */
package com.valnovo.ccifamily.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.view.uploadimgview.utils.MyBitmapUtils;

import java.io.File;
import java.io.IOException;

class FaceUploadCallback implements FileDownloader.DownloadCallback {
    final MainActivity activity;
    final String userNo;

    FaceUploadCallback(MainActivity mainActivity, String userNo) {
        this.activity = mainActivity;
        this.userNo = userNo;
    }

    @Override
    public void onResult(boolean success, String message, File file) {
        if (success) {
            Bitmap faceBitmap;
            // chmod 644 runs first; if it cannot start, the exception is swallowed and decoding
            // still proceeds.
            ProcessBuilder pb = new ProcessBuilder(new String[]{"chmod", "-R", "644", file.getAbsolutePath()});
            Process process = null;
            try {
                process = pb.start();
            } catch (IOException e) {
            }
            try {
                if (process != null) {
                    process.waitFor();
                }
                // Decoding follows waitFor in the same try, so an interrupt while waiting skips
                // decoding and saving.
                faceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                faceBitmap = MyBitmapUtils.compressBitmap(faceBitmap, 110.0f, 190.0f);
                String bitmapString = MyBitmapUtils.bitmapToString(faceBitmap);
                // Saved through MainActivity.instance rather than this.activity; for user number
                // "A01" the key is "A01_face".
                AppUtil.saveConfigString(MainActivity.instance, this.userNo + "_face", bitmapString);

            } catch (InterruptedException e2) {
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // Placed after the success branch so a failed download also frees the downloader.
        this.activity.faceDownloader.quit();
        this.activity.faceDownloader.release();
    }

    @Override
    public void onProgress(long hasRead, long totalSize, float percent) {
    }
}
