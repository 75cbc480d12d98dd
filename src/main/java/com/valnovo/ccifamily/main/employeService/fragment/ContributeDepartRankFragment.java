/*
 * Shows a department contribution ranking that can be viewed per month or per year. A label
 * toggles between the two modes, and arrow buttons or a month picker move the period. The fields
 * year, month and rankType are the shared state: each navigation handler edits them, updates the
 * period text, then calls refreshByRankType and updateMonthArrows. Each load increments
 * requestSeq, and its callback applies data only when its own number is still the latest,
 * refilling contributeUsers and handing it to the adapter. ButterKnife binding happens in
 * initListeners and is released in onDestroy.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeDeptAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 部门排名
 */
public class ContributeDepartRankFragment extends BaseToolbarFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These view fields are filled by the generated binding class when initListeners binds the
     * content view, and set back to null on unbind.
     */
    @BindView(R.id.contribute_dept_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.datePickerCq)
    TextView mDatePickerCq;
    @BindView(R.id.preMonthCq)
    ImageView mPreDateCq;
    @BindView(R.id.nextMonthCq)
    ImageView mNextDateCq;
    @BindView(R.id.contri_dept_type)
    TextView mDeptType;     // 排名类型，月度/年度

    /**
     * Selected period. month is 1-based (1..12), unlike Calendar.MONTH. In yearly mode month is
     * kept, so switching back to monthly restores it.
     */
    private int year;
    private int month;
    private int rankType;       // 1:月  2:年
    private Unbinder unbinder;
    private MonthPickerDialog monthPicker;
    /**
     * The same list object is cleared and refilled by each accepted response and passed to the
     * adapter, so the adapter and this field share it.
     */
    private List<ContributeUserInfo> contributeUsers;
    private ContributeDeptAdapter adapter;
    /**
     * Example: a monthly load takes 3, then a switch to yearly takes 4; if the monthly response
     * arrives afterwards, its 3 no longer matches and it is dropped, so a slow reply cannot
     * overwrite the newer ranking.
     */
    private int requestSeq;     // 最近一次请求的序号，只接受最新请求的结果


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.month_rank, container, false);
    }

    @Override
    protected void initData() {
        // Starts on the current month in monthly mode; Calendar.MONTH is 0-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        contributeUsers = new ArrayList<>();
        rankType = 1;
    }

    @Override
    protected void initViews() {
        // The response callback writes through adapter, which is created in initListeners.
        loadMonthData();
    }

    @Override
    protected void initListeners() {
        // Binding must come before the views below are touched; it also wires the four click
        // handlers.
        unbinder = ButterKnife.bind(this, getContentView());
        mDatePickerCq.setText(year + "年" + month + "月");
        // The picker takes a 0-based month, so month - 1 is passed, and the day argument is fixed
        // at 1.
        monthPicker = new MonthPickerDialog(getActivity(), this,
                year, month - 1, 1);

        adapter = new ContributeDeptAdapter(contributeUsers);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        // A centred no-data text fills the list whenever the adapter has no items, for example
        // when a response carries no contributeUserInfoList.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyTextView = new TextView(getActivity());
        emptyTextView.setLayoutParams(params);
        emptyTextView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyTextView.setTextSize(16);
        emptyTextView.setText(getString(R.string.no_data));
        emptyTextView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyTextView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyTextView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Sets the arrow colours and the next button's enabled state for the initial period.
        updateMonthArrows();
    }

    @OnClick(R.id.datePickerCq)
    void onDatePickerClick() {
        monthPicker.show();
    }

    @OnClick(R.id.preMonthCq)
    void onPreMonthClick() {
        // Monthly: step back one month, wrapping January to December of the previous year, so
        // month 1 becomes 12 and year drops by one.
        if (rankType == 1) {
            if (month == 1) {
                month = 12;
                year--;
            } else {
                month--;
            }

            // If the period lies after the current month on the device clock, it is pulled back to
            // the current month.
            Calendar calendar = Calendar.getInstance(Locale.CHINESE);
            int cYear = calendar.get(Calendar.YEAR);
            int cMonth = calendar.get(Calendar.MONTH) + 1;
            if (year > cYear || (year == cYear && month > cMonth)) {
                year = cYear;
                month = cMonth;
            }

            mDatePickerCq.setText(year + "年" + month + "月");
        } else if (rankType == 2) {
            // Yearly: step back one year, capped at the current year.
            year--;
            int systemYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
            if (year > systemYear) {
                year = systemYear;
            }
            mDatePickerCq.setText(year + "年");
        }
        // Reload for the new period, then recompute the arrows from the updated year and month.
        refreshByRankType();
        updateMonthArrows();
    }

    @OnClick(R.id.nextMonthCq)
    void onNextMonthClick() {
        // Monthly: step forward, with December wrapping to January of the next year. No cap is
        // applied here; updateMonthArrows disables this button once year and month reach the
        // current month.
        if (rankType == 1) {
            if (month == 12) {
                month = 1;
                year++;
            } else {
                month++;
            }
            mDatePickerCq.setText(year + "年" + month + "月");
        } else if (rankType == 2) {
            // Yearly: step forward one year, never beyond the current year.
            year++;
            int systemYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
            if (year > systemYear) {
                year = systemYear;
            }
            mDatePickerCq.setText(year + "年");
        }
        refreshByRankType();
        updateMonthArrows();
    }

    @OnClick(R.id.contri_dept_type)
    void onDeptType(){
        // Toggles the mode and reloads at once. The label is set to the name of the other mode,
        // the one a tap would switch to. Year and month are left unchanged, so the selected month
        // returns when switching back.
        if(rankType == 1){
            rankType = 2;
            mDatePickerCq.setText(year + "年");
            mDeptType.setText("月度");
            loadYearData();
        } else if(rankType == 2){
            rankType = 1;
            mDatePickerCq.setText(year + "年" + month + "月");
            mDeptType.setText("年度");
            loadMonthData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if initListeners never ran. Unbinding clears the bound view fields and
        // the click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 按当前排名维度（月/年）加载数据
     */
    private void refreshByRankType() {
        // Any other rankType value loads nothing.
        if (rankType == 1) {
            loadMonthData();
        } else if (rankType == 2) {
            loadYearData();
        }
    }

    /**
     * 更新前后月按钮的颜色，以及下一月按钮的可点击状态
     */
    private void updateMonthArrows() {
        // The bounds come from the device clock, so they move as time passes.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        int systemYear = calendar.get(Calendar.YEAR);
        int systemMonth = calendar.get(Calendar.MONTH) + 1;
        // 上一月按钮：到 1970年1月时置灰
        mPreDateCq.setColorFilter((year != 1970 || month != 1) ? Color.BLACK : Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        // 下一月按钮：已到系统当前月份（或之后）时不可点
        if (year > systemYear || (year == systemYear && month >= systemMonth)) {
            // A disabled arrow does not fire, so forward steps cannot pass the current month; the
            // grey tint shows the state. The check uses month even in yearly mode.
            mNextDateCq.setEnabled(false);
            mNextDateCq.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            mNextDateCq.setEnabled(true);
            mNextDateCq.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void loadMonthData() {
        // Builds the yyyy-MM keyword: months below 10 get a leading zero, so month 3 appends "03"
        // after the year and dash, and month 11 appends "11".
        StringBuffer sb = new StringBuffer(year + "-");
        if(month >= 10){
            sb.append(month);
        } else {
            sb.append("0" + month);
        }
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.showProgress();
        builder.setUrl(Urls.queryContributeNumByMonth.getValue());
        builder.addParam("keyword", sb.toString());     // yyyy-MM
        // Pre-incrementing gives this request a new number and makes it the latest; the callback
        // compares against it.
        final int seq = ++requestSeq;
        builder.setPostMethod();
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // A failed or superseded response leaves the list untouched.
                        if (success && seq == requestSeq) {
                            JSONObject object = JSON.parseObject(result);
                            JSONArray array = object.getJSONArray("contributeUserInfoList");
                            List<ContributeUserInfo> dataList;
                            // A missing array becomes an empty list, which clears the ranking and
                            // shows the empty view.
                            if (array != null) {
                                dataList = JSON.parseArray(JSON.toJSONString(array), ContributeUserInfo.class);
                            } else {
                                dataList = new ArrayList<>();
                            }
                            // The shared list is cleared and refilled in place before it is handed
                            // to the adapter.
                            contributeUsers.clear();
                            contributeUsers.addAll(dataList);
                            adapter.setNewData(contributeUsers);
                        }
                    }
                });
        builder.execute();
    }

    public void loadYearData() {
        // Same flow as loadMonthData, but keyed by the year digits alone. It shares requestSeq, so
        // any month or year response older than the latest request is ignored.
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryContributeNumByYear.getValue());
        builder.addParam("keyword", String.valueOf(year));
        final int seq = ++requestSeq;
        builder.setPostMethod();
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success && seq == requestSeq) {
                            JSONObject object = JSON.parseObject(result);
                            JSONArray array = object.getJSONArray("contributeUserInfoList");
                            List<ContributeUserInfo> dataList;
                            if (array != null) {
                                dataList = JSON.parseArray(JSON.toJSONString(array), ContributeUserInfo.class);
                            } else {
                                dataList = new ArrayList<>();
                            }
                            contributeUsers.clear();
                            contributeUsers.addAll(dataList);
                            adapter.setNewData(contributeUsers);
                        }
                    }
                });
        builder.execute();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

        // selectedMonth is 0-based from the picker; adding 1 matches the 1-based month field.
        year = selectedYear;
        month = selectedMonth + 1;
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        int systemYear = calendar.get(Calendar.YEAR);
        int systemMonth = calendar.get(Calendar.MONTH) + 1;
        // A picked month at or after the current one is replaced by the current month, so future
        // periods cannot be chosen.
        if (year > systemYear || (year == systemYear && month >= systemMonth)) {
            year = systemYear;
            month = systemMonth;
        }

        // The label follows the mode; in yearly mode only the picked year affects the load.
        if(rankType == 1){
            mDatePickerCq.setText(year + "年" + month + "月");
        } else if(rankType == 2){
            mDatePickerCq.setText(year + "年");
        }

        refreshByRankType();
        updateMonthArrows();
    }
}
