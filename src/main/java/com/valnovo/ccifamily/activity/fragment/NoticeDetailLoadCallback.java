/*
 * Handles the response that loads one announcement and opens its detail screen. It reads the
 * "announcement" object and turns its createDate into a display date. That date may be epoch
 * milliseconds or a yyyy-MM-dd'T'HH:mm:ss string. The id, title, department, date, content URL and
 * image URL are stored in fragment fields, then passed as extras to PubNoticeDetailActivity. A
 * missing announcement shows a not-found toast; any exception is reported through SystemUtil.
 */
package com.valnovo.ccifamily.activity.fragment;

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

class NoticeDetailLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments noticeDetailFragments;

    NoticeDetailLoadCallback(NoticeDetailFragments noticeDetailFragments) {
        this.noticeDetailFragments = noticeDetailFragments;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b) {
            try {
                JSONObject json = JSON.parseObject(s);
                // The announcement object replaces the top-level JSON; a response without it gives
                // null and ends at the toast below.
                json = json.getJSONObject("announcement");
                if (json == null) {
                    Toast.makeText(noticeDetailFragments.activity, "请求的资源不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pubDateStr = json.getString("createDate");
                // sdf parses the server's timestamp text and format makes the display form; for a
                // parsed date this gives the year, then 年, month, 月, day, 日.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                Date pubDate = null;
                // A string of digits only is read as epoch milliseconds; anything else goes to
                // sdf.parse, which throws ParseException on a mismatch and ends in the catch
                // below.
                if (pubDateStr.matches("^\\d+$")) {
                    pubDate = new Date(Long.valueOf(pubDateStr));
                } else {
                    pubDate = sdf.parse(pubDateStr);
                }
                if (pubDate != null) {
                    pubDateStr = format.format(pubDate);
                } else {
                    pubDateStr = null;
                }
                // The fragment fields hold the announcement values here: pendingId is the document
                // id, userName the title, userCode the department, deptCode the formatted date,
                // companyCode the content URL and remark the image URL.
                noticeDetailFragments.pendingId = json.getLong("htmlDocId");
                noticeDetailFragments.userName = json.getString("htmlTitle");
                noticeDetailFragments.userCode = json.getString("publisherDept");
                noticeDetailFragments.deptCode = pubDateStr;
                noticeDetailFragments.companyCode = json.getString("htmlContentUrl");
                noticeDetailFragments.remark = json.getString("imgUrl");

                Intent intent = new Intent(noticeDetailFragments.activity, PubNoticeDetailActivity.class);
                // The extra keys must match those read by the detail screen; each value comes from
                // the field set just above.
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", noticeDetailFragments.pendingId);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", noticeDetailFragments.userName);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", noticeDetailFragments.userCode);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", noticeDetailFragments.deptCode);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", noticeDetailFragments.companyCode);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", noticeDetailFragments.remark);
                noticeDetailFragments.startActivity(intent);

            } catch (Exception e) {
                SystemUtil.reportException(noticeDetailFragments.activity, e);
            }
        }
    }
}
