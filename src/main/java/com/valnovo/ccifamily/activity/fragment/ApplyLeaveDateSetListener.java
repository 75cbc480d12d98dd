/*
 * Handles the three date pickers of the leave form, chosen by dateType: 0 sets the start date, 1
 * the schedule date and 2 the end date. Each branch writes the picked date into its view and asks
 * the fragment to load the work class for that date, with the codes "0", "2" and "1" in that
 * order.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valnovo.ccifamily.R;
import app.common.UiHelper;

class ApplyLeaveDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ApplyLeaveDetailFragment fragment;
    final int dateType;

    ApplyLeaveDateSetListener(ApplyLeaveDetailFragment fragment, int dateType) {
        this.fragment = fragment;
        this.dateType = dateType;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based, so index 2 becomes "03" and index 10 becomes "11"; the
        // day is appended without padding.
        String sDate = String.valueOf(year) + "-" + (month > 8 ? "" : "0") + (month + 1) + "-" + dayOfMonth;
        if (dateType == 0) {
            if (!"请点击进行获取".equals(fragment.allDayEndView)) {
                fragment.allDayEndView.setText("请点击进行获取");
                fragment.allDayEndView.setEnabled(true);
                UiHelper.setFragmentTextColor(fragment, R.color.black, fragment.allDayEndView);
            }
            fragment.allDayStartView.setText(sDate);
            fragment.startDateChanged = "1";
            fragment.loadWorkClass(sDate, "0");
        } else if (dateType == 1) {
            fragment.scheduleDateView.setText(sDate);
            fragment.loadWorkClass(sDate, "2");
        } else if (dateType == 2) {
            fragment.loadWorkClass(sDate, "1");
            fragment.allDayEndView.setText(sDate);
            fragment.endDateChanged = "1";
            fragment.queryRealDay(fragment.allDayStartView.getText().toString(),
                    sDate);
        }
    }
}
