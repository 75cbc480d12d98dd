/*
 * Hosts four attendance query views (by day, week, month and date range) in one container and
 * switches between them with four header buttons. showFragment finds an existing fragment by its
 * class-name tag, creates it only when none exists, then shows it and hides the visible one, so
 * each mode keeps its state once created. It then highlights the chosen button in bold black and
 * resets the others to white. onCreate reads the initial date from the launching intent, wires the
 * buttons and opens the day view; only the day view receives that date.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;

import java.util.Date;
import java.util.List;

public class AttendanceTaiActivity extends BaseActivity {
    /**
     * Start date handed to the day view; it stays null when the intent carries a value of zero or
     * less.
     */
    private Date initDate;
    private TextView dateQueryBtn;
    private TextView weekQueryBtn;
    private TextView monthQueryBtn;
    private TextView rangeQueryBtn;

    /**
     * fragmentFlag must be the class name of one of the four fragment classes; any other value
     * shows an error toast and changes nothing.
     */
    private void showFragment(String fragmentFlag) {
        if (fragmentFlag == null) {
            Toast.makeText(this, "App内部错误，Attendance Flag为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Fragment fragment = null;
        FragmentManager fmgr = getSupportFragmentManager();
        List<Fragment> fragList = fmgr.getFragments();
        Fragment currFrag = null;
        if (fragList != null) {
            // remember the last visible fragment and the last one tagged with the flag
            for (Fragment frag : fragList) {
                // If several fragments are visible, the last one in the list becomes currFrag. A
                // tag match is taken whether or not that fragment is visible.
                if (frag.isVisible()) {
                    currFrag = frag;
                    if (fragmentFlag.equals(frag.getTag())) {
                        fragment = frag;
                    }
                } else {
                    if (fragmentFlag.equals(frag.getTag())) {
                        fragment = frag;
                    }
                }
            }
        }
        // The requested view is already on screen, so nothing changes and the button styling is
        // left as it is.
        if (fragment != null && currFrag == fragment) {
            return;
        }
        if (fragment == null) {
            if (fragmentFlag.equals(AttendanceByDayTaiFragment.class.getName())) {
                Bundle args = new Bundle();
                // 0L stands in for "no date" when initDate is null.
                args.putLong("com.valnovo.ccifamily.main.tai_attendance.AttendanceByDayTaiFragment.init_Date",
                        initDate == null ? 0L : initDate.getTime());
                fragment = new AttendanceByDayTaiFragment();
                fragment.setArguments(args);
            } else if (fragmentFlag.equals(AttendanceByWeekTaiFragment.class.getName())) {
                fragment = new AttendanceByWeekTaiFragment();
            } else if (fragmentFlag.equals(AttendanceByMonthTaiFragment.class.getName())) {
                fragment = new AttendanceByMonthTaiFragment();
            } else if (fragmentFlag.equals(AttendanceByDateAreaTaiFragment.class.getName())) {
                fragment = new AttendanceByDateAreaTaiFragment();
            } else {
                Toast.makeText(this, "App内部错误，无匹配的Attendance", Toast.LENGTH_SHORT).show();
                return;
            }
            // On first launch nothing is visible, so the new fragment is only added.
            if (currFrag == null) {
                fmgr.beginTransaction()
                        .add(R.id.fragmentContainer, fragment, fragmentFlag)
                        .commit();
            } else {
                fmgr.beginTransaction()
                        .add(R.id.fragmentContainer, fragment, fragmentFlag)
                        .hide(currFrag)
                        .commit();
            }
        } else {
            if (currFrag == null) {
                // After recreation restored fragments are not visible yet, so hide every other
                // fragment in the container.
                FragmentTransaction ft = fmgr.beginTransaction().show(fragment);
                // Only fragments in this container are hidden; any other fragments held by the
                // manager are left alone.
                for (Fragment frag : fragList) {
                    if (frag != fragment && frag.getId() == R.id.fragmentContainer) {
                        ft.hide(frag);
                    }
                }
                ft.commit();
            } else {
                // Normal switch: reveal the cached fragment and hide the one currently shown,
                // keeping both instances alive.
                fmgr.beginTransaction()
                        .show(fragment)
                        .hide(currFrag).commit();
            }
        }
        // All four buttons are reset first, so exactly one ends up highlighted, or none if the
        // flag matches no button.
        dateQueryBtn.setTextColor(Color.WHITE);
        weekQueryBtn.setTextColor(Color.WHITE);
        monthQueryBtn.setTextColor(Color.WHITE);
        rangeQueryBtn.setTextColor(Color.WHITE);
        dateQueryBtn.setTypeface(Typeface.DEFAULT);
        weekQueryBtn.setTypeface(Typeface.DEFAULT);
        monthQueryBtn.setTypeface(Typeface.DEFAULT);
        rangeQueryBtn.setTypeface(Typeface.DEFAULT);
        if (fragmentFlag.equals(AttendanceByDayTaiFragment.class.getName())) {
            dateQueryBtn.setTextColor(Color.BLACK);
            dateQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (fragmentFlag.equals(AttendanceByWeekTaiFragment.class.getName())) {
            weekQueryBtn.setTextColor(Color.BLACK);
            weekQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (fragmentFlag.equals(AttendanceByMonthTaiFragment.class.getName())) {
            monthQueryBtn.setTextColor(Color.BLACK);
            monthQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (fragmentFlag.equals(AttendanceByDateAreaTaiFragment.class.getName())) {
            rangeQueryBtn.setTextColor(Color.BLACK);
            rangeQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to the current time, so initDate is the present moment. Only an
        // explicit value of zero or less leaves it null; for example, an extra of 0 gives l = 0,
        // initDate stays null, and the day view receives 0L.
        Long l = this.getIntent().getLongExtra("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date",
                System.currentTimeMillis());
        if (l > 0) {
            initDate = new Date(l);
        }
        // The layout must be set before the buttons are looked up below, or findViewById would
        // return null.
        setContentView(R.layout.activity_attendancetai);
        this.setTitle("考勤");

        dateQueryBtn = findViewById(R.id.dateQueryBtn);
        weekQueryBtn = findViewById(R.id.weekQueryBtn);
        monthQueryBtn = findViewById(R.id.monthQueryBtn);
        rangeQueryBtn = findViewById(R.id.rangeQueryBtn);

        dateQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByDayTaiFragment.class.getName());
            }
        });
        weekQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByWeekTaiFragment.class.getName());
            }
        });
        monthQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByMonthTaiFragment.class.getName());
            }
        });
        rangeQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AttendanceByDateAreaTaiFragment.class.getName());
            }
        });

        // Also runs after recreation; the tagged day fragment restored by the manager is then
        // found and shown through the reuse branch instead of being created twice.
        showFragment(AttendanceByDayTaiFragment.class.getName());
    }

}
