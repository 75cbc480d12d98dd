package com.valnovo.ccifamily.activity;

import java.io.File;

class FaceUploadTask implements Runnable {
    final MainActivity activity;
    final File imageFile;
    final String userNo;

    FaceUploadTask(MainActivity mainActivity, File file, String str) {
        this.activity = mainActivity;
        this.imageFile = file;
        this.userNo = str;
    }

    public void run() {
        this.activity.saveFaceBitmap(this.imageFile.getAbsolutePath(), this.userNo + "_face");
    }
}
