/*
 * Reuses the month screen's list setup with a range layout and its own empty text, but sends no
 * request when it opens. Only the query button sends the two picked dates, as startDateStr and
 * endDateStr. The answer reaches the inherited updateDayList through showAttendanceDays, so the
 * range and the month share one list and one adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.AttendanceDayStr;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.tai_attendance.AttendanceByDateAreaTaiFragment;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.List;

/**
 * Attendance between two dates that the user picks (yyyy/MM/dd), one row per day;
 * AttendanceDayStrCallback fills the list, as the month's.
 */
public class AttendanceByDateAreaFragment extends AttendanceByMonthFragment {

    private TextView startText;
    private TextView endText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls dayList rather than super.onCreateView, so the inherited request for the current
        // month is never sent from this screen.
        final View view = dayList(inflater, container, R.layout.fragment_person_attendance_range, "暂无考勤信息");

        startText = view.findViewById(R.id.start_date);
        endText = view.findViewById(R.id.end_date);
        // The date-picking behaviour of both text views is set by a static helper of
        // AttendanceByDateAreaTaiFragment.
        AttendanceByDateAreaTaiFragment.bindDateRange(startText, endText);
        view.findViewById(R.id.query_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are read when the button is clicked, so whatever the two views show
                // at that moment is sent, including text that has not changed since binding.
                HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(
                        true, "考勤信息加载中", true,
                        RequestType.GET, Urls.queryAtteemploymentByEmpNoAndStartDate.getValue(),
                        UiHelper.pairMap("startDateStr", startText.getText().toString(),
                                "endDateStr", endText.getText().toString()),
                        AppUtil.getToken(getActivity()), new AttendanceDayStrCallback(AttendanceByDateAreaFragment.this)));
            }
        });
        return view;
    }

    /** The range's days; null (no "attendanceDayStrs" in the answer) leaves the list empty. */
    public void showAttendanceDays(List<AttendanceDayStr> attendanceDays) {
        updateDayList(attendanceDays);
    }
}
