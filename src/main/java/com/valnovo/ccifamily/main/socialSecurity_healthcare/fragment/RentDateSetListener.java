/*
 * Date-picker handler for the rent dates: mode 1 sets the start date and an end date six months
 * later, mode 2 sets only the end date, and other modes do nothing.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valnovo.ccifamily.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import app.common.UiHelper;

class RentDateSetListener implements DatePickerDialog.OnDateSetListener {

    RentDateSetListener(FundApplyFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    final FundApplyFragment fragment;
    final int mode;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, hence month + 1, and no zero padding is added: year y,
        // month 2, day 5 gives "y-3-5".
        String startDate = UiHelper.newBuilderIntString(year, "-").append(month + 1).append("-").append(day).toString();
        if (mode == 1) {
            fragment.mRentStartDate.setText(startDate);
            Date stime = DateUtils.parseDate(startDate);
            // end date defaults to six months after the start date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(stime);
            // Calendar rolls the year over and clamps a start on day 31 to the last day of a
            // shorter target month.
            calendar.add(Calendar.MONTH, 6);
            fragment.mRentEndDate.setText(DateUtils.formatDashDate(calendar.getTime()));
        } else if (mode == 2) {
            fragment.mRentEndDate.setText(startDate);
        }
    }
}
