/*
 * Checks a date picked in the dialog against the calendar supplied by the fragment, and accepts
 * only dates at least two days after that calendar's day. An accepted date is written into the
 * fragment's dateView as year-month-day text. A rejected pick shows a toast and leaves dateView
 * unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;
import app.common.UiHelper;

class DateSelectionListener implements DatePickerDialog.OnDateSetListener {

    final SelectionSongFragment fragment;

    final Calendar calendar;

    DateSelectionListener(final SelectionSongFragment fragment, final Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // monthOfYear starts at zero, hence the +1. No zero padding is added, so month index 2
        // with day 5 ends in "-3-5".
        String date = UiHelper.newBuilderIntString(year, "-")
                .append((monthOfYear + 1)).append("-").append(dayOfMonth)
                .toString();

        // The year and month checks reject clearly earlier picks early. The Calendar comparison
        // below covers all the remaining cases.
        if (year < calendar.get(Calendar.YEAR)) {
            Toast.makeText(fragment.getActivity(), "請選擇兩天以後的日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (year == calendar.get(Calendar.YEAR) && monthOfYear < calendar.get(Calendar.MONTH)) {
            Toast.makeText(fragment.getActivity(), "請選擇兩天以後的日期", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar picked = Calendar.getInstance();
        // clear() drops the time of day so both calendars sit at midnight and before() compares
        // whole days. For example, with base day 10 the earliest allowed day is 12: day 11 is
        // rejected and day 12 is accepted.
        picked.clear();
        picked.set(year, monthOfYear, dayOfMonth);
        Calendar earliest = Calendar.getInstance();
        earliest.clear();
        earliest.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        earliest.add(Calendar.DATE, 2);
        if (picked.before(earliest)) {
            Toast.makeText(fragment.getActivity(), "請選擇兩天以後的日期", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.dateView.setText(date);
    }
}
