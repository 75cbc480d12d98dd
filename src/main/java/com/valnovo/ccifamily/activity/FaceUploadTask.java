/*
 * Runnable that, when run, passes the image file's absolute path and the key userNo + "_face" to
 * MainActivity.saveFaceBitmap.
 */
package com.valnovo.ccifamily.activity;

import java.io.File;

class FaceUploadTask implements Runnable {
    final MainActivity activity;
    final File imageFile;
    final String userNo;

    FaceUploadTask(MainActivity mainActivity, File imageFile, String userNo) {
        this.activity = mainActivity;
        this.imageFile = imageFile;
        this.userNo = userNo;
    }

    public void run() {
        this.activity.saveFaceBitmap(this.imageFile.getAbsolutePath(), this.userNo + "_face");
    }
}
