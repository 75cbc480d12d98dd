package com.valnovo.ccifamily.adapter;

import android.content.Context;

import com.valnovo.ccifamily.bean.DisReport;

import java.util.List;

/** The report list under the name DisReportCallback uses; see DisReportListAdapter. */
public class DisReportAdapter extends DisReportListAdapter {
    public DisReportAdapter(Context context, List<DisReport> reports) { super(context, reports); }
}
