package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;

import java.util.Calendar;
import java.util.List;

/**
 * Meal consumption of this month, from its first day to the first day of the next.
 */
public class RepastByMonthFragment extends RepastByDayFragment {

    @Override
    protected void loadData() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        String end = dateFormat.format(calendar.getTime());
        ((RepastActivity) getActivity()).loadConsumeData(start, end);
    }

    public void updateMonthData(List<EcardPosXfdataByDay> list) {
        showDays(list);
    }
}
