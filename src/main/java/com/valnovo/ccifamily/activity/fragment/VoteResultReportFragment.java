/*
 * Builds a list whose non-selectable header shows the paper title and whose rows come from one GET
 * of the vote report. The reply is read twice: the first pass sums every row's voteNum, and the
 * second pass passes each count and that total to VoteResultValueFormatter for its label. The row
 * strings live in a field list that backs an ArrayAdapter, and each reply clears the list and
 * fills it again.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a vote (queryVoteReport by paperNo). The paper comes as the host's intent extra
 * PaperDetailFragment.detail; each row of the reply's "reports" ({questionDesc, voteNum}) is shown
 * with its votes and share of all votes, labelled by VoteResultValueFormatter.
 */
public class VoteResultReportFragment extends BaseFragment {

    /**
     * Backs the ArrayAdapter; each string is a row's questionDesc, then two spaces, then the
     * formatter's label.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("投票结果");
        final ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        String detail = getActivity().getIntent().getStringExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail");
        // A missing extra gives a null paperHead, so the title is empty and paperNo is sent as
        // null.
        PaperHead paperHead = detail == null ? null : JSON.parseObject(detail, PaperHead.class);
        final TextView title = new TextView(getActivity());
        title.setTextSize(18);
        title.setPadding(20, 20, 20, 20);
        title.setText(paperHead != null ? paperHead.getPaperTitle() : "");
        // The header is added before setAdapter, which older ListView versions require, and
        // isSelectable false stops taps on the title from acting as a row.
        listView.addHeaderView(title, null, false);
        listView.setAdapter(adapter);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "投票结果加载中", true, RequestType.GET,
                Urls.queryVoteReport.getValue(), UiHelper.singletonMap("paperNo", paperHead == null ? null : paperHead.getPaperNo()),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (!success || !isAdded()) {
                    return;
                }
                JSONArray reports = JSON.parseObject(json).getJSONArray("reports");
                // The list is cleared before refilling, so a reply without reports leaves an empty
                // list instead of stale rows.
                rows.clear();
                if (reports != null) {
                    int totalVoteNum = 0;
                    for (int i = 0; i < reports.size(); i++) {
                        // getIntValue gives 0 for a missing voteNum, so such a row adds nothing to
                        // the total. Example: counts of 3 and 1 give a total of 4.
                        totalVoteNum += reports.getJSONObject(i).getIntValue("voteNum");
                    }
                    VoteResultValueFormatter formatter = new VoteResultValueFormatter(VoteResultReportFragment.this,
                            new DecimalFormat("0.00%"), totalVoteNum);
                    for (int i = 0; i < reports.size(); i++) {
                        JSONObject row = reports.getJSONObject(i);
                        rows.add(row.getString("questionDesc") + "  "
                                + formatter.getFormattedValue(row.getIntValue("voteNum"), null, i, null));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
        return listView;
    }
}
