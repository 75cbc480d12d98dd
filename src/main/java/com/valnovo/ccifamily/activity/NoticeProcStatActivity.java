/*
 * Parses a JSON object from the launching intent and shows it as a white, scrollable column of
 * plain text rows, one "key：value" row per non-null field, in the order the parsed object's entry
 * set gives them. The whole view is built in code, so no layout resource is involved.
 */
package com.valnovo.ccifamily.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.FragmentArgParamName;

import java.util.Map;

/**
 * 通知处理状态: a notice of type "0" that already has a process state (NoticeItemClickListener).
 * Shows the notice the backend answered (queryNoticeByBId), passed as
 * {@link FragmentArgParamName#listJson}, one row per field.
 */
public class NoticeProcStatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通知详情");
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout table = new LinearLayout(this);
        table.setOrientation(LinearLayout.VERTICAL);
        table.setPadding(20, 10, 20, 10);
        scrollView.addView(table);
        // When parsing gives null, the check below leaves an empty table instead of failing.
        JSONObject notice = JSON.parseObject(getIntent().getStringExtra(FragmentArgParamName.listJson));
        if (notice != null) {
            for (Map.Entry<String, Object> field : notice.entrySet()) {
                // Null fields are skipped, so no row reads "key：null".
                if (field.getValue() != null) {
                    TextView row = new TextView(this);
                    row.setPadding(0, 6, 0, 6);
                    row.setText(field.getKey() + "：" + field.getValue());
                    table.addView(row);
                }
            }
        }
        // The content view is set only after every row has been added.
        setContentView(scrollView);
    }
}
