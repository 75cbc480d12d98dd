/*
 * Lets the user pick a year for a ranking, starting at the current year and kept in selectedYear.
 * The year can be changed with the previous and next arrows, or with a year picker dialog opened
 * from the year text. Each path sets the label to the year followed by 年 and then calls
 * refreshArrowColors. That method greys the previous arrow at 1970, and greys and disables the
 * next arrow once the selected year reaches the current year.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.main.employeService.activity.Contribute_depart_rankActivity;
import com.valnovo.ccifamily.view.YearPickerDialog;

import java.util.Calendar;
import java.util.Locale;

import app.common.UiHelper;

public class DepartRankByYearFragment extends BaseFragment {


    private int selectedYear; //选中的年份
    private ImageView preYearView;
    private ImageView nextYearView;
    private TextView yearText;
    private YearPickerDialog yearPicker;

    /**
     * The current year is read fresh on each call, so the next arrow becomes enabled again if the
     * calendar year has moved on since the fragment was created. At 1970 the previous arrow is
     * only recoloured, not disabled; its click handler clamps the year instead.
     */
    private void refreshArrowColors(){
        int year = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);

        if(this.selectedYear == 1970){
            preYearView.setColorFilter(0xffcccccc, PorterDuff.Mode.SRC_ATOP);
        }else {
            preYearView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }

        if(this.selectedYear >= year){
            nextYearView.setEnabled(false);
            nextYearView.setColorFilter(0xffcccccc, PorterDuff.Mode.SRC_ATOP);
        }else{
            nextYearView.setEnabled(true);
            nextYearView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();

        this.selectedYear = calendar.get(Calendar.YEAR);

        Contribute_depart_rankActivity rankActivity =(Contribute_depart_rankActivity) getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_rank, container, false);
        preYearView = view.findViewById(R.id.preMonthCq);
        nextYearView = view.findViewById(R.id.nextMonthCq);

        yearText = view.findViewById(R.id.datePickerCq);
        yearText.setText(selectedYear + "年");

        this.yearPicker = new YearPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A year picked later than the current year is clamped down to the current year.
                int currentYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
                selectedYear = year;
                if(selectedYear > currentYear){
                    selectedYear = currentYear;
                }
                UiHelper.appendAndSetText(new StringBuilder(), selectedYear, "年", yearText);
                refreshArrowColors();
            }
        }, selectedYear, 1, 1);

        refreshArrowColors();

        //上一年
        preYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
                // Decrements, then clamps into the range 1970 to the current year, so a click at
                // 1970 leaves the year at 1970.
                selectedYear--;

                if(selectedYear > currentYear){
                    selectedYear = currentYear;
                }
                if(selectedYear < 1970){
                    selectedYear = 1970;
                }
                UiHelper.appendAndSetText(new StringBuilder(), selectedYear, "年", yearText);
                refreshArrowColors();
            }
        });

        //下一年
        nextYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No clamp is needed here while refreshArrowColors disables this arrow from the
                // current year onward, because a disabled view does not fire its click listener.
                selectedYear++;
                UiHelper.appendAndSetText(new StringBuilder(), selectedYear, "年", yearText);
                refreshArrowColors();
            }
        });

        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearPicker.show();
                // The dialog is moved to the selected year each time it opens, because the arrows
                // may have changed the year after the dialog was built.
                yearPicker.updateDate(selectedYear, 1, 1);
            }
        });

        refreshArrowColors();

        return view;
    }
}
