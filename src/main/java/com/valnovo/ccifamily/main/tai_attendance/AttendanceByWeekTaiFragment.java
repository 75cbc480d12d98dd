/*
 * Requests the punches for the current Monday-to-Sunday week as soon as the view is created. A
 * Sunday is counted as the end of the week before. The two ends are formatted as yyyy/MM/dd and
 * sent as the range, and AttendanceWeekCallback receives the reply along with this fragment and
 * its package-private list fields.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.AtteedanceTaiInfo;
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
import java.util.List;
import java.util.Locale;

/**
 * This week's punches (Monday to Sunday), one row per day; AttendanceWeekCallback fills the list.
 */
public class AttendanceByWeekTaiFragment extends BaseFragment {
    List<AtteedanceTaiInfo> infoList = new ArrayList<>();
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_attendance_weekandmonths, container, false);
        listView = view.findViewById(R.id.listview_attendance);

        Calendar calendar = Calendar.getInstance();
        // 以周一为一周开始，周日归入上一周
        if ("周日".equals(new SimpleDateFormat("EEE", Locale.CHINA).format(new Date()))) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // Setting DAY_OF_WEEK stays within the calendar's current week, so the result depends on
        // which weekday that calendar treats as first.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String startDate = format.format(calendar.getTime());
        // In a calendar whose weeks begin on Sunday, this lands on the day before the Monday, so a
        // week is added to reach the Sunday after it. For example, on a Wednesday the start is two
        // days back and the end four days ahead. On a Sunday the week was moved back first, which
        // gives the Monday six days earlier and today as the end.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        String endDate = format.format(calendar.getTime());

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "考勤信息加载中", true,
                RequestType.GET, Urls.queryAtteemploymenTaiStr.getValue(),
                UiHelper.pairMap("startDateStr", startDate, "endDateStr", endDate),
                AppUtil.getToken(getActivity()), new AttendanceWeekCallback(this)));
        return view;
    }
}
