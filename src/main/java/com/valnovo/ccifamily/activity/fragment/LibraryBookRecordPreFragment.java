/*
 * Shows a paged, pull-to-refresh list of the user's book loan history. requestRecords posts the
 * current page and page size with the user's token, parses the loanrecordList array from the reply
 * with Gson, and passes the rows to applyRecords. applyRecords replaces or appends adapter data
 * and decides whether more pages remain by comparing loadedCount with totalCount. The page field
 * is shared state: onRefresh resets it to 1, onLoadMoreRequested advances it, and a failed later
 * request steps it back. LibBookAdapter formats each row's dates, overdue days and loan type.
 */
package com.valnovo.ccifamily.activity.fragment;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkLoanrecord;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图书借阅记录
 *
 */

public class LibraryBookRecordPreFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife in initListeners and cleared again when the Unbinder is released in
     * onDestroy.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;


    private Unbinder unbinder;
    /**
     * 1-based page number sent as the "page" parameter; applyRecords treats 1 as a fresh load
     * rather than an append.
     */
    private int page = 1;
    /**
     * Rows per request, sent as "limit" and also given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * Backing list handed to the adapter; it is created in initData, so initData must run before
     * initListeners builds the adapter around it.
     */
    private List<BkLoanrecord> records;
    /**
     * End-of-list footer, inflated on the first pass that reaches the end and reused on later
     * passes.
     */
    private View notLoadingView;
    LibBookAdapter adapter;
    /**
     * Adapter row count after the latest apply, compared with totalCount to decide whether to keep
     * loading.
     */
    int loadedCount;
    /**
     * Total row count reported by the server, read from the first record of a non-empty page; an
     * empty page leaves the previous value in place.
     */
    private int totalCount;

    @Override
    protected void initData() {
        records = new ArrayList<>();
        getActivity().setTitle("图书借阅历史记录");
    }

    @Override
    protected void initViews() {
        requestRecords();
    }

    @Override
    protected void initListeners() {
        // Binding has to happen before any of the view fields below are touched; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, getContentView());

        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new LibBookAdapter(records);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this);
        // Enables callbacks to onLoadMoreRequested, using pageSize as the page size.
        adapter.openLoadMore(pageSize, true);
        mSwipeLayout.setOnRefreshListener(this);

        // Full-size, centred text that the adapter shows when it has no rows.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyText = new TextView(getActivity());
        emptyText.setLayoutParams(layoutParams);
        emptyText.setTextColor(getResources().getColor(R.color.normal_font));
        emptyText.setTextSize(16);
        emptyText.setText(getString(R.string.no_data));
        emptyText.setBackgroundColor(getResources().getColor(R.color.white));
        emptyText.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyText);

        mContriRec.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before initListeners bound its views.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so that requestRecords sends the next page; the failure
        // branch of the callback undoes this.
        page += 1;
        requestRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes applyRecords replace the rows rather than append them.
        page = 1;
        requestRecords();
    }

    /**
     * Page 1 replaces the adapter contents, later pages are appended, and loadedCount is set each
     * time. The footer and refresh spinner are reset every time and load-more is
     * reopened, then closed again with an end footer once loadedCount reaches totalCount.
     */
    static void applyRecords(LibraryBookRecordPreFragment fragment, List bookLoanrecords) {
        // With pageSize 10 and a reported total of 23, page 1 gives loadedCount 10 and page 2
        // gives 20, both below 23. Page 3 gives 23, which closes load-more and shows the end
        // footer.
        if (fragment.page == 1) {
            fragment.adapter.setNewData(bookLoanrecords);
            fragment.loadedCount = fragment.adapter.getData().size();
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(bookLoanrecords, true);
            fragment.loadedCount = fragment.adapter.getData().size();
        }
        // Drops any end footer left from an earlier pass, such as a refresh after the list had
        // already reached its end.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // Also true when the first page comes back empty while totalCount is still 0, so an empty
        // list shows the end footer at once.
        if (fragment.loadedCount >= fragment.totalCount) {
            if (fragment.notLoadingView == null)
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        } else {
            // While more rows remain, a LibraryBookCountUpdater for this fragment runs one second
            // later on a Handler tied to the current thread's looper.
            new Handler().postDelayed(new LibraryBookCountUpdater(fragment), 1000);
        }
    }


    /**
     * Row adapter for BkLoanrecord items, using the list_libbook_record layout.
     */
    public class LibBookAdapter extends BaseQuickAdapter {

        public LibBookAdapter(List<BkLoanrecord> list) {
            super(R.layout.list_libbook_record, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            BkLoanrecord record = (BkLoanrecord) item;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // Stays 0 when there is no due date, which renders as 未逾期 below; a positive value
            // renders as the day count followed by 天.
            int yuqi = 0;
            // An unreturned loan is measured up to the current date instead of up to a return
            // date.
            if (record.getPlandate() != null)
                yuqi = DateUtils.daysBetween(record.getFinishdate() != null ? record.getFinishdate() : new Date(), record.getPlandate());
            // A row with no name shows the placeholder instead of code and name. A missing due
            // date also shows the placeholder, while a missing borrow or return date shows an
            // empty string.
            helper.setText(R.id.booknamehis, record.getName() != null ? (record.getCode() + " - ") + record.getName() : "暂无")
                    .setText(R.id.lookdatehis, record.getCreatedate() != null ? sdf.format(record.getCreatedate()) : "")
                    .setText(R.id.yingdatehis, record.getPlandate() != null ? sdf.format(record.getPlandate()) : "暂无")
                    .setText(R.id.shidatehis, record.getFinishdate() != null ? sdf.format(record.getFinishdate()) : "")
                    .setText(R.id.yutianshu, yuqi > 0 ? yuqi + "天" : "未逾期")
            ;
            TextView jieTypeText = helper.getView(R.id.jietypehis);
            // Only the values 1 and 0 set the label; any other value leaves whatever text the
            // reused row view already holds.
            if (record.getIslongloan() == 1)
                jieTypeText.setText("长期借阅");
            else if (record.getIslongloan() == 0)
                jieTypeText.setText("短期借阅");

        }

    }

    /**
     * 请求历史记录
     */
    public void requestRecords() {

        // Posts page and limit as JSON together with the user's token; the outcome arrives in the
        // callback below.
        new HttpRequestHelper.HttpRequestBuilder(getActivity())
                .url(Urls.queryLoanRecs.getValue())
                .usePost()
                .useJson()
                .addParam("page", page)
                .addParam("limit", pageSize)
                .setToken(AppUtil.getToken(getContext()))
                .setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                        // When b is false the spinner is stopped; a failed later page also steps
                        // page back and closes load-more.
                        if (b) {
                            // On success the reply is a JSON object whose loanrecordList array
                            // holds the rows for this page.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                            JSONArray ebookList = jsonObject.getJSONArray("loanrecordList");
                            List<BkLoanrecord> ebooks;
                            if (ebookList != null && ebookList.size() > 0) {
                                // The date pattern must match the server's timestamps so that Gson
                                // can turn BkLoanrecord dates into Date values.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                ebooks = gson.fromJson(ebookList.toJSONString(), new TypeToken<List<BkLoanrecord>>() {
                                }.getType());
                                // Each row carries the overall total, so reading it from the first
                                // row is enough.
                                totalCount = ebooks.get(0).getTotalCount();
                            } else {
                                // A missing or empty array becomes an empty page, which is still
                                // applied so the spinner stops and the end check runs.
                                ebooks = new ArrayList<>();
                            }
                            applyRecords(LibraryBookRecordPreFragment.this,ebooks);
                        } else {
                            mSwipeLayout.setRefreshing(false);
                            if (page > 1) {
                                page -= 1;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                    }
                })
                .execute();

    }
}
