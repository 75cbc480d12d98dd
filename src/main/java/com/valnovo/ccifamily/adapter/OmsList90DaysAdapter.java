/*
 * Fills the rows of a 90-day attendance list from OmsList90Days items. Each row shows the work
 * date, a planned time range with its hours, an optional actual time range with its hours, and a
 * status text. Rows are recycled by the list, and a non-null item rewrites every field and the
 * visibility of the actual-time block on each bind.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.OmsList90Days;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

public class OmsList90DaysAdapter extends ArrayAdapter<OmsList90Days> {

    public OmsList90DaysAdapter(Context context, List<OmsList90Days> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both formatters are created on every call and use the default locale. The patterns give
        // month-day and hour-minute text with Chinese unit characters.
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH时mm分");
        
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_oms90days, parent, false);
        }

        TextView date = (TextView) convertView.findViewById(R.id.txt_omslist90days_date);
        TextView preTime = (TextView) convertView.findViewById(R.id.txt_omslist90days_time_pre);
        TextView preHour = (TextView) convertView.findViewById(R.id.txt_over_time_hour_pre);
        TextView realTime = (TextView) convertView.findViewById(R.id.txt_omslist90days_time_real);
        TextView realHour = (TextView) convertView.findViewById(R.id.txt_over_time_hour_real);
        TextView state = (TextView) convertView.findViewById(R.id.txt_over_state);
        ViewGroup realContainer = (ViewGroup) convertView.findViewById(R.id.omslist90days_real_container);

        OmsList90Days item = getItem(position);
        if (item != null){
            date.setText(simpleDataFormat.format(item.getWkDate()));
            Date bgTime1 = item.getBgTime1();
            Date edTime1 = item.getEdTime1();
            StringBuffer wkHour = new StringBuffer();
            // A missing begin or end leaves its side of the "~" empty. A row with only an end time
            // therefore shows "~" followed by that time.
            preTime.setText(new StringBuilder().append(bgTime1 != null ? simpleTimeFormat.format(bgTime1) : "").append("~").append(edTime1 != null ? simpleTimeFormat.format(edTime1) : "").toString());
            // When hasFraction reports true, the hours go through formatNumber with 2 as its
            // argument. Otherwise intValue is shown, so 8.0 reported without a fraction appears as
            // "8H". getWkTimeNum1 must not be null here.
            if (CommonUtil.hasFraction(item.getWkTimeNum1()))
                wkHour.append(CommonUtil.formatNumber(item.getWkTimeNum1(), 2));
            else
                wkHour.append(item.getWkTimeNum1().intValue());
            preHour.setText(wkHour.toString() + "H");

            Date bgTime2 = item.getBgTime2();
            Date edTime2 = item.getEdTime2();
            // The actual-time block is hidden only when both second times are absent. A single
            // present bound is enough to show it, and because visibility is set on each bind,
            // recycled rows don't carry it over.
            if (bgTime2 == null && edTime2 == null){
                realContainer.setVisibility(View.GONE);
            } else{
                realContainer.setVisibility(View.VISIBLE);
                // A fresh buffer, so the planned hours are not prefixed to the actual hours.
                wkHour = new StringBuffer();
                realTime.setText(new StringBuilder().append(bgTime2 != null ? simpleTimeFormat.format(bgTime2) : "").append("~").append(edTime2 != null ? simpleTimeFormat.format(edTime2) : "").toString());
                if (CommonUtil.hasFraction(item.getWkTimeNum2()))
                    wkHour.append(CommonUtil.formatNumber(item.getWkTimeNum2(), 2));
                else
                    wkHour.append(item.getWkTimeNum2().intValue());
                realHour.setText(wkHour.toString() + "H");
            }

            // A fixed placeholder text is used when the status description is null.
            state.setText(item.getSttNoDesc() != null ? item.getSttNoDesc() : "状态不存在");
        }

        return convertView;
    }
}
