/*
 * Computes this week's Monday and the following Monday as the start and end of the range, and asks
 * RepastActivity for it. The records come back through updateWeekData.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;

import java.util.Calendar;
import java.util.List;

/**
 * Meal consumption of this week (Monday to Sunday; a Sunday counts to the week before it).
 */
public class RepastByWeekFragment extends RepastByDayFragment {

    @Override
    protected void loadData() {
        Calendar calendar = Calendar.getInstance();
        // Where the week starts on Sunday, setting Monday on a Sunday would move forward to the
        // next day, so stepping back a week first lands on the Monday six days earlier.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String start = dateFormat.format(calendar.getTime());
        // Seven days on from that Monday is the next Monday, which serves as the end, following
        // the same one-past-the-last-day form as the day view.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        String end = dateFormat.format(calendar.getTime());
        ((RepastActivity) getActivity()).loadConsumeData(start, end);
    }

    public void updateWeekData(List<EcardPosXfdataByDay> list) {
        showDays(list);
    }
}
