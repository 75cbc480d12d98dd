/*
 * Renders one row per day, holding the day label and a nested list of that day's records. Each
 * time a row is bound, the nested list is filled by a fresh AttendanceDayAdapter. The week and
 * month callbacks hand this adapter their sorted day lists.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.AtteedanceTaiInfo;
import com.valnovo.ccifamily.view.ListViewForScrollView;

import java.util.List;

public class AttendanceInfoAdapter extends ArrayAdapter<AtteedanceTaiInfo> {
    private Context context;
    public AttendanceInfoAdapter(Context context, List<AtteedanceTaiInfo> list) {
        super(context,0,list);
        // Kept so getView can construct the nested per-day adapters with the same context.
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_att_tai,parent,false);
        }
        AtteedanceTaiInfo item = getItem(position);
        String cardTimeDay = item.getCardTimeDay();
        TextView atten_date = (TextView)convertView.findViewById(R.id.atten_date);
        // The cast requires the layout's view to be a ListViewForScrollView, but it is then used
        // only through the plain ListView type.
        ListView atten_listview = (ListViewForScrollView)convertView.findViewById(R.id.atten_listview);
        atten_date.setText(cardTimeDay);
        // A new inner adapter is set on every bind, so a recycled row never keeps the previous
        // day's records.
        atten_listview.setAdapter(new AttendanceDayAdapter(context,item.getAtteedanceDayTaiList()));

        return convertView;
    }
}
