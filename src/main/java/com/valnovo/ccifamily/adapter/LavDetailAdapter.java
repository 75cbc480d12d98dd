/*
 * Shows one row per leave record held by the ArrayAdapter superclass: the leave type with its day
 * count, the start and end times, and the reason. getView reuses or inflates the row layout and
 * fills its three text views from getItem. A null item leaves the row's text as it already was.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.LavDetail;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.common.UiHelper;

public class LavDetailAdapter extends ArrayAdapter<LavDetail> {


    public LavDetailAdapter(Context context, List<LavDetail> objects) {
        // Resource id 0 is passed because getView inflates its own layout instead of using the
        // superclass's default view.
        super(context, 0, objects);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_lav_detail, parent, false);
        }
        TextView txtType = (TextView) v.findViewById(R.id.txt_lavDetail_type);
        TextView txtDate = (TextView) v.findViewById(R.id.txt_lavDetail_date);
        TextView txtCause = (TextView) v.findViewById(R.id.txt_lavDetail_reason);

        LavDetail lavDetail = getItem(position);
        if (lavDetail != null) {
            Date lavBegTime = lavDetail.getLavBegtime();
            Date lavEndTime = lavDetail.getLavEndtime();
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Up to six fraction digits are kept and trailing zeros are dropped, so 0.5 days shows
            // as 0.5 and 1.0 shows as 1 (the separator follows the default locale).
            numberFormat.setMaximumFractionDigits(6);
            double lavDays = lavDetail.getLavDays();

            txtType.setText(UiHelper.concatPair(lavDetail.getLavHldDesc() != null ? lavDetail.getLavHldDesc() : "", "  -  ").append(numberFormat.format(lavDays)).append("天").toString());
            // A missing start or end time leaves that side blank, so only the other time and the
            // dash separator appear.
            txtDate.setText(new StringBuilder().append(lavBegTime != null ?sdf.format(lavBegTime):"").append(" - ").append(lavEndTime != null ?sdf.format(lavEndTime):"").toString());
            txtCause.setText(lavDetail.getLavCause() != null ? lavDetail.getLavCause() : "");
        }
        return v;
    }
}
