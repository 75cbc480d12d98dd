/*
 * Opens a notice from a lookup response. On success it reads the "announcement" object and shows a
 * toast when that object is missing or empty. Otherwise it turns createDate into a yyyy年MM月dd日
 * label and starts PubNoticeDetailActivity with the id, title, publishing department, date,
 * content URL and image URL as extras. Any exception thrown while parsing or building the intent
 * goes to SystemUtil.reportException, so a malformed response opens nothing and does not reach the
 * caller.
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

class AnnouncementOpenCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyLeaveMessageFragment leaveMessageFragment;

    AnnouncementOpenCallback(MyLeaveMessageFragment leaveMessageFragment) {
        this.leaveMessageFragment = leaveMessageFragment;
    }

    @Override
    public void callback(boolean isSuccess, String json, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            try {
                JSONObject object1 = JSON.parseObject(json);
                JSONObject object = object1.getJSONObject("announcement");

                // A null or empty announcement means the target does not exist: the toast says the
                // address does not exist, and nothing is opened.
                if (object == null || object.isEmpty()) {
                    Toast.makeText(leaveMessageFragment.getActivity(), "访问地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(leaveMessageFragment.getActivity(), PubNoticeDetailActivity.class);

                // The first format reads server timestamps in the yyyy-MM-dd'T'HH:mm:ss form; the
                // second only renders the year-month-day label passed to the detail screen.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                String dataStr = object.getString("createDate");
                // createDate is either epoch milliseconds or a timestamp string
                Date date_1;
                // An all-digit value such as 86400000 goes through Long.valueOf as epoch
                // milliseconds. Anything else has to match the first pattern, or sdf.parse throws
                // ParseException, which the catch below reports. A missing createDate makes
                // matches throw and ends in the same catch.
                if (dataStr.matches("^\\d+$")) {

                    date_1 = new Date(Long.valueOf(dataStr));
                } else {

                    date_1 = sdf.parse(dataStr);
                }

                String createDate = null;
                if (date_1 != null) {
                    createDate = sdf_1.format(date_1);
                }

                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", object.getLong("htmlDocId"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", object.getString("htmlTitle"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", object.getString("publisherDept"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", createDate);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", object.getString("htmlContentUrl"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", object.getString("imgUrl"));

                leaveMessageFragment.startActivity(intent);
            } catch (Exception e) {
                SystemUtil.reportException(leaveMessageFragment.getActivity(), e);
            }
        }
    }
}
