/*
 * Binds one day's individual attendance records to rows, each showing the record's hour-level card
 * time and its area field. AttendanceInfoAdapter creates one of these per day to fill that day's
 * nested list.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.AtteedanceDayTai;

import java.util.List;

public class AttendanceDayAdapter extends ArrayAdapter<AtteedanceDayTai> {
    public AttendanceDayAdapter(Context context, List<AtteedanceDayTai> list) {
        // Resource id 0 is passed because getView inflates its own row layout, so the default
        // ArrayAdapter inflation is never used.
        super(context,0,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only a new row is inflated, and both kinds get their
        // texts overwritten below.
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_atten_tai,parent,false);
        }

        TextView detail_date = (TextView)convertView.findViewById(R.id.detail_date);
        TextView detail_address = (TextView)convertView.findViewById(R.id.detail_adress);

        AtteedanceDayTai item = getItem(position);
        detail_date.setText(item.getCardTimeHour());
        detail_address.setText(item.getIdNoarea());
        return convertView;
    }
}
