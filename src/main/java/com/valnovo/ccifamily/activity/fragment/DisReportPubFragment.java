/*
 * Lists reward and penalty reports and opens a detail screen for the tapped one. onCreateView
 * builds the list over an empty adapter with an empty-state text, then posts a request carrying
 * the login token and a loading message, passing this fragment to DisReportCallback. onItemClick
 * reads the tapped report from the reports field and starts DisReportDetailActivity with that
 * report's number.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DisReportDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.DisReportListAdapter;
import com.valnovo.ccifamily.bean.DisReport;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

public class DisReportPubFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ListView reportPubList;

    List<DisReport> reports;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTitle("奖惩信息");
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_report_pub, container, false);

        reportPubList = view.findViewById(R.id.report_pub_list);
        reportPubList.setClickable(false);

        // The empty view has to sit in the list's parent to be drawn, so it is added there before
        // setEmptyView; it shows while the adapter has no rows.
        TextView emptyTv = new TextView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyTv.setLayoutParams(lp);
        emptyTv.setTextColor(getResources().getColor(R.color.normal_font));
        emptyTv.setTextSize(20);
        emptyTv.setText("暂无奖惩信息");
        emptyTv.setGravity(Gravity.CENTER);
        ((ViewGroup) reportPubList.getParent()).addView(emptyTv);
        emptyTv.setBackgroundColor(getResources().getColor(R.color.white));
        reportPubList.setEmptyView(emptyTv);

        reportPubList.setOnItemClickListener(this);
        List<DisReport> data = new ArrayList<>();
        // The adapter starts over an empty list, so the empty text is what shows at first.
        reportPubList.setAdapter(new DisReportListAdapter
                (getActivity(), data));

        String token = AppUtil.getToken(getActivity());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "奖惩信息加载中", true, RequestType.POST, Urls.queryDisReport.getValue(), token, new DisReportCallback(this));
        HttpRequestHelper.sendRequest(getActivity(), options);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position counts header views, so they are subtracted to index reports; with one header,
        // tapping position 1 reads reports element 0.
        DisReport disReport = reports.get(position - reportPubList.getHeaderViewsCount());
        Intent intent = new Intent(getActivity(), DisReportDetailActivity.class);
        // This key must match the one DisReportDetailFragment reads in onCreate.
        intent.putExtra("com.valnovo.ccifamily.activity.fragment.reprot_no", disReport.getReportNo());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the event is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
