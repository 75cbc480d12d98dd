package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.DisReport;

import java.util.List;

/**
 * Reward and discipline reports, one row per report number. Tapping a row is handled by the
 * fragment, which opens the report's details.
 */
public class DisReportListAdapter extends ArrayAdapter<DisReport> {

    public DisReportListAdapter(Context context, List<DisReport> reports) {
        super(context, 0, reports);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView reportNoView = (TextView) v.findViewById(android.R.id.text1);
        DisReport report = getItem(position);
        reportNoView.setText(report != null && report.getReportNo() != null ? report.getReportNo() : "");
        return v;
    }
}
