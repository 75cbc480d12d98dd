/*
 * Keeps the current year and a 1-based current month. From these it builds a year/month/01 string
 * for the first day of the next month, zero-padding months below 10 and leaving the string empty
 * in December. onCreateView inflates the month ranking layout and looks up its previous and next
 * arrows and its day-count text.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.main.employeService.activity.Contribute_depart_rankActivity;

import java.util.Calendar;

public class DepartRankByMonthFragment extends BaseFragment {


    private int currentYear;
    private int currentMonth;
    private ImageView preMonthView;
    private ImageView nextMonthView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();

        this.currentYear = calendar.get(Calendar.YEAR);
        // Adding one turns Calendar's 0-based month into a 1-based one, so January is 1 and the
        // December check below compares against 12.
        this.currentMonth = calendar.get(Calendar.MONTH) + 1;

        String newYaerString = "";
        if (currentMonth != 12) {
            // For month 3 the string is the year followed by /04/01; for month 9 it ends in /10/01
            // with no padding.
            newYaerString = currentYear + "/" + (currentMonth + 1 > 9 ? currentMonth + 1 : "0" + (currentMonth + 1)) + "/01";
        }

        Contribute_depart_rankActivity rankActivity =(Contribute_depart_rankActivity) getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_rank, container, false);
        preMonthView = view.findViewById(R.id.preMonthCq);
        nextMonthView = view.findViewById(R.id.nextMonthCq);
        TextView daycountTextView = view.findViewById(R.id.daycount);

        // the view is never returned; setup always ends in a NullPointerException
        throw null;
    }
}
