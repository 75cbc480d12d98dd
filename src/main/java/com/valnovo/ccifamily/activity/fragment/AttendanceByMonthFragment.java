/*
 * Builds a day list backed by a list that the fragment owns, with a centred text shown while the
 * list is empty. It then requests the current month's days. The answer reaches updateDayList,
 * which refills the same list in place and notifies the adapter. The range subclass reuses dayList
 * and updateDayList with its own layout and query.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This month's attendance, one row per day; AttendanceDayCallback fills the list.
 */
public class AttendanceByMonthFragment extends BaseFragment {

    /**
     * This list is handed to the adapter in dayList and is only ever refilled in place, never
     * replaced, so the adapter always sees the current days.
     */
    private List<AttendanceDayStr> attendanceDays;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = dayList(inflater, container, R.layout.fragment_person_attendance_weekandmonths, "本月暂无考勤信息");

        // The current month of the device clock, formatted as yyyy/MM and sent as dateStr.
        String month = new SimpleDateFormat("yyyy/MM", Locale.CHINA).format(new Date());
        HttpJsonAsyncOptions httpRequest = new HttpJsonAsyncOptions(
                true, "考勤信息加载中", true,
                RequestType.GET, Urls.queryAtteemploymentByEmpNoAndDateStr.getValue(),
                Collections.singletonMap("dateStr", month),
                AppUtil.getToken(getActivity()), new AttendanceDayCallback(this));
        HttpRequestHelper.execute(getActivity(), httpRequest);

        return view;
    }

    /**
     * Inflates layout and shows its day list (listview_attendance), with emptyText while it is
     * empty.
     */
    View dayList(LayoutInflater inflater, ViewGroup container, int layout, String emptyText) {
        View view = inflater.inflate(layout, container, false);
        // A fresh list for each view creation. updateDayList depends on this list and on listView,
        // so it must run only after dayList.
        attendanceDays = new ArrayList<>();
        listView = view.findViewById(R.id.listview_attendance);
        // The adapter keeps this exact list object, which is why updateDayList clears and refills
        // it rather than assigning a new one.
        listView.setAdapter(new AttendanceAdapter(this.getActivity(), attendanceDays));

        TextView textView = new TextView(this.getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.normal_font));
        textView.setTextSize(20);
        textView.setText(emptyText);
        textView.setGravity(Gravity.CENTER);
        ((ViewGroup) (listView.getParent())).addView(textView);
        // From here on, the list swaps itself for the text whenever its adapter reports no items.
        listView.setEmptyView(textView);
        return view;
    }

    /** The days; null (no "attendanceDayStrs" in the answer) leaves the list empty. */
    public void updateDayList(List<AttendanceDayStr> attendanceDays) {
        // Cleared before adding, so a new answer replaces the old days instead of being appended
        // to them.
        this.attendanceDays.clear();
        if (attendanceDays != null) {
            this.attendanceDays.addAll(attendanceDays);
        }
        ((AttendanceAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
