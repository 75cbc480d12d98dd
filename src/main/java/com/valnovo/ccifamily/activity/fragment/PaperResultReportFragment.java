/*
 * Shows the result report of one questionnaire as a plain list. The questionnaire head is parsed
 * from the JSON string in the host activity's intent, its title becomes the list header and its
 * paperNo is sent to queryReport. Each object in the reply's reports array becomes one row made of
 * its values joined by two spaces, written into the rows list that the adapter reads directly.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Result report of a questionnaire (queryReport by paperNo). The questionnaire comes as the
 * host's intent extra PaperDetailFragment.detail; each row of the reply's "reports" is shown.
 */
public class PaperResultReportFragment extends BaseFragment {

    /**
     * Backing list of the adapter; it is changed in place and the adapter is then told to refresh.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        String detail = getActivity().getIntent().getStringExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.detail");
        // Null when the extra is missing: then no header is added and paperNo is sent as null.
        PaperHead paperHead = detail == null ? null : JSON.parseObject(detail, PaperHead.class);
        if (paperHead != null) {
            TextView title = new TextView(getActivity());
            title.setTextSize(18);
            title.setPadding(20, 20, 20, 20);
            title.setText(paperHead.getPaperTitle());
            // Added before setAdapter, the order older ListView versions require for header views.
            listView.addHeaderView(title);
        }
        listView.setAdapter(adapter);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "调查结果加载中", true, RequestType.GET,
                Urls.queryReport.getValue(), UiHelper.singletonMap("paperNo", paperHead == null ? null : paperHead.getPaperNo()),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // Replies that arrive after the fragment is detached are dropped.
                if (success && isAdded()) {
                    JSONArray reports = JSON.parseObject(json).getJSONArray("reports");
                    rows.clear();
                    if (reports != null) {
                        for (int i = 0; i < reports.size(); i++) {
                            JSONObject row = reports.getJSONObject(i);
                            StringBuilder text = new StringBuilder();
                            // Values are taken in the order the parsed object yields them and
                            // their keys are left out; for example, values "满意" and 12 give "满意
                            // 12".
                            for (Object value : row.values()) {
                                // The two-space separator goes only between values, never before
                                // the first.
                                text.append(text.length() == 0 ? "" : "  ").append(value);
                            }
                            rows.add(text.toString());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }));
        return listView;
    }
}
