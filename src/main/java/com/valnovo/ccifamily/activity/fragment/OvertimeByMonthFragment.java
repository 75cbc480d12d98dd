/*
 * Shows the signed-in user's overtime records and a total for one chosen month. The fields year
 * and month hold the selected month (1-12). They change through the previous and next arrows or
 * through the month picker dialog. Each change updates the header text and calls loadOvertimeData.
 * That method sends a GET request with the year, month and token. Its callback parses two JSON
 * arrays, sums overtime hours and leave hours, and passes them to showSummary. showSummary refills
 * overtimeList, which backs the list adapter, and writes the total. onCreateView must run before
 * any of this, because it creates the views and the list these steps use.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.OmsList90DaysAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavDetail;
import com.valnovo.ccifamily.bean.OmsList90Days;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.MonthPickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class OvertimeByMonthFragment extends BaseFragment {
    private ImageView prevMonthButton;
    private ImageView nextMonthButton;
    private TextView datePickerText;
    private TextView totalText;
    private ListView listView;
    /**
     * Owned by this fragment and handed to the adapter once. Later updates clear and refill this
     * same list and then notify the adapter, so the reference itself must never be replaced.
     */
    private List<OmsList90Days> overtimeList;
    private MonthPickerDialog monthPicker;
    /**
     * month is kept 1-based (1-12), while Calendar and DatePicker use 0-11. That is why the code
     * adds 1 when reading from them and subtracts 1 when writing to them.
     */
    private int year, month;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("加班汇总");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overtime_work, container, false);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so January (0) is stored here as 1.
        month = calendar.get(Calendar.MONTH) + 1;

        prevMonthButton = (ImageView) view.findViewById(R.id.preMonthBtn);
        nextMonthButton = (ImageView) view.findViewById(R.id.nextMonthBtn);
        datePickerText = (TextView) view.findViewById(R.id.datePickerTxt);
        totalText = (TextView) view.findViewById(R.id.total);
        monthPicker = new MonthPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                OvertimeByMonthFragment.this.year = year;
                // The picker reports monthOfYear 0-11, so picking March (2) stores month 3.
                OvertimeByMonthFragment.this.month = monthOfYear + 1;
                UiHelper.appendAndSetText(new StringBuilder().append(OvertimeByMonthFragment.this.year).append("年"), OvertimeByMonthFragment.this.month, "月", OvertimeByMonthFragment.this.datePickerText);
                loadOvertimeData(OvertimeByMonthFragment.this.year, OvertimeByMonthFragment.this.month);
            }
        }, year, month, 1);

        overtimeList = new ArrayList<>();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(params);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("本月暂无加班信息");
        emptyView.setGravity(Gravity.CENTER);
        listView = (ListView) view.findViewById(R.id.listview);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(new OmsList90DaysAdapter(getActivity(), overtimeList));

        UiHelper.appendAndSetText(new StringBuilder().append(year).append("年"), month, "月", datePickerText);

        // Sets the arrow states for the starting month, which is the current month, so the next
        // arrow starts disabled.
        updateMonthButtons();

        prevMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps across the year boundary, so 1/2020 becomes 12/2019.
                if (month == 1) {
                    month = 12;
                    year--;
                } else {
                    month--;
                }

                UiHelper.appendAndSetText(new StringBuilder().append(year).append("年"), month, "月", datePickerText);
                loadOvertimeData(year, month);
                updateMonthButtons();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forward, so 12/2019 becomes 1/2020. The next arrow is disabled at the
                // current month, so this never passes today.
                if (month == 12) {
                    month = 1;
                    year++;
                } else {
                    month++;
                }

                UiHelper.appendAndSetText(new StringBuilder().append(year).append("年"), month, "月", datePickerText);
                loadOvertimeData(year, month);
                updateMonthButtons();
            }
        });

        datePickerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthPicker.show();
                // updateDate runs after show so that the picker opens on the currently selected
                // month rather than the one it was built with. The 1-based month is converted back
                // to 0-based here.
                monthPicker.updateDate(year, month - 1, 1);
            }
        });
        // Caps the picker at the current time so that future months cannot be picked.
        monthPicker.getDatePicker().setMaxDate(System.currentTimeMillis());

        loadOvertimeData(year, month);

        return view;
    }

    /**
     * Does not change the fields itself; callers set year and month first and pass them in. The
     * result arrives on the callback and is applied through showSummary.
     */
    private void loadOvertimeData(final int year, final int month) {
        String token = AppUtil.getToken(getActivity());
        RequestType getMethod = RequestType.GET;
        String url = Urls.queryOverTimeByEmpNoAndMonth.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "月加班信息加载中", true, getMethod, url, params,
                null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // The callback only acts when success is true.
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            float actualHours = 0;
                            float shiftHours = 0;
                            List oms90Days = null;
                            JSONArray omsDetails = jsonObject.getJSONArray("omsList90Dayslist");
                            // oms90Days stays null when the array is missing or empty. showSummary
                            // then leaves the list empty, and the empty view appears.
                            if (omsDetails != null && !omsDetails.isEmpty()) {
                                oms90Days = gson.fromJson(omsDetails.toJSONString(),
                                        new TypeToken<List<OmsList90Days>>() {}.getType());
                                if (oms90Days != null && oms90Days.size() > 0) {
                                    for (OmsList90Days item : (List<OmsList90Days>) oms90Days) {
                                        // Sums getWkTimeNum2 over all records. For example,
                                        // entries of 2.5 and 3 give actualHours 5.5.
                                        actualHours += item.getWkTimeNum2();
                                    }
                                }
                            }
                            List lavDetails = null;
                            omsDetails = jsonObject.getJSONArray("lavdetaillist");
                            if (omsDetails != null) {
                                lavDetails = gson.fromJson(omsDetails.toJSONString(),
                                        new TypeToken<List<LavDetail>>() {}.getType());
                                if (lavDetails != null && lavDetails.size() > 0) {
                                    // leave days counted as 8 hours each
                                    for (LavDetail item : (List<LavDetail>) lavDetails)
                                        shiftHours = (float) (item.getLavDays() * 8.0 + shiftHours);
                                }
                            }
                            OvertimeByMonthFragment.showSummary(OvertimeByMonthFragment.this, oms90Days, lavDetails, actualHours, shiftHours);
                        }

                    }
                });
        HttpRequestHelper.sendRequest(getActivity(), options);
    }

    /**
     * Static and given the fragment explicitly; it touches only that fragment's list, total text
     * and adapter. hoursL is subtracted from hoursA to give the reported total.
     */
    static void showSummary(OvertimeByMonthFragment fragment, List lstA, List lstL, float hoursA, float hoursL) {
        fragment.overtimeList.clear();
        if (lstA != null) {
            fragment.overtimeList.addAll(lstA);
        }
        // When hoursL is 0, only the difference is shown. Otherwise the breakdown is shown too.
        // For example, hoursA 12.5 and hoursL 8 show a total of 4.5 followed by both parts.
        if (hoursL == 0) {
            fragment.totalText.setText(UiHelper.newBuilderFromString("实报合计:").
                    append(CommonUtil.formatNumber(hoursA - hoursL, 2)).
                    append("H").
                    toString());
        } else {
            fragment.totalText.setText(UiHelper.newBuilderFromString("实报合计:").
                    append(CommonUtil.formatNumber(hoursA - hoursL, 2)).
                    append("H = 实际加班时数 (").append(CommonUtil.formatNumber(hoursA, 2)).append("H)-调班时数(").
                            append(CommonUtil.formatNumber(hoursL, 2)).append("H)").toString());
        }
        ((BaseAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The local year and month are today's date and shadow the fields, while this.year and
     * this.month are the selection. Calendar months are 0-based, so 1 is added here as well.
     */
    private void updateMonthButtons() {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // The previous arrow is only greyed here when 1/1970 is selected. Its enabled state is not
        // changed.
        if (this.year == 1970 && this.month == 1)
            prevMonthButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        else
            prevMonthButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        // Disables next when the selection is the current month or later. For example, if today is
        // in 6/2024, selecting 6/2024 disables it and selecting 5/2024 enables it.
        if (this.year > year || (this.year == year && this.month >= month)) {
            nextMonthButton.setEnabled(false);
            nextMonthButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            nextMonthButton.setEnabled(true);
            nextMonthButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
