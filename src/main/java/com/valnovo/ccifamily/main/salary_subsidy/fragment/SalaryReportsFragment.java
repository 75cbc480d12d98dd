/*
 * Lets the user pick a begin and an end year-month, then opens the salary report screen for that
 * range. Both dates start relative to today and show as yyyyMM text; tapping a date opens a
 * YearMonthPickerDialog whose limits depend on the other date. The two calendars are shared state.
 * Choosing a date writes that date's calendar and text, and the text watcher then rebuilds the
 * opposite picker so its limit follows. The query button parses both texts as integers and passes
 * them as extras under the keys that SalaryReportsFormFragment reads.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryReportsFormActivity;
import com.valnovo.ccifamily.view.YearMonthPickerDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

public class SalaryReportsFragment extends BaseFragment {

    private TextView beginDateView;
    private TextView endDateView;
    private TextView queryButton;

    /**
     * These hold the months picked so far. Each picker's onDateSet writes its own calendar, and
     * the other picker's limits are built from it.
     */
    private Calendar beginCalendar;
    private Calendar endCalendar;

    /**
     * Each dialog is rebuilt whenever the other date's text changes, so a click always shows a
     * dialog with the current limits.
     */
    private YearMonthPickerDialog beginDialog;
    private YearMonthPickerDialog endDialog;

    public SalaryReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("薪资报表查询");

        // Begin defaults to three months back and end to one month back, so in April 2024 begin is
        // January 2024 and end is March 2024.
        beginCalendar = Calendar.getInstance();
        beginCalendar.add(Calendar.MONTH, -3);

        endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.MONTH, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_salary_reports, container, false);

        beginDateView = view.findViewById(R.id.salary_begin_date);
        endDateView = view.findViewById(R.id.salary_end_date);
        queryButton = view.findViewById(R.id.salary_query);

        DecimalFormat df = new DecimalFormat("00");

        // Calendar months are zero-based, hence the +1. df pads the month to two digits, so March
        // 2024 reads 202403.
        String beginDateTxt = beginCalendar.get(Calendar.YEAR) + df.format(beginCalendar.get(Calendar.MONTH)+1);
        String endDateTxt = endCalendar.get(Calendar.YEAR) + df.format(endCalendar.get(Calendar.MONTH)+1);

        // This text is set before the text watchers are attached, so it does not rebuild the
        // pickers; the try block further down builds them instead.
        beginDateView.setText(beginDateTxt);
        endDateView.setText(endDateTxt);

        beginDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginDialog.show();//顯示DatePickerDialog組件
                // The dialog is moved to the stored month, with the day fixed to 1.
                beginDialog.updateDate(beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH), 1);
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog.show();//顯示DatePickerDialog組件
                endDialog.updateDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), 1);
            }
        });


        // Changing the begin text rebuilds the end picker so its minimum follows the new begin
        // month. The end watcher does the reverse for the begin picker's maximum.
        beginDateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setupEndDatePicker();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        endDateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setupBeginDatePicker();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSalaryReport();
            }
        });

        // setupBeginDatePicker catches its own exceptions, so only a failure in setupEndDatePicker
        // reaches this catch. That failure shows a message and closes the host activity.
        try{
            setupBeginDatePicker();
            setupEndDatePicker();
        }catch (Exception e){
            Toast.makeText(MainActivity.instance, "日期格式异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        return view;
    }

    /**
     * Builds the begin dialog at beginCalendar's month. Its upper limit is the end of
     * endCalendar's month, so begin cannot pass end.
     */
    public void setupBeginDatePicker(){
        // Any exception is swallowed. On failure beginDialog keeps its previous instance, or stays
        // null on the first call.
        try {
            beginDialog = new YearMonthPickerDialog(
                    getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    DecimalFormat df = new DecimalFormat("00");

                    // Stores the chosen month and writes the yyyyMM text. Writing the text fires
                    // the watcher that rebuilds the end picker.
                    beginCalendar.set(year, monthOfYear, dayOfMonth);
                    beginDateView.setText(new StringBuilder().append(year).append("").append(df.format((monthOfYear + 1))).toString());
                }
            }, beginCalendar.get(Calendar.YEAR),beginCalendar.get(Calendar.MONTH), 1);

            Calendar cl = Calendar.getInstance();
            cl.set(2015, 12, 31);//设置日
            java.util.Date date = cl.getTime();
            beginDialog.getDatePicker().setMinDate(date.getTime());

            // Max date is the last day of the month held in endCalendar.
            cl = Calendar.getInstance();
            cl.set(endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH),
                    getMaxDayOfMonth(endCalendar.get(Calendar.YEAR),
                            endCalendar.get(Calendar.MONTH)));//设置日
            date = cl.getTime();
            beginDialog.getDatePicker().setMaxDate(date.getTime());
        }
        catch (Exception e){

        }
    }

    /**
     * The dialog starts at beginCalendar's month, but the click handler moves it to endCalendar's
     * month after showing it.
     */
    public void setupEndDatePicker(){
        endDialog = new YearMonthPickerDialog(
                getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        DecimalFormat df = new DecimalFormat("00");

                        endCalendar.set(year, monthOfYear, dayOfMonth);
                        endDateView.setText(new StringBuilder().append(year)
                                .append("").append(df.format((monthOfYear + 1))).toString());

                    }
                }, beginCalendar.get(Calendar.YEAR),
                beginCalendar.get(Calendar.MONTH), 1);

        // The minimum is the last day of the begin month, so begin January 2024 gives 31 January
        // 2024 and end cannot be set to a month before begin.
        Calendar cl = Calendar.getInstance();
        cl.set(beginCalendar.get(Calendar.YEAR),
                beginCalendar.get(Calendar.MONTH),
                getMaxDayOfMonth(beginCalendar.get(Calendar.YEAR),
                        beginCalendar.get(Calendar.MONTH)));//设置日
        java.util.Date date = cl.getTime();
        endDialog.getDatePicker().setMinDate(date.getTime());

        // The maximum is the last day of the previous month, so a current date in April 2024 gives
        // 31 March 2024 and keeps the current month out of range.
        cl = Calendar.getInstance();
        cl.add(Calendar.MONTH, -1);
        cl.set(cl.get(Calendar.YEAR),
                cl.get(Calendar.MONTH),
                getMaxDayOfMonth(
                        cl.get(Calendar.YEAR),
                        cl.get(Calendar.MONTH)));//设置日
        date = cl.getTime();
        endDialog.getDatePicker().setMaxDate(date.getTime());
    }
    /**
     * 获取最大月天数
     */
    public int getMaxDayOfMonth(int year, int month) {
        // month is zero-based, as Calendar uses it, so year 2024 and month 1 (February) return 29.
        Calendar calendar = Calendar.getInstance();
        // start from the first day so a late current day cannot roll into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both texts must be yyyyMM digits; any other text throws NumberFormatException here. The
     * values are sent back as strings.
     */
    public void openSalaryReport(){
        int beginDate = Integer.parseInt(beginDateView.getText().toString());
        int endDate = Integer.parseInt(endDateView.getText().toString());

        Intent intent = new Intent(getActivity(), SalaryReportsFormActivity.class);

        intent.putExtra("SalaryReportsFormFragment.beginDate", String.valueOf(beginDate));
        intent.putExtra("SalaryReportsFormFragment.endDate", String.valueOf(endDate));

        startActivity(intent);
    }
}
