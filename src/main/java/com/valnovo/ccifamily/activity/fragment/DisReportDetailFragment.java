/*
 * Shows the detail of one reward and penalty report. onCreate reads the report number from the
 * hosting activity's intent and sets the title. onCreateView inflates the layout, looks up five
 * text views, and posts the number to the detail endpoint with DisReportDetailCallback, which is
 * given this fragment, handling the response. The toolbar home item finishes the activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

public class DisReportDetailFragment extends BaseFragment {

    private String reportNo;

    TextView simpleContentTxt;
    TextView reportTypeTxt;
    TextView reportDescTxt;
    TextView disciplineContentTxt;
    TextView dealResultTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This extra key must match exactly the key DisReportPubFragment puts when it starts the
        // detail screen.
        this.reportNo = getActivity().getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.reprot_no");
        getActivity().setTitle("奖惩明细");
        // Requesting the options menu is what routes the home item to onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_report_detail, container, false);
        simpleContentTxt = view.findViewById(R.id.report_simple_content_txt);
        reportTypeTxt = view.findViewById(R.id.report_type_txt);
        reportDescTxt = view.findViewById(R.id.report_desc_txt);
        disciplineContentTxt = view.findViewById(R.id.discipline_content_txt);
        dealResultTxt = view.findViewById(R.id.deal_result_txt);
        // The request is sent from onCreateView, so each time the view is recreated, the detail is
        // fetched again.
        Map<String, Object> params = new HashMap<String, Object>() {{
            put("reportNo", reportNo);
        }};
        String token = AppUtil.getToken(getActivity());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, Urls.queryDisReportDetail.getValue(), params, null, token, new DisReportDetailCallback(this));
        HttpRequestHelper.sendRequest(getActivity(), options);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
