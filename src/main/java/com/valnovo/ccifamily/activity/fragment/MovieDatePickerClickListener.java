/*
 * Opens a date picker for signing up to a movie and checks the chosen viewing date. The picker
 * starts on today and is limited to the movie's start and end dates when these are set. On
 * selection the date is formatted, parsed back and checked against both bounds. A valid date is
 * shown in the fragment's date view; otherwise the view goes back to its prompt and a toast asks
 * for a new date.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.MovieInfo;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;

import java.util.Calendar;
import java.util.Date;

import app.common.UiHelper;

class MovieDatePickerClickListener implements View.OnClickListener {
    final MovieSignUpFragment movieSignUpFragment;
    final MovieInfo movieInfo;

    MovieDatePickerClickListener(MovieSignUpFragment movieSignUpFragment, MovieInfo movieInfo) {
        this.movieSignUpFragment = movieSignUpFragment;
        this.movieInfo = movieInfo;
    }

    @Override
    public void onClick(View view) {
        // Today is only the picker's first date; setMinDate and setMaxDate below limit what can be
        // chosen.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        movieSignUpFragment.datePicker = new CustomerDaterPickerDialog(movieSignUpFragment.getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added: month index 0 becomes
                        // "1". Month and day are not zero-padded.
                        String date = UiHelper.newBuilderIntString(myyear, "-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
                        Date movieEndDate = movieInfo.getMovieEndDate();
                        // 观影日期须晚于daysAgo(-1)返回的日期(明天)，且不晚于结束日期
                        Date selectedDate = DateUtils.parseDate(date);
                        // before() is strict, so a date equal to the daysAgo(-1) date fails the
                        // check.
                        boolean afterMinDate = DateUtils.daysAgo(-1).before(selectedDate);
                        // A null end date means there is no upper limit; a date equal to the end
                        // date still passes.
                        boolean notAfterEndDate = movieEndDate == null || !selectedDate.after(movieEndDate);
                        // checkResult is "1" only when both checks pass and is empty otherwise;
                        // the branch below tests only for "1".
                        String checkResult = afterMinDate && notAfterEndDate ? "1" : "";
                        if ("1".equals(checkResult)){
                            movieSignUpFragment.movieDateView.setText(date);
                        }else{
                            movieSignUpFragment.movieDateView.setText("点击选择观影日期");
                            Toast.makeText(movieSignUpFragment.getActivity(), "請重新選擇觀影日期！", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, year, month, day);
        // The picker bounds are separate from the check in onDateSet, which also rejects dates
        // inside these bounds but not after tomorrow.
        if (movieInfo.getMovieStartDate() != null)
            movieSignUpFragment.datePicker.getDatePicker().setMinDate(movieInfo.getMovieStartDate().getTime());
        if (movieInfo.getMovieEndDate() != null)
            movieSignUpFragment.datePicker.getDatePicker().setMaxDate(movieInfo.getMovieEndDate().getTime());
        movieSignUpFragment.datePicker.show();
    }
}
