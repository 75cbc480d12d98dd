/*
 * Builds a scrolling two-column table of education-credit figures in code, with no layout file,
 * and then asks the backend for the figures. onCreateView creates each value view through addRow
 * and keeps it in a package-visible field. It appends the specialised-score list last and only
 * then sends the request, handing the fragment itself to EducationScoreCallback. Every value reads
 * 无 until something sets it, so if nothing is written the table keeps showing that placeholder.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ListViewForScrollView;

/**
 * My education credits (queryEducationScore → eduScore): one labelled row per figure, filled by
 * EducationScoreCallback, and the list of specialised scores below.
 */
public class EducationScoreFragment extends BaseFragment {

    /**
     * Value views, one per row, in the order the rows are added below; each is the right-hand
     * TextView returned by addRow, never the label beside it.
     */
    TextView ysxssView;
    TextView totalStatusLabel;
    TextView groupSjView;
    TextView deptSjView;
    TextView classSjView;
    TextView groupStatusView;
    TextView deptStatusView;
    TextView classStatusView;
    TextView zzZrlView;
    TextView zcgZrlView;
    TextView tgiZrlView;
    TextView xlZrlView;
    TextView jsZrlView;
    TextView iexyZrlView;
    TextView zzSjView;
    TextView zcgSjView;
    TextView tgiSjView;
    TextView xlSjView;
    TextView jsSjView;
    TextView iexySjView;
    TextView zzSrlView;
    TextView zcgSrlView;
    TextView tgiSrlView;
    TextView xlSrlView;
    TextView jsSrlView;
    TextView iexySrlView;
    TextView zzStatusView;
    TextView zcgStatusView;
    TextView tgiStatusView;
    TextView xlStatusView;
    TextView jsStatusView;
    TextView iexyStatusView;
    TextView totalSjSumView;
    TextView totalSjView;
    TextView totalSrlView;
    TextView totalStatusResultView;
    TextView dabiaoView;
    /**
     * Added after the last row inside the same vertical table, so it scrolls together with the
     * rows rather than on its own.
     */
    ListViewForScrollView specialScoreList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout table = new LinearLayout(getActivity());
        table.setOrientation(LinearLayout.VERTICAL);
        table.setPadding(20, 10, 20, 10);
        // A ScrollView holds a single child, so every row and the list go into this one vertical
        // LinearLayout.
        scrollView.addView(table);
        // Thirty-seven rows are added in a fixed order; moving a line here moves that row on
        // screen but does not change which field it is bound to.
        ysxssView = addRow(table, "应修学时");
        totalStatusLabel = addRow(table, "总体状况");
        groupSjView = addRow(table, "集团级实绩");
        deptSjView = addRow(table, "部门级实绩");
        classSjView = addRow(table, "课级实绩");
        groupStatusView = addRow(table, "集团级状况");
        deptStatusView = addRow(table, "部门级状况");
        classStatusView = addRow(table, "课级状况");
        zzZrlView = addRow(table, "ZZ 责任量");
        zcgZrlView = addRow(table, "ZCG 责任量");
        tgiZrlView = addRow(table, "TGI 责任量");
        xlZrlView = addRow(table, "XL 责任量");
        jsZrlView = addRow(table, "JS 责任量");
        iexyZrlView = addRow(table, "IEXY 责任量");
        zzSjView = addRow(table, "ZZ 实绩");
        zcgSjView = addRow(table, "ZCG 实绩");
        tgiSjView = addRow(table, "TGI 实绩");
        xlSjView = addRow(table, "XL 实绩");
        jsSjView = addRow(table, "JS 实绩");
        iexySjView = addRow(table, "IEXY 实绩");
        zzSrlView = addRow(table, "ZZ SRL");
        zcgSrlView = addRow(table, "ZCG SRL");
        tgiSrlView = addRow(table, "TGI SRL");
        xlSrlView = addRow(table, "XL SRL");
        jsSrlView = addRow(table, "JS SRL");
        iexySrlView = addRow(table, "IEXY SRL");
        zzStatusView = addRow(table, "ZZ 状况");
        zcgStatusView = addRow(table, "ZCG 状况");
        tgiStatusView = addRow(table, "TGI 状况");
        xlStatusView = addRow(table, "XL 状况");
        jsStatusView = addRow(table, "JS 状况");
        iexyStatusView = addRow(table, "IEXY 状况");
        totalSjSumView = addRow(table, "实绩合计");
        totalSjView = addRow(table, "总实绩");
        totalSrlView = addRow(table, "总SRL");
        totalStatusResultView = addRow(table, "达标结果");
        dabiaoView = addRow(table, "达标率");
        specialScoreList = new ListViewForScrollView(getActivity());
        table.addView(specialScoreList);
        // Sent only after every field is assigned, since the callback receives this fragment; a
        // new request goes out each time the view is created.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "学分信息加载中", true, RequestType.GET,
                Urls.queryEducationScore.getValue(), AppUtil.getToken(getActivity()), new EducationScoreCallback(this)));
        return scrollView;
    }

    /** Adds a row "label: value" and returns the value view. */
    private TextView addRow(LinearLayout table, String label) {
        // Both columns get width 0 and weight 1, so label and value split the row evenly, each
        // taking half of the width left after padding.
        LinearLayout row = new LinearLayout(getActivity());
        row.setPadding(0, 8, 0, 8);
        TextView labelView = new TextView(getActivity());
        labelView.setText(label);
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(getActivity());
        // Placeholder kept until a value is written into this view.
        valueView.setText("无");
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        table.addView(row);
        return valueView;
    }
}
