/*
 * Binds one AttendanceDayStr per row, filling six text views with the date, attendance, status,
 * leave, overtime and day-type strings. Each null value is replaced by its own fixed placeholder
 * text, so a recycled row never keeps the previous day's value. The status line is red only for
 * abnormal days whose status is not exactly "[未上班]"; every other row uses the theme colour.
 * getDays returns the same list reference that was handed to the constructor and to super.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.AttendanceDayStr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceAdapter extends ArrayAdapter<AttendanceDayStr> {

    /**
     * Same reference passed to super, so getDays exposes the list the adapter actually displays.
     */
    private List<AttendanceDayStr> days;
    private Context context;

    public AttendanceAdapter(Context context, List<AttendanceDayStr> days) {
        super(context, 0, days);
        this.context = context;
        this.days = days;
    }

    public List<AttendanceDayStr> getDays() {
        return days;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 检查是否可以重用视图;
        if (convertView == null) {
            // 树立新的视图.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_attendance_item, parent, false);
        }
        // 设置文本属性;
        TextView txtAttDate = (TextView) convertView.findViewById(R.id.txt_attendance_date);
        TextView txtAtt = (TextView) convertView.findViewById(R.id.txt_attendance);
        TextView txtAltStr = (TextView) convertView.findViewById(R.id.txt_attendance_alt);
        // Despite its id, this view receives omsStr, and shows "未提报加班" when that is null.
        TextView txtOmsStr = (TextView) convertView.findViewById(R.id.txt_work_pay);
        TextView txtLeave = (TextView) convertView.findViewById(R.id.txt_leave);
        TextView txtWorkType = (TextView) convertView.findViewById(R.id.txt_day_type);





        AttendanceDayStr dayStr = getItem(position);
        Date attDate = dayStr.getAttDate();
        String attStr = dayStr.getAttStr();
        String altStr = dayStr.getAltStr();
        String lavStr = dayStr.getLavStr();
        String omsStr = dayStr.getOmsStr();
        String workType = dayStr.getWorkTypeStr();
        boolean abnormal = dayStr.isAbnormal();


        // A local formatter on each bind, giving a four-digit year, then month and day
        // zero-padded, separated by hyphens.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if(attDate != null)
            txtAttDate.setText(dateFormat.format(attDate));
        else
            txtAttDate.setText("无数据");
        if(attStr != null)
            txtAtt.setText(attStr);
        else
            txtAtt.setText("暂无数据");
        // Colour is assigned on every bind because recycled views keep their last colour. The test
        // reads getAltStr directly, so an abnormal day with a null status turns red even though
        // the "[无状态]" placeholder is what gets shown.
        if(abnormal ){
            if(!"[未上班]".equals(dayStr.getAltStr()))
                txtAltStr.setTextColor(ContextCompat.getColor(context,R.color.red));
            else
                txtAltStr.setTextColor(ContextCompat.getColor(context,R.color.normal_theme));
        }
        else {
            txtAltStr.setTextColor(ContextCompat.getColor(context,R.color.normal_theme));
        }
        if(altStr != null)
            txtAltStr.setText(altStr);
        else
            txtAltStr.setText("[无状态]");
        // Leave and overtime fall back to different texts when null, and the day type falls back
        // to the same text as attendance.
        if(lavStr != null)
            txtLeave.setText(lavStr);
        else
            txtLeave.setText("未请假");
        if(omsStr != null)
            txtOmsStr.setText(omsStr);
        else
            txtOmsStr.setText("未提报加班");
        if(workType != null)
            txtWorkType.setText(workType);
        else
            txtWorkType.setText("暂无数据");

        return convertView;
    }
}
