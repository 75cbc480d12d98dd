/*
 * Lists attendance punches for a date range the user picks, with one row per day. onCreateView
 * wires the two date fields through bindDateRange and sends a request only when the query button
 * is tapped. query checks the range, then hands the reply to parseDays, which turns it into sorted
 * per-day entries, and then to showDays, which fills the list. The day fragment reuses the static
 * helpers bindDateRange's neighbours parseDays and showDays, so the same list layout and
 * empty-view behaviour are shared.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.AtteedanceDayTai;
import com.valnovo.ccifamily.bean.AtteedanceTaiInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Punches between two dates that the user picks (yyyy/MM/dd), one row per day.
 */
public class AttendanceByDateAreaTaiFragment extends BaseFragment {
    /**
     * Start and end of the range as yyyy/MM/dd text; query reads them straight back from these
     * views.
     */
    private TextView startText;
    private TextView endText;
    private ListView listView;

    /**
     * Nothing loads when the view is created; the list stays empty until the button is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_tai_range, container, false);
        startText = view.findViewById(R.id.start_date);
        endText = view.findViewById(R.id.end_date);
        listView = view.findViewById(R.id.listview_attendance);
        bindDateRange(startText, endText);
        view.findViewById(R.id.query_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
        return view;
    }

    /**
     * Starts both dates (yyyy/MM/dd) at today; a tap on one picks it anew.
     */
    public static void bindDateRange(final TextView startText, final TextView endText) {
        // Both fields start out equal, so the first query covers today alone.
        String today = DateUtils.formatSlashDate(new java.util.Date());
        startText.setText(today);
        endText.setText(today);
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startText);
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endText);
            }
        });
    }

    /**
     * The dialog always opens on today, not on the date already in the field; a pick only rewrites
     * the text, so no query runs.
     */
    private static void pickDate(final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(target.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1; zero padding keeps every text
                // the same width, which query relies on.
                target.setText(String.format(Locale.CHINA, "%04d/%02d/%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void query() {
        String startDate = startText.getText().toString();
        String endDate = endText.getText().toString();
        // Plain string comparison orders these dates correctly because every field is zero-padded,
        // so month 09 sorts before 10. Equal dates pass, and a reversed range stops before any
        // request is sent.
        if (startDate.compareTo(endDate) > 0) {
            Toast.makeText(getActivity(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reply arrives asynchronously; a failed request passes null on, which showDays shows
        // as the empty text.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "考勤信息加载中", true,
                RequestType.GET, Urls.queryAtteemploymenByEmpNoAndDateRegionStr.getValue(),
                UiHelper.pairMap("startDateStr", startDate, "endDateStr", endDate),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        showDays(AttendanceByDateAreaTaiFragment.this, listView, success ? parseDays(result) : null, "暂无考勤信息");
                    }
                }));
    }

    /**
     * Shows the days in listView, or the empty text when there are none.
     */
    static void showDays(BaseFragment fragment, ListView listView, List<AtteedanceTaiInfo> days, String emptyText) {
        // The reply can arrive after the fragment has left its activity; without this return, the
        // getActivity() calls below would get null.
        if (fragment.getActivity() == null) {
            return;
        }
        // The empty view is built only once per list and is added to the list's parent, which must
        // be a ViewGroup. Later calls keep the first text even when emptyText differs.
        if (listView.getEmptyView() == null) {
            TextView tv = new TextView(fragment.getActivity());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tv.setTextSize(20.0f);
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setText(emptyText);
            ((ViewGroup) listView.getParent()).addView(tv);
            listView.setEmptyView(tv);
        }
        // Each call replaces all rows with a fresh adapter; null becomes an empty list so the
        // empty view shows.
        listView.setAdapter(new AttendanceInfoAdapter(fragment.getActivity(), days == null ? new ArrayList<AtteedanceTaiInfo>() : days));
    }

    /**
     * Reads "atteemploymentTailist" {date: [punch, ...]} into one AtteedanceTaiInfo per date with
     * punches, sorted by date.
     */
    static List<AtteedanceTaiInfo> parseDays(String result) {
        List<AtteedanceTaiInfo> days = new ArrayList<>();
        // A reply without this key yields an empty list rather than an error.
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("atteemploymentTailist");
        if (jsonObject == null) {
            return days;
        }
        // Punch times inside each array are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        for (String date : jsonObject.keySet()) {
            JSONArray dayListJson = jsonObject.getJSONArray(date);
            // Dates whose array is missing or empty are left out, so only days that have punches
            // get a row.
            if (dayListJson != null && dayListJson.size() > 0) {
                List<AtteedanceDayTai> punches = gson.fromJson(dayListJson.toJSONString(), new TypeToken<List<AtteedanceDayTai>>() {
                }.getType());
                AtteedanceTaiInfo info = new AtteedanceTaiInfo();
                info.setCardTimeDay(date);
                info.setAtteedanceDayTaiList(punches);
                days.add(info);
            }
        }
        // The key order of the JSON object is not relied on; days are sorted ascending here.
        Collections.sort(days, new Comparator<AtteedanceTaiInfo>() {
            @Override
            public int compare(AtteedanceTaiInfo o1, AtteedanceTaiInfo o2) {
                try {
                    return DateUtils.parseSlashDate(o1.getCardTimeDay()).compareTo(DateUtils.parseSlashDate(o2.getCardTimeDay()));
                } catch (Exception e) {
                    // If either key does not parse as a slash date, the two keys are compared as
                    // text instead.
                    return o1.getCardTimeDay().compareTo(o2.getCardTimeDay());
                }
            }
        });
        return days;
    }
}
