/*
 * onCreate binds the three buttons to showFragment and then shows the week view. showFragment
 * either reuses the fragment found under the requested tag or adds a new one, hides whichever
 * fragment was visible in the container, and restyles the buttons so that only the chosen one is
 * black and bold.
 */
package com.valnovo.ccifamily.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.AttendanceByDateAreaFragment;
import com.valnovo.ccifamily.activity.fragment.AttendanceByMonthFragment;
import com.valnovo.ccifamily.activity.fragment.AttendanceByWeekFragment;

/**
 * My attendance: this week, this month or a date range, one fragment each in R.id.fragmentContainer,
 * switched by the buttons above it. Each fragment is tagged with its class name; a fragment once
 * shown is hidden, not removed, so it keeps what it loaded.
 */
public class AttendanceActivity extends BaseActivity {
    private TextView weekQueryBtn;
    private TextView monthQueryBtn;
    private TextView rangeQueryBtn;

    private void showFragment(String fragmentFlag) {
        FragmentManager fmgr = getSupportFragmentManager();
        // Finds a fragment added by an earlier call, or one restored by the FragmentManager after
        // the activity was recreated.
        Fragment fragment = fmgr.findFragmentByTag(fragmentFlag);
        Fragment currFrag = null;
        // Finds the fragment now visible in the container. If several were visible, the last one
        // in the list wins.
        for (Fragment frag : fmgr.getFragments()) {
            if (frag.getId() == R.id.fragmentContainer && !frag.isHidden()) {
                currFrag = frag;
            }
        }
        FragmentTransaction transaction = fmgr.beginTransaction();
        // Any tag other than the month or date-range class names falls through to the week
        // fragment.
        if (fragment == null) {
            if (fragmentFlag.equals(AttendanceByMonthFragment.class.getName())) {
                fragment = new AttendanceByMonthFragment();
            } else if (fragmentFlag.equals(AttendanceByDateAreaFragment.class.getName())) {
                fragment = new AttendanceByDateAreaFragment();
            } else {
                fragment = new AttendanceByWeekFragment();
            }
            transaction.add(R.id.fragmentContainer, fragment, fragmentFlag);
        } else {
            transaction.show(fragment);
        }
        // Reselecting the visible fragment shows it without hiding it in the same transaction.
        if (currFrag != null && currFrag != fragment) {
            transaction.hide(currFrag);
        }
        transaction.commit();
        // Every button is reset first, then the selected one is highlighted, using the same
        // tag-to-view mapping as the creation above.
        for (TextView button : new TextView[]{weekQueryBtn, monthQueryBtn, rangeQueryBtn}) {
            button.setTextColor(Color.WHITE);
            button.setTypeface(Typeface.DEFAULT);
        }
        TextView selected = fragmentFlag.equals(AttendanceByMonthFragment.class.getName()) ? monthQueryBtn
                : fragmentFlag.equals(AttendanceByDateAreaFragment.class.getName()) ? rangeQueryBtn : weekQueryBtn;
        selected.setTextColor(Color.BLACK);
        selected.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        this.setTitle("考勤");

        weekQueryBtn = findViewById(R.id.weekQueryBtn);
        monthQueryBtn = findViewById(R.id.monthQueryBtn);
        rangeQueryBtn = findViewById(R.id.rangeQueryBtn);
        weekQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByWeekFragment.class.getName());
            }
        });
        monthQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByMonthFragment.class.getName());
            }
        });
        rangeQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByDateAreaFragment.class.getName());
            }
        });

        // This week first.
        showFragment(AttendanceByWeekFragment.class.getName());
    }
}
