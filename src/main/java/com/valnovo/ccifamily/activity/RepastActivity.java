/*
 * Shows dining consumption in four tabs (day, week, month and date range), each held by a fragment
 * identified by a string tag. showFragment finds or creates the fragment for a tag, swaps
 * visibility in one transaction, records it as current and highlights its tab. loadConsumeData
 * sends a start and end date to the server and passes the returned day records to whichever
 * fragment is current when the reply arrives. onCreate must bind the four tab views before its
 * first showFragment call, because showFragment restyles all of them.
 */
package com.valnovo.ccifamily.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.RepastByDateAreaFragment;
import com.valnovo.ccifamily.activity.fragment.RepastByDayFragment;
import com.valnovo.ccifamily.activity.fragment.RepastByMonthFragment;
import com.valnovo.ccifamily.activity.fragment.RepastByWeekFragment;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepastActivity extends BaseActivity {

    private TextView dateQueryBtn;
    private TextView weekQueryBtn;
    private TextView monthQueryBtn;
    private TextView rangeQueryBtn;
    /**
     * Written only by showFragment, together with currentTag; loadConsumeData relies on the two
     * fields always describing the same fragment.
     */
    private Fragment currentFragment;
    private String currentTag;

    /**
     * A null tag shows a toast, logs an error and returns before any fragment or tab changes.
     */
    private void showFragment(String tag) {
        if (tag == null) {
            Toast.makeText(this, "App内部错误，Repast Flag为空", Toast.LENGTH_SHORT).show();
            Log.e("AttendanceActivity", "考勤fragment flag不能为空");
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // After the loop, showFragment holds the fragment whose tag matches, and hideFragment
        // holds the last visible fragment, which may be the target itself.
        Fragment showFragment = null, hideFragment = null;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    if (tag.equals(fragment.getTag()))
                        showFragment = fragment;
                    hideFragment = fragment;
                } else {
                    if (tag.equals(fragment.getTag()))
                        showFragment = fragment;
                }
            }
        }

        // The target is already the visible tab, for example when the active week tab is tapped
        // again, so nothing is done and the tab styling is left as it is.
        if (showFragment != null && hideFragment == showFragment) {
            return;
        }

        // With no existing fragment for the tag, one is created from the tag; an unknown tag shows
        // a toast and returns without changing state.
        if (showFragment == null) {
            if ("com.valnovo.fujinfamily.activity.RepastFragment".equals(tag)) {
                showFragment = new RepastByDayFragment();
            } else if ("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment".equals(tag)) {
                showFragment = new RepastByDateAreaFragment();
            } else if ("com.valnovo.fujinfamily.activity.RepastByWeekFragment".equals(tag)) {
                showFragment = new RepastByWeekFragment();
            } else if ("com.valnovo.fujinfamily.activity.RepastByMonthFragment".equals(tag)) {
                showFragment = new RepastByMonthFragment();
            } else {
                Toast.makeText(this, "App内部错误，无匹配的Attendance", Toast.LENGTH_SHORT).show();
                Log.e("AttendanceActivity", "无匹配的Attendance fragment");
                return;
            }

            // The new fragment is added under its tag so a later call finds it through getTag
            // instead of creating a duplicate; the previous tab is hidden rather than removed, so
            // it keeps its state.
            if (hideFragment == null)
                fm.beginTransaction().add(R.id.fragmentContainer, showFragment, tag).commit();
            else
                fm.beginTransaction().add(R.id.fragmentContainer, showFragment, tag).hide(hideFragment).commit();
        } else {
            // The fragment already exists, so it is only made visible again, with the previous tab
            // hidden in the same transaction.
            if (hideFragment == null)
                fm.beginTransaction().show(showFragment).commit();
            else
                fm.beginTransaction().show(showFragment).hide(hideFragment).commit();
        }

        currentTag = tag;
        currentFragment = showFragment;
        // Every tab is first reset to opaque white and normal weight, and then only the chosen tab
        // is set to opaque black and bold.
        dateQueryBtn.setTextColor(0xffffffff);
        weekQueryBtn.setTextColor(0xffffffff);
        monthQueryBtn.setTextColor(0xffffffff);
        rangeQueryBtn.setTextColor(0xffffffff);

        dateQueryBtn.setTypeface(Typeface.DEFAULT);
        weekQueryBtn.setTypeface(Typeface.DEFAULT);
        monthQueryBtn.setTypeface(Typeface.DEFAULT);
        rangeQueryBtn.setTypeface(Typeface.DEFAULT);

        // The day tab's tag names RepastFragment, yet the fragment created for it is
        // RepastByDayFragment.
        if (tag.equals("com.valnovo.fujinfamily.activity.RepastFragment")) {
            dateQueryBtn.setTextColor(0xff000000);
            dateQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (tag.equals("com.valnovo.fujinfamily.activity.RepastByWeekFragment")) {
            weekQueryBtn.setTextColor(0xff000000);
            weekQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (tag.equals("com.valnovo.fujinfamily.activity.RepastByMonthFragment")) {
            monthQueryBtn.setTextColor(0xff000000);
            monthQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (tag.equals("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment")) {
            rangeQueryBtn.setTextColor(0xff000000);
            rangeQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Sends date1 and date2 as startDateStr and endDateStr in a GET request carrying the stored
     * token. The reply is routed by currentTag at the moment it arrives, not when the request was
     * sent.
     */
    public void loadConsumeData(final String date1, final String date2) {
        RequestType requestType = RequestType.GET;
        String url = Urls.queryPosXfdataByEmpNoAndDStartDateAndEndDate.getValue();
        String token = AppUtil.getToken(getApplicationContext());
        HashMap fieldMap = UiHelper.pairMap("startDateStr", date1, "endDateStr", date2);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "消费信息加载中", true, requestType, url, fieldMap,
                token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean sucess, String json, HttpJsonAsyncOptions options) {
                // When the request fails, no fragment is updated.
                if (sucess) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    // Reads the "days" array and converts it with a Gson instance that parses
                    // dates in the yyyy-MM-dd'T'HH:mm:ss pattern into a list of
                    // EcardPosXfdataByDay.
                    JSONArray jsonArray = jsonObject.getJSONArray("days");
                    if (jsonArray != null) {
                        List<EcardPosXfdataByDay> list = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<EcardPosXfdataByDay>>() {
                        }.getType());
                        // Only the range, week and month fragments receive data; when the day tab
                        // is current, the method returns without updating anything.
                        if ("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment".equals(currentTag)) {
                            ((RepastByDateAreaFragment) currentFragment).updateDateAreaData(list);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByWeekFragment".equals(currentTag)) {
                            ((RepastByWeekFragment) currentFragment).updateWeekData(list);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByMonthFragment".equals(currentTag)) {
                            ((RepastByMonthFragment) currentFragment).updateMonthData(list);
                        } else {
                            return;
                        }
                    } else {
                        // When the reply has no "days" array, those same three tabs get an empty
                        // list, so they show no records instead of keeping old ones.
                        List<EcardPosXfdataByDay> list = new ArrayList<>();
                        if ("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment".equals(currentTag)) {
                            ((RepastByDateAreaFragment) currentFragment).updateDateAreaData(list);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByWeekFragment".equals(currentTag)) {
                            ((RepastByWeekFragment) currentFragment).updateWeekData(list);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByMonthFragment".equals(currentTag)) {
                            ((RepastByMonthFragment) currentFragment).updateMonthData(list);
                        }
                    }
                }
            }
        });
        HttpRequestHelper.requestJsonAsync(this, options);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("就餐消费");
        setContentView(R.layout.activity_slide_menu);
        // These views must be bound before showFragment runs, since it sets their colour and
        // typeface.
        dateQueryBtn = (TextView) this.findViewById(R.id.dateQueryBtn);
        weekQueryBtn = (TextView) this.findViewById(R.id.weekQueryBtn);
        monthQueryBtn = (TextView) this.findViewById(R.id.monthQueryBtn);
        rangeQueryBtn = (TextView) this.findViewById(R.id.rangeQueryBtn);

        dateQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastFragment");
            }
        });
        weekQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastByWeekFragment");
            }
        });
        monthQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastByMonthFragment");
            }
        });
        rangeQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment");
            }
        });

        // Opens the day tab first. If fragments are restored on recreation, showFragment finds
        // them by tag instead of adding duplicates.
        showFragment("com.valnovo.fujinfamily.activity.RepastFragment");
    }
}
