/*
 * Shows each ServiceLink as a checked text row, ticked from the link's own selected flag.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.valnovo.ccifamily.bean.ServiceLink;

import java.util.List;

/**
 * One checked row per service link, ticked when the link is already among the chosen ones.
 */
public class ServiceLinkAdapter extends ArrayAdapter<ServiceLink> {

    public ServiceLinkAdapter(Context context, List<ServiceLink> links) {
        super(context, android.R.layout.simple_list_item_checked, links);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inherited getView inflates or reuses simple_list_item_checked, a CheckedTextView,
        // and fills it from toString; the text is then replaced with the link's flag.
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        ServiceLink link = getItem(position);
        row.setText(link.getFlag());
        row.setChecked(link.isSelected());
        return row;
    }
}
