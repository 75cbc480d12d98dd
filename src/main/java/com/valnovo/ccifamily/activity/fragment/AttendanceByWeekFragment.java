/*
 * Shows the attendance for the current Monday-to-Sunday week in a list. onCreateView backs an
 * AttendanceAdapter with the fragment's own attendanceDays list and attaches a centred placeholder
 * text as the list's empty view. It then works out the week's first and last dates as yyyy/MM/dd
 * strings and sends a GET for that range, handing an AttendanceWeekCallback built with this
 * fragment. updateList replaces the rows and refreshes the adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.AttendanceAdapter;
import com.valnovo.ccifamily.bean.AttendanceDayStr;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttendanceByWeekFragment extends BaseFragment {

    /**
     * Shared by reference with the adapter, so after onCreateView it is only cleared and refilled,
     * never reassigned.
     */
    private List<AttendanceDayStr> attendanceDays;
    private ListView listView;
    private String startDate;
    private String endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_person_attendance_weekandmonths, container, false);

        attendanceDays = new ArrayList<>();
        listView = view.findViewById(R.id.listview_attendance);

        AttendanceAdapter attendanceAdapter = new AttendanceAdapter(this.getActivity(), attendanceDays);
        listView.setAdapter(attendanceAdapter);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(this.getActivity());
        textView.setLayoutParams(lp);
        textView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.normal_font));
        textView.setTextSize(20);
        textView.setText("本周暂无考勤信息");
        textView.setGravity(Gravity.CENTER);
        ((ViewGroup) (listView.getParent())).addView(textView);
        listView.setEmptyView(textView);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEE", Locale.CHINA);
        String week = simpleDateFormat1.format(new Date());
        // 以周一为一周开始，周日归入上一周
        if ("周日".equals(week)) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // If the calendar's week starts on Sunday, as with a Chinese default locale, setting
        // MONDAY on a Sunday would jump forward a day; the step back above keeps Sunday in the
        // week that is ending.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        startDate = simpleDateFormat.format(calendar.getTime());
        // In a Sunday-first week this lands on the day before that Monday, so one week is added to
        // reach the Sunday after it; e.g. on a Wednesday the range runs from two days earlier to
        // four days later.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        endDate = simpleDateFormat.format(calendar.getTime());

        HttpJsonAsyncOptions httpRequest = new HttpJsonAsyncOptions(
                true, "考勤信息加载中", true,
                RequestType.GET, Urls.queryAtteemploymentByEmpNoAndStartDate.getValue(),
                UiHelper.pairMap("startDateStr", startDate, "endDateStr", endDate),
                AppUtil.getToken(getActivity()), new AttendanceWeekCallback(this));
        HttpRequestHelper.execute(getActivity(), httpRequest);

        return view;
    }


    /**
     * Changes the list the adapter already holds and then notifies it; the adapter is read back
     * from the list view rather than kept in a field.
     */
    public void updateList(List<AttendanceDayStr> attendanceDays) {
        this.attendanceDays.clear();
        this.attendanceDays.addAll(attendanceDays);
        AttendanceAdapter attendanceAdapter = (AttendanceAdapter) listView.getAdapter();
        attendanceAdapter.notifyDataSetChanged();
    }

}
