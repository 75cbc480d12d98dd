/*
 * Handles the reply that supplies an e-book's download path, then either opens the book or fetches
 * it. The path is read from downloadPath in the JSON body. A failed request, a missing path or
 * unmounted external storage each end with a toast. Otherwise it makes sure a pdf folder exists
 * under external storage and looks there for the book's first file by link name. If the file is
 * found it opens in the PDF viewer; if not, it is downloaded at once on Wi-Fi, or only after
 * confirmation on a mobile network.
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

class EbookDownloadCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final BkEbook ebook;
    final LibraryAllElebookFragment fragment;

    EbookDownloadCallback2(LibraryAllElebookFragment fragment, BkEbook bkEbook) {
        this.fragment = fragment;
        this.ebook = bkEbook;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        String downloadPath;
        if (!success) {
            Toast.makeText(this.fragment.getActivity(), "获取下载路径失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        downloadPath = JSON.parseObject(result).getString("downloadPath");
        if (downloadPath == null) {
            Toast.makeText(this.fragment.getActivity(), "查询下载路径空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalStorageState returns "mounted" only when the storage can be read and written,
        // so any other state stops here before a path is built.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this.fragment.getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
            return;
        }
        LibraryAllElebookFragment libraryAllElebookFragment = this.fragment;
        BkEbook bkEbook = this.ebook;
        StringBuilder sb = new StringBuilder();
        UiHelper.appendExternalStoragePath(sb);
        String separator = File.separator;
        // The folder path ends with a separator, as in <storage>/cczj/pdf/, so the link name can
        // be appended directly.
        UiHelper.appendFour(sb, separator, "cczj", separator, "pdf");
        sb.append(separator);
        String finalPdfFilePath = sb.toString();
        File finalPdfFile = new File(finalPdfFilePath);
        if (!finalPdfFile.exists()) {
            if (!finalPdfFile.mkdirs()) {
                Toast.makeText(libraryAllElebookFragment.getActivity(), "文件创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only the first entry of geteBookFileList is used, and its link name serves both as the
        // local file name and as the check for an earlier download.
        File file = new File(UiHelper.newBuilderFromString(finalPdfFilePath).append(bkEbook.geteBookFileList().get(0).getLinkname()).toString());
        if (file.exists()) {
            Intent intent = new Intent(libraryAllElebookFragment.getActivity(), LibPDFViewActivity.class);
            intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(bkEbook));
            libraryAllElebookFragment.startActivityForResult(intent, 555);
        } else if (!com.valnovo.ccifamily.util.SystemUtil.isOnWifi(this.fragment.getActivity())) {
            // not on Wi-Fi: ask before downloading over mobile data
            new AlertDialog.Builder(this.fragment.getActivity()).setMessage("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？").setNegativeButton("继续", new EbookDownloadConfirmListener(this.fragment, file, this.ebook, downloadPath)).setPositiveButton("取消", new DismissClickListener2(this.fragment)).create().show();
        } else {
            this.fragment.downloadEbook(file, this.ebook, downloadPath);
        }
    }
}
