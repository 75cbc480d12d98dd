/*
 * Opens the detail view of the clicked public notice. It passes the notice's document id, title,
 * publishing department, content URL and image URL, along with a creation date formatted as year,
 * month and day with Chinese characters.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.ccifamily.bean.PubNotice;

import java.text.SimpleDateFormat;
import java.util.Locale;

class PubNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final PubNoticeFragment fragment;

    PubNoticeItemClickListener(PubNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dateStr stays null when the creation date is null or when formatting fails and the error
        // is logged, and it is passed on as null.
        String dateStr = null;
        PubNotice pubNotice = (PubNotice) parent.getItemAtPosition(position);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        if (pubNotice.getCreateDate() != null) {
            try {
                dateStr = format.format(pubNotice.getCreateDate());
            } catch (Exception e) {
                Log.e("PubNoticeFragment", "转换日期出错", e);
            }
        }
        PubNoticeFragment.openDetail(this.fragment, pubNotice.getHtmlDocId(), pubNotice.getHtmlTitle(), pubNotice.getPublisherDept(), dateStr, pubNotice.getHtmlContentUrl(), pubNotice.getImgUrl());
    }
}
