/*
 * Lists salary slip receipt confirmations in a pull-to-refresh list with load-more paging.
 * initData creates the backing list, initListeners binds the views and sets up the adapter and
 * empty view, and initViews requests data. requestSalaryList posts to the sign-record endpoint and
 * turns the salaryList JSON array into Salary objects. showResult then replaces the rows when
 * pageIndex is 1 and appends them otherwise. A refresh resets pageIndex to 1 and load-more
 * increments it before requesting again.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Salary;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment is both listeners itself; initListeners registers it with the swipe layout and the
 * adapter.
 */
public class SalarySureFragment extends BaseToolbarFragment implements  BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    public static final int NO_OFFSET = 0;
    /**
     * Set in initListeners and released in onDestroy. Releasing it nulls both bound views.
     */
    private Unbinder binder;

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    SalarySureAdapter adapter;
    /**
     * showResult uses this to choose: zero or more shows the end footer, and a negative value
     * schedules SalarySureCountTask.
     */
    int remainingCount;
    private List<Salary> salaries;
    /**
     * One-based page number. showResult treats 1 as "replace the list" and any other value as
     * "append".
     */
    private int pageIndex = 1;
    /**
     * The page size is also passed to openLoadMore every time results arrive.
     */
    private int pageSize = 50;
    /**
     * Inflated once and then reused as the list footer.
     */
    private View footerView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, container, false);

        return v;
    }

    @Override
    protected void initData() {
        getActivity().setTitle("薪资单领取确认单");
        // Must exist before initListeners, which hands this list to the adapter.
        salaries = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        requestSalaryList();

    }

    @Override
    protected void initListeners() {
        // Fills mContriRec and mSwipeLayout through SalarySureFragment_ViewBinding; both are null
        // until this runs.
        binder = ButterKnife.bind(this, getContentView());

        //设置布局管理器
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        // 添加分开线
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        adapter = new SalarySureAdapter(salaries);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        // 设置加载更多
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Turns on load-more with the page size. showResult calls this again after each response.
        adapter.openLoadMore(pageSize, true);

        // 设置空布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(params);
        tv.setTextColor(getResources().getColor(R.color.normal_font));
        tv.setTextSize(16);
        tv.setText(getString(R.string.no_data));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);

        // The adapter shows this view whenever the list has no rows.
        adapter.setEmptyView(tv);

        mContriRec.setAdapter(adapter);
    }

    /**
     * Static and given the fragment, so the request callback passes the fragment in. The list
     * should hold Salary rows for the adapter.
     */
    static void showResult(SalarySureFragment fragment, List l){
        // mSwipeLayout is null before binding and after unbind, so a response that arrives then is
        // dropped.
        if (fragment.mSwipeLayout == null)
            return;

        if(fragment.pageIndex == 1)
            fragment.adapter.setNewData(l);
        else
            fragment.adapter.notifyDataChangedAfterLoadMore(l,true);

        // Clears the previous footer before deciding whether to add it again, so the footer is
        // never added twice.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);

        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // A count of zero or more turns load-more off and shows the not_loading footer. A negative
        // count instead runs SalarySureCountTask after one second.
        if (fragment.remainingCount >= 0) {
            if (fragment.footerView == null) {
                fragment.footerView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.footerView);
        } else {
            new Handler().postDelayed(new SalarySureCountTask(fragment), 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // binder is still null if initListeners never ran.
        if (binder != null)
            binder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page. Since pageIndex is no longer 1, showResult appends the rows.
        pageIndex++;
        requestSalaryList();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestSalaryList();
    }

    public void requestSalaryList() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.url(Urls.queryGetinSignRec.getValue());
        builder.post();
        builder.async();
        builder.token(AppUtil.getToken(getContext()));
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        // A missing or empty salaryList becomes an empty list, which still goes
                        // through showResult so the spinner and footer are reset.
                        if (isSuccess) {
                            JSONObject jobj = JSON.parseObject(result);
                            JSONArray ja = jobj.getJSONArray("salaryList");
                            List<Salary> newSalaries;

                            if (ja != null && ja.size() > 0) {
                                // Dates in the array use this pattern, for example
                                // 2024-03-05T08:30:00.
                                Gson salaryGson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                                newSalaries = salaryGson.fromJson(ja.toJSONString(), new TypeToken<List<Salary>>() {
                                }.getType());

                            } else {
                                newSalaries = new ArrayList<>();
                            }

                            SalarySureFragment.showResult(SalarySureFragment.this, newSalaries);
                        } else if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                });
        builder.send();
    }

    /**
     * Fills one row per Salary. Each field shows an empty string when its value is null.
     */
    public class SalarySureAdapter extends BaseQuickAdapter<Salary> {

        public SalarySureAdapter(List<Salary> data) {
            super(R.layout.item_salaryexcept, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Salary salary) {
            String year = salary.getYear();
            String state = salary.getSignState();
            Date date = salary.getSignDate();

            // Year 2024 and month 3 show as 2024年3月; a null year leaves the date text empty.
            baseViewHolder.setText(R.id.date_info, year != null ? UiHelper.concatPair(year, "年").append(salary.getMonth()).append("月").toString() : "")
                    .setText(R.id.sure_state, state == null ? "" : state)
                    .setText(R.id.sure_time, date != null ? DateUtils.formatDateTimeSecond(date) : "");
        }
    }
}
