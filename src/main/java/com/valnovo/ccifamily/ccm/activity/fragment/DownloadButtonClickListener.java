/*
 * Handles a tap on a courseware row's download button. On Wi-Fi it calls
 * CoursewareListAdapter.beginDownload at once; on any other network it first asks the user to
 * confirm mobile data use. On confirm, DownloadContinueListener makes the same call using this
 * listener's fields.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.core.DownloadManagerPro;
import com.valnovo.ccifamily.ccm.bean.FileInfo;

/**
 * Holds everything beginDownload needs for one row, so the call can wait until the confirmation
 * dialog is answered.
 */
class DownloadButtonClickListener implements View.OnClickListener {
    final DetailFragment.CoursewareListAdapter adapter;
    final ImageView icon;
    final TextView statusText;
    final View buttonLayout;
    final DownloadManagerPro downloader;
    final String fullUrl;
    final FileInfo fileInfo;

    DownloadButtonClickListener(DetailFragment.CoursewareListAdapter adapter, ImageView icon, TextView statusText, View buttonLayout, DownloadManagerPro downloader, String fullUrl, FileInfo fileInfo) {
        this.adapter = adapter;
        this.icon = icon;
        this.statusText = statusText;
        this.buttonLayout = buttonLayout;
        this.downloader = downloader;
        this.fullUrl = fullUrl;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        //如果不是wi-fi时给以下提示
        if (!com.valnovo.ccifamily.util.SystemUtil.isOnWifi(adapter.getContext())) {
            // The "continue" action is the negative button and "cancel" is the positive one.
            // Cancel only dismisses the dialog.
            new AlertDialog.Builder(adapter.getContext())
                    .setMessage("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？")
                    .setNegativeButton("继续", new DownloadContinueListener(DownloadButtonClickListener.this))
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //取消
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        } else {
            //wi-fi模式
            adapter.beginDownload(icon, statusText, buttonLayout, downloader, fullUrl, fileInfo);
        }
    }
}
