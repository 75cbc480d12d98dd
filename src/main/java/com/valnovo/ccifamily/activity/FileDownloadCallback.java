/*
 * Handles the end of an attachment download. It removes the activity's loading mask and, on
 * success, opens the file in another app through a VIEW intent whose MIME type comes from the file
 * extension. onProgress forwards rounded progress to the same mask. The file given to the
 * constructor is the one opened; the file argument of onResult is not used.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valnovo.ccifamily.util.FileDownloader;

import java.io.File;

class FileDownloadCallback implements FileDownloader.DownloadCallback {
    final SignDetailActivity activity;
    final File file;

    FileDownloadCallback(SignDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void onResult(boolean ok, String message, File file) {
        // The mask is removed whether or not the download succeeded.
        if (this.activity.loadingMask != null) {
            this.activity.loadingMask.unmask();
        }
        if (ok) {
            Toast.makeText(this.activity, "文件下载成功", Toast.LENGTH_SHORT).show();
            Intent intentOpenFile = new Intent("android.intent.action.VIEW");
            String uri = Uri.fromFile(this.file).toString();
            // Example: a path ending in report.v2.pdf gives fileName report.v2.pdf, i = 10 and
            // endsName "pdf"; a name without a dot gives i = 0 and endsName null.
            String fileName = uri.substring(uri.lastIndexOf("/") + 1);
            int i = (fileName == null || fileName.length() <= 0) ? -1 : fileName.lastIndexOf(".") + 1;
            String endsName = i > 0 ? fileName.substring(i) : null;
            String type = this.activity.mimeTypeHelper.getMimeType(endsName);
            if (Build.VERSION.SDK_INT >= 24) {
                intentOpenFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentOpenFile.setDataAndType(FileProvider.getUriForFile(this.activity, "com.example.cczj.fileprovider", this.file), type);
            } else {
                intentOpenFile.setDataAndType(Uri.fromFile(this.file), type);
            }
            // When no app can handle the type, an information dialog is shown instead of a crash.
            try {
                this.activity.startActivity(intentOpenFile);
                return;
            } catch (ActivityNotFoundException e) {
                new AlertDialog.Builder(this.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示").setMessage("您的手机未安装可以查看文本的应用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                return;
            }
        }
        // Reached only when ok is false; message is appended to the failure toast as given.
        Toast.makeText(this.activity, "文件下载失败！原因：" + message, Toast.LENGTH_SHORT).show();
    }

    public void onProgress(long total, long downloaded, float progress) {
        // Example: 42.6 rounds to 43 before being passed to updateProcess.
        int round = Math.round(progress);
        if (this.activity.loadingMask != null) {
            this.activity.loadingMask.updateProcess(round);
        }
    }
}
