package com.valnovo.ccifamily.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The announcement detail of a message (NoticeItemClickListener, source type "E"): extra "json" is
 * the queryAnnounceById reply; its "announcement" is shown like any notice, by
 * PubNoticeDetailActivity's fragment, with the fields put under that screen's extra keys.
 */
public class AnnounceDetailActivity extends PubNoticeDetailActivity {

    private static final String PREFIX = "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.";

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        JSONObject announcement = JSON.parseObject(intent.getStringExtra("json")).getJSONObject("announcement");
        if (announcement != null) {
            intent.putExtra(PREFIX + "id", announcement.getLong("htmlDocId"));
            intent.putExtra(PREFIX + "title", announcement.getString("htmlTitle"));
            intent.putExtra(PREFIX + "source", announcement.getString("publisherDept"));
            Date createDate = announcement.getDate("createDate");
            intent.putExtra(PREFIX + "date", createDate != null ? new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(createDate) : null);
            intent.putExtra(PREFIX + "url", announcement.getString("htmlContentUrl"));
            intent.putExtra(PREFIX + "img_url", announcement.getString("imgUrl"));
        }
        return super.createFragment();
    }
}
