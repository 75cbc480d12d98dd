/*
 * Inflates a list layout, attaches an adapter over the days list, adds an empty-text view, and
 * only then calls the overridable loadData. The base loadData requests today's records itself and
 * passes them to showDays, while subclasses get their records from RepastActivity and call
 * showDays from their update methods. Each day row holds a nested ListView with its own adapter
 * over that day's records.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.EcardPosRecord;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Meal consumption of today. The week, month and date-range views extend it: they ask
 * RepastActivity.loadConsumeData for their range and get the records back through their update
 * method; this day view loads its own records, as the activity never passes any to it.
 */
public class RepastByDayFragment extends BaseFragment {

    /**
     * Subclasses share this formatter, so every range is formatted as yyyy/MM/dd, both for the
     * request here and for loadConsumeData.
     */
    protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    protected ListView listView;
    protected TextView emptyView;
    /**
     * This list backs the day adapter, and showDays changes it only in place.
     */
    private final List<EcardPosXfdataByDay> days = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_attendance_weekandmonths, container, false);
        listView = view.findViewById(R.id.listview_attendance);
        listView.setAdapter(new EcardPosDayAdapter(getActivity(), days));
        emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("暂无消费信息");
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        // loadData is called last because subclass overrides use listView and emptyView; the
        // date-range one, for example, adds a header to the list's parent.
        loadData();
        return view;
    }

    /** Requests today's records, from today to tomorrow. */
    protected void loadData() {
        Calendar calendar = Calendar.getInstance();
        String start = dateFormat.format(calendar.getTime());
        // The end is the next day's date, so the request spans from today's date to tomorrow's.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String end = dateFormat.format(calendar.getTime());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "消费信息加载中", true, RequestType.GET,
                Urls.queryPosXfdataByEmpNoAndDStartDateAndEndDate.getValue(),
                UiHelper.pairMap("startDateStr", start, "endDateStr", end),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // isAdded skips the update if the fragment was detached during the request, and a
                // failure leaves the list as it was.
                if (success && isAdded()) {
                    JSONArray array = JSON.parseObject(json).getJSONArray("days");
                    List<EcardPosXfdataByDay> list = new ArrayList<>();
                    if (array != null) {
                        // A missing days array leaves the empty list, so the empty view is shown.
                        list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                new TypeToken<List<EcardPosXfdataByDay>>() {
                                }.getType());
                    }
                    showDays(list);
                }
            }
        });
        HttpRequestHelper.requestJsonAsync(getActivity(), options);
    }

    /**
     * showDays copies the given records into the adapter's list, and null simply clears it.
     */
    protected void showDays(List<EcardPosXfdataByDay> list) {
        days.clear();
        if (list != null) {
            days.addAll(list);
        }
        // The listView check covers a call that arrives before onCreateView has set the list up.
        if (listView != null) {
            ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    class EcardPosDayAdapter extends ArrayAdapter<EcardPosXfdataByDay> {
        EcardPosDayAdapter(Context context, List<EcardPosXfdataByDay> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field below is set on each call, not only when the
                // row is first inflated.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_ecard_pos_layout, parent, false);
            }
            EcardPosXfdataByDay day = getItem(position);
            TextView dayView = convertView.findViewById(R.id.salary_posxf);
            ListView recordList = convertView.findViewById(R.id.pos_listview);
            // A null day leaves the date line blank; otherwise the date is formatted like
            // 2023年05月07日.
            dayView.setText(day.getDay() == null ? "" : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(day.getDay()));
            // Each day row gets a fresh nested adapter over its own records, and a null child list
            // becomes an empty one.
            recordList.setAdapter(new EcardPosRecordAdapter(getContext(),
                    day.getChild() == null ? new ArrayList<EcardPosRecord>() : day.getChild()));
            return convertView;
        }
    }

    class EcardPosRecordAdapter extends ArrayAdapter<EcardPosRecord> {
        EcardPosRecordAdapter(Context context, List<EcardPosRecord> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_salary_card_layout, parent, false);
            }
            EcardPosRecord record = getItem(position);
            TextView nameView = convertView.findViewById(R.id.salary_detail_name);
            TextView numView = convertView.findViewById(R.id.salary_detail_num);
            // The time is shown without leading zeros, for example 7时5分, and a null time leaves
            // the field blank.
            nameView.setText(record.getXfposday() == null ? "" : new SimpleDateFormat("H时m分", Locale.CHINA).format(record.getXfposday()));
            // The amount gets one decimal place, so 12.5 shows as 12.5 and 3 as 3.0; a null amount
            // leaves only the device name and unit.
            String money = record.getXfusemoney() == null ? "" : String.format(Locale.CHINA, "%.1f", record.getXfusemoney());
            // Only an IsExempt of exactly "Y" adds the (减免) mark, and a null device name is left
            // out.
            numView.setText((record.getDevName() == null ? "" : record.getDevName()) + money
                    + ("Y".equals(record.getIsExempt()) ? "元(减免)" : "元"));
            return convertView;
        }
    }
}
