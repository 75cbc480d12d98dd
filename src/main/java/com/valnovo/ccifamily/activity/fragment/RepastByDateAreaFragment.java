/*
 * Replaces the day view's own loading: loadData inserts a tappable header above the list instead
 * of requesting anything. Tapping opens a start-date picker set to today, and the chosen start
 * opens an end-date picker set to that start. The header then shows the range, and
 * RepastActivity.loadConsumeData is asked for it. The records come back through updateDateAreaData
 * into the inherited showDays.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;

import java.util.Calendar;
import java.util.List;

/**
 * Meal consumption of a date range the user picks: a header row opens a picker for the start
 * date, then one for the end date, and the range (end day included) is requested.
 */
public class RepastByDateAreaFragment extends RepastByDayFragment {

    private TextView rangeView;

    @Override
    protected void loadData() {
        rangeView = new TextView(getActivity());
        rangeView.setPadding(20, 20, 20, 20);
        rangeView.setTextSize(16);
        rangeView.setText("点击选择日期区间");
        ((android.view.ViewGroup) listView.getParent()).addView(rangeView, 0);
        rangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDates();
            }
        });
        // Until a range is picked, the empty view prompts for one instead of saying there is no
        // data.
        emptyView.setText("请选择日期区间");
    }

    private void pickDates() {
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final Calendar start = Calendar.getInstance();
                // set changes only the date fields and keeps the current time of day from
                // getInstance.
                start.set(year, month, day);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year2, int month2, int day2) {
                        Calendar end = Calendar.getInstance();
                        end.set(year2, month2, day2);
                        // The header shows the end date as picked, before it is moved on below.
                        rangeView.setText(dateFormat.format(start.getTime()) + " - " + dateFormat.format(end.getTime()));
                        // The end sent to the activity is one day after the picked end, matching
                        // the day view, which asks for today to tomorrow; for example, picking the
                        // 1st to the 3rd shows that range but requests the 1st to the 4th.
                        end.add(Calendar.DAY_OF_MONTH, 1);
                        ((RepastActivity) getActivity()).loadConsumeData(dateFormat.format(start.getTime()),
                                dateFormat.format(end.getTime()));
                    }
                }, year, month, day).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void updateDateAreaData(List<EcardPosXfdataByDay> list) {
        // Restores the normal empty text now that a range has been requested.
        emptyView.setText("暂无消费信息");
        showDays(list);
    }
}
