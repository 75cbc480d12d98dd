/*
 * Handles the reply to an announcement lookup. On success it parses the JSON and reads its
 * announcement object, then opens PubNoticeDetailActivity with the notice id, title, publishing
 * department, formatted creation date, content URL and image URL as extras. An absent or empty
 * announcement shows a toast instead, and a failed request does nothing.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AnnouncementCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WebPageFragment fragment;

    AnnouncementCallback(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String responseResult, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject entityObject = JSON.parseObject(responseResult);
            JSONObject announcement = entityObject.getJSONObject("announcement");
            if (announcement != null && !announcement.isEmpty()) {
                Intent intent = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
                String createDateString = announcement.getString("createDate");
                // createDate arrives either as a digits-only string, read as epoch milliseconds,
                // or as text in the sdf1 pattern; either way sdf2 turns it into a year, month and
                // day string.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                Date createDate = null;
                String createDateRef = null;
                try {
                    if (createDateString.matches("^\\d+$"))
                        createDate = new Date(Long.valueOf(createDateString));
                    else
                        createDate = sdf1.parse(createDateString);
                    if (createDate != null)
                        createDateRef = sdf2.format(createDate);
                } catch (Exception e) {
                    SystemUtil.reportException(fragment.getActivity(),e);
                }
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", announcement.getLong("htmlDocId"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", announcement.getString("htmlTitle"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", announcement.getString("publisherDept"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", createDateRef);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", announcement.getString("htmlContentUrl"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", announcement.getString("imgUrl"));
                fragment.startActivity(intent);
            } else
                Toast.makeText(fragment.getActivity(), "访问地址不存在", Toast.LENGTH_SHORT).show();
        }

    }
}
