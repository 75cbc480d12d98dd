/*
 * Lists the punches for a single day. onCreateView sets the date from the init_Date argument or
 * from today and queries at once. Each date picked afterwards replaces the text and queries again.
 * query sends that one day as both ends of the range and passes the reply to
 * AttendanceByDateAreaTaiFragment's parseDays and showDays.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day's punches. The day starts at the "init_Date" argument (millis; 0 means today) and is
 * changed by tapping the date.
 */
public class AttendanceByDayTaiFragment extends BaseFragment {
    /**
     * Holds the current day as yyyy/MM/dd; query reads the day back from this view.
     */
    private TextView dateText;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_tai_day, container, false);
        dateText = view.findViewById(R.id.day_date);
        listView = view.findViewById(R.id.listview_attendance);
        // No arguments, a missing key or 0 all mean today, because Bundle.getLong returns 0 for an
        // absent key.
        long init = getArguments() == null ? 0L
                : getArguments().getLong("com.valnovo.ccifamily.main.tai_attendance.AttendanceByDayTaiFragment.init_Date");
        dateText.setText(DateUtils.formatSlashDate(init > 0 ? new Date(init) : new Date()));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens on today rather than on the day being shown.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1; the query follows at
                        // once.
                        dateText.setText(String.format(Locale.CHINA, "%04d/%02d/%02d", year, month + 1, dayOfMonth));
                        query();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        query();
        return view;
    }

    private void query() {
        String day = dateText.getText().toString();
        // Using the same value for both ends limits the range to one day.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "考勤信息加载中", true,
                RequestType.GET, Urls.queryAtteeDayTaiStr.getValue(),
                app.common.UiHelper.pairMap("startDateStr", day, "endDateStr", day),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // showDays builds the empty view only once per list, so the text from its
                        // first call stays for later empty replies.
                        AttendanceByDateAreaTaiFragment.showDays(AttendanceByDayTaiFragment.this, listView,
                                success ? AttendanceByDateAreaTaiFragment.parseDays(result) : null, "当日暂无考勤信息");
                    }
                }));
    }
}
