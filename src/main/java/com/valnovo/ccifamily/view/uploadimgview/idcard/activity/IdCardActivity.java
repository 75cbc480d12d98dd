/*
 * Asks the camera app to save a photo of an ID card to a new timestamped JPEG file, then returns
 * that file's absolute path under "scan" with RESULT_OK. The caller gets RESULT_CANCELED if the
 * camera cannot be opened, the user cancels, or no file was written. The file path is kept across
 * recreation so that the answer is checked against the same file.
 */
package com.valnovo.ccifamily.view.uploadimgview.idcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo of an ID card with the camera app. On success it returns RESULT_OK with the
 * picture's file path under "scan"; otherwise RESULT_CANCELED.
 */
public class IdCardActivity extends AppCompatActivity {

    private static final int TAKE_PICTURE = 1;
    private File pictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picture goes to the root of external storage, which the app's file provider shares.
        pictureFile = new File(Environment.getExternalStorageDirectory(), "idcard_" + System.currentTimeMillis() + ".jpg");
        // When the activity is recreated while the camera is open, the saved path is reused and
        // the camera is not launched a second time; the camera's answer then reaches
        // onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("pictureFile") != null) {
            pictureFile = new File(savedInstanceState.getString("pictureFile"));
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.example.cczj.fileprovider", pictureFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(pictureFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // When no app handles the capture intent, startActivityForResult throws
        // ActivityNotFoundException, a RuntimeException. The screen then shows a toast and closes
        // canceled.
        try {
            startActivityForResult(intent, TAKE_PICTURE);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The name holds the current time, so a recreated activity would build a different file
        // without this saved path.
        outState.putString("pictureFile", pictureFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE) {
            // The file is checked as well, since a camera app can report OK without writing to
            // EXTRA_OUTPUT.
            if (resultCode == RESULT_OK && pictureFile.exists()) {
                Intent result = new Intent();
                result.putExtra("scan", pictureFile.getAbsolutePath());
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
