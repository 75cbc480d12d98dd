/*
 * Receives dates picked for the women's record form and routes them by mode. Mode 1 fills the
 * birthday. Mode 2 fills the pregnancy date and derives the due date and pregnancy weeks. Mode 3
 * fills the child's birthday, derives the breastfeeding end date, and decides whether the birth
 * counts as late. Dates are written as year-month-day text and parsed back later with a yyyy-MM-dd
 * pattern.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import app.common.UiHelper;
import com.valnovo.ccifamily.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class WomenDateSetListener implements DatePickerDialog.OnDateSetListener {
    final WomenRecordDetailFragment fragment;
    final int mode;

    WomenDateSetListener(WomenRecordDetailFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, hence month + 1, and parts are not zero-padded: year
        // N, month 2, day 5 gives "N-3-5".
        String selectTime = UiHelper.newBuilderIntString(year, "-").append(month + 1).append("-").append(day).toString();
        if (mode == 1) {
            fragment.birthdayView.setText(selectTime);
        } else if (mode == 2) {
            fragment.pregnancyDateView.setText(selectTime);
            fragment.dueDateView.setText(DateUtils.formatDashDate(fragment.calcDueDate(selectTime)));
            UiHelper.appendAndSetText(new StringBuilder(), fragment.calcPregnancyWeeks(selectTime), "周", fragment.pregnancyTypeView);
        } else if (mode == 3) {
            fragment.childBirthdayView.setText(selectTime);
            // breastfeeding period ends one day before the child's first birthday
            Calendar breastfeedEnd = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // If parsing fails, this current-time fallback is kept, so the breastfeeding end is
            // computed from today.
            Date childDate = new Date();
            try {
                // SimpleDateFormat accepts the unpadded text written above, because numeric fields
                // may have fewer digits than the pattern shows.
                childDate = dateFormat.parse(fragment.childBirthdayView.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            breastfeedEnd.setTime(childDate);
            // The year is added before the day is subtracted, so for a child born on the first of
            // a month the end falls on the last day of the previous month one year later.
            breastfeedEnd.add(Calendar.YEAR, 1);
            breastfeedEnd.add(Calendar.DAY_OF_YEAR, -1);
            fragment.breastfeedDateView.setText(DateUtils.formatDashDate(breastfeedEnd.getTime()));
            // Either text means a birthday has not been set. In that case the late-birth check is
            // skipped, the same prompt is shown, and the earlier late-birth result stays.
            if (UiHelper.textViewEquals(fragment.birthdayView, "暂无数据") || UiHelper.textViewEquals(fragment.childBirthdayView, "请点击进行获取")) {
                UiHelper.showWomenRecordToast(fragment, "请维护您的出生日期", 0);
            } else {
                String birthday = fragment.birthdayView.getText().toString();
                String childBirthday = fragment.childBirthdayView.getText().toString();
                Calendar cld = Calendar.getInstance();
                Calendar cc = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date birthdayDate = null, childBirthdayDate = null;
                try {
                    birthdayDate = sdf.parse(birthday);
                    childBirthdayDate = sdf.parse(childBirthday);
                } catch (ParseException e) {
                    e.printStackTrace();
                    UiHelper.showWomenRecordToast(fragment, "请维护您的出生日期", 0);
                    // Returning here skips the comparison and leaves lateChildbirthView and
                    // isLateChildbirth unchanged.
                    return;
                }
                cld.setTime(birthdayDate);
                cc.setTime(childBirthdayDate);
                // A birth counts as late only when the child's birthday falls strictly after the
                // mother's 24th birthday. For a mother born in year N, a child born on that same
                // day in year N+24 is not after it and gets "否" and "N"; one day later gives "是"
                // and "Y".
                cld.add(Calendar.YEAR, 24);
                if (cc.after(cld)) {
                    fragment.lateChildbirthView.setText("是");
                    fragment.isLateChildbirth = "Y";
                } else {
                    fragment.lateChildbirthView.setText("否");
                    fragment.isLateChildbirth = "N";
                }
            }
        }
    }
}
