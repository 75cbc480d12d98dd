package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Attendance between two dates that the user picks (yyyy/MM/dd), one row per day;
 * AttendanceDayStrCallback fills the list.
 */
public class AttendanceByDateAreaFragment extends BaseFragment {

    private List<AttendanceDayStr> attendanceDays;
    private ListView listView;
    private TextView startText;
    private TextView endText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_person_attendance_range, container, false);

        attendanceDays = new ArrayList<>();
        listView = view.findViewById(R.id.listview_attendance);
        listView.setAdapter(new AttendanceAdapter(this.getActivity(), attendanceDays));

        TextView textView = new TextView(this.getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.normal_font));
        textView.setTextSize(20);
        textView.setText("暂无考勤信息");
        textView.setGravity(Gravity.CENTER);
        ((ViewGroup) (listView.getParent())).addView(textView);
        listView.setEmptyView(textView);

        startText = view.findViewById(R.id.start_date);
        endText = view.findViewById(R.id.end_date);
        String today = DateUtils.formatSlashDate(new Date());
        startText.setText(today);
        endText.setText(today);
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startText);
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endText);
            }
        });
        view.findViewById(R.id.query_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void pickDate(final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                target.setText(String.format(Locale.CHINA, "%04d/%02d/%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The range's days; null (no "attendanceDayStrs" in the answer) leaves the list empty. */
    public void showAttendanceDays(List<AttendanceDayStr> attendanceDays) {
        this.attendanceDays.clear();
        if (attendanceDays != null) {
            this.attendanceDays.addAll(attendanceDays);
        }
        ((AttendanceAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
