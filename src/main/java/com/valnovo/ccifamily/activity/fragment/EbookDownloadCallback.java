/*
 * Handles the server reply that supplies an ebook's downloadPath, then opens or fetches the PDF.
 * It requires mounted external storage, builds a cczj/pdf directory under it, and looks there for
 * a file named by the book's link name. An existing file is opened in LibPDFViewActivity with the
 * book passed as JSON. Otherwise the fragment's downloadAndOpen fetches it, after a confirmation
 * dialog when the device is not on Wi-Fi. Each failure ends in a toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;

import app.common.UiHelper;

import java.io.File;

class EbookDownloadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryEbookRecordFragment fragment;
    final  BkEbook ebook;

    EbookDownloadCallback(LibraryEbookRecordFragment fragment, BkEbook ebook) {
        this.fragment = fragment;
        this.ebook = ebook;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            String downloadPath = JSON.parseObject(response).getString("downloadPath");
            if (downloadPath != null) {
                // Any storage state other than exactly mounted, such as read-only, stops here
                // before any directory is made.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    Toast.makeText(this.fragment.getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                    return;
                }

                LibraryEbookRecordFragment recordFragment = this.fragment;
                BkEbook book = this.ebook;
                StringBuilder pathBuilder = new StringBuilder();
                UiHelper.appendExternalStoragePath(pathBuilder);
                String separator = File.separator;
                UiHelper.appendFour(pathBuilder, separator, "cczj", separator, "pdf");
                // The trailing separator lets the book's link name be appended directly to form
                // the PDF file path.
                String pdfDirPath = pathBuilder.append(separator).toString();
                File pdfDir = new File(pdfDirPath);
                // exists() is checked first because mkdirs returns false for a directory that is
                // already there, which would otherwise be treated as a failure.
                if (pdfDir.exists() || pdfDir.mkdirs()) {
                    File pdfFile = new File(UiHelper.newBuilderFromString(pdfDirPath).append(book.getLinkName()).toString());
                    if (pdfFile.exists()) {
                        Intent intent = new Intent(recordFragment.getActivity(), LibPDFViewActivity.class);
                        intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(book));
                        // 544 is the request code that the viewer's result comes back with.
                        recordFragment.startActivityForResult(intent, 544);
                    } else if (!com.valnovo.ccifamily.util.SystemUtil.isOnWifi(recordFragment.getActivity())) {
                        (new AlertDialog.Builder(recordFragment.getActivity()))
                                .setMessage("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？")
                                .setNegativeButton("继续", new LibraryEbookDialogClickListener(recordFragment, pdfFile, book, downloadPath))
                                .setPositiveButton("取消", new LibraryEbookDismissListener(recordFragment))
                                .create().show();
                    } else {
                        // On Wi-Fi the download starts at once, with no prompt.
                        recordFragment.downloadAndOpen(pdfFile, book, downloadPath);
                    }
                } else {
                    Toast.makeText(recordFragment.getActivity(), "文件创建失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.fragment.getActivity(), "查询下载路径空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), "获取下载路径失败！", Toast.LENGTH_SHORT).show();
        }

    }
}
