/*
 * Shows the user's payment history as a paged list with pull-to-refresh and load-more.
 * initListeners binds the views and builds the adapter, initViews starts the first request, and
 * onRefresh and onLoadMoreRequested set page before calling loadPayments again. Each response is
 * parsed into PartyPayment objects and handed to applyResult. applyResult replaces or appends the
 * adapter data, tracks loadedCount against the server total, and decides whether load-more stays
 * open. The adapter, page, totalCount and the one-time header flag are shared across these calls.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PartyPayment;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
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

public class MemberFundFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;

    MemberFoundAdapter adapter;
    /**
     * page is 1-based and moves with refresh and load-more. totalCount is the "total" from the
     * latest response, and loadedCount is the adapter's item count after that response.
     */
    private int pageSize = 20,page = 1,totalCount;
    int loadedCount;
    private Unbinder unbinder;
    /**
     * Set once the summary header is added, so later pages and refreshes never add a second
     * header.
     */
    private boolean headerAdded;
    private List<PartyPayment> payments;
    /**
     * Inflated from not_loading the first time every item is loaded, and reused after that.
     */
    private View  emptyFooterView;

    @Override
    protected void initData() {
        getActivity().setTitle("党费查询");
        payments = new ArrayList<>();
        setHasOptionsMenu(true);
    }

    @Override
    protected void initViews() {
        loadPayments();
    }

    @Override
    protected void initListeners() {

        // Binding here fills mContriRec and mSwipeLayout. Every line below and the request
        // callback depend on them, and onDestroy releases this binding.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new MemberFoundAdapter(payments);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Load-more opens with pageSize. applyResult reopens it after each response and closes it
        // once everything is loaded.
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.normal_font));
        textView.setTextSize(16);
        textView.setText(getString(R.string.no_data));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        // A full-size, centred text view is the empty view, which the adapter shows while it holds
        // no items.
        adapter.setEmptyView(textView);
        mContriRec.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if the fragment is destroyed before initListeners ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before the request. If that request fails the callback steps it back: page
        // 1 → 2 failing returns to 1, and the next scroll asks for 2 again.
        page++;
        loadPayments();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes applyResult replace the list instead of appending to it.
        page = 1;
        loadPayments();
    }

    /**
     * Requests one page of payment history with page, pageSize and the user's token. Results are
     * handled only when b is true; a failure stops the refresh spinner, and a failed later page
     * also steps page back and closes load-more.
     */
    public void loadPayments() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryPayHistory.getValue());
        builder.useGet();
        builder.noLoading();
        builder.addParam("page",page);
        builder.addParam("pageSize",pageSize);
        builder.setToken(AppUtil.getToken(getContext()));
        // The callback reads adapter and mSwipeLayout, so responses must arrive only after
        // initListeners has built them.
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String result, HttpJsonAsyncOptions options) {
                if (b) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("partyPaymentList");
                    List<PartyPayment> partyPaymentList;
                    if(jsonArray != null) {
                        // Gson parses date strings in this pattern into the Date fields of each
                        // PartyPayment.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        String json = jsonArray.toJSONString();
                        partyPaymentList = gson.fromJson(json, new TypeToken<List<PartyPayment>>(){}.getType());
                        // The header text shows the first item's dues date as year and month. It
                        // appears only for the first non-empty page this fragment receives.
                        if(partyPaymentList != null && partyPaymentList.size() > 0 && !headerAdded){
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
                            Date paymentDate = partyPaymentList.get(0).getDuesDate();
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView header = new TextView(getActivity());
                            header.setLayoutParams(lp);
                            header.setTextColor(getResources().getColor(R.color.grey_6));
                            header.setTextSize(16);
                            header.setPadding(15, 10, 8, 15);
                            header.setText("     您好，您的党费已缴至" + simpleDateFormat.format(paymentDate) + "，近期缴费明细如下：");
                            header.setBackgroundColor(getResources().getColor(R.color.grey_1));
                            header.setGravity(Gravity.LEFT);
                            adapter.addHeaderView(header);
                            headerAdded = true;
                        }
                    } else {
                        // A missing list becomes an empty one, so applyResult still runs and
                        // settles the spinner and footer.
                        partyPaymentList = new ArrayList<>();
                    }
                    totalCount = jsonObject.getInteger("total");
                    try{
                        // Any exception while applying the page is caught and shown as a toast on
                        // MainActivity.instance.
                        applyResult(MemberFundFragment.this, partyPaymentList);
                    }catch (Exception e){
                        Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mSwipeLayout.setRefreshing(false);
                    if (page > 1) {
                        page--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.execute();
    }

    /**
     * Merges a page into the adapter: page 1 replaces the data, and later pages are appended.
     * Footers are then cleared and load-more reopened; once loadedCount reaches totalCount,
     * load-more is closed and the end footer added. Example: with total 45 and pageSize 20, the
     * loaded counts are 20, 40, then 45, and only the third page adds the footer. Before that
     * point, a MemberFundCountUpdater is posted to run 1000 ms later.
     */
    static void applyResult(MemberFundFragment fragment, List partyPaymentList) {
        if (fragment.page == 1) {
            fragment.adapter.setNewData(partyPaymentList);
            fragment.loadedCount = fragment.adapter.getData().size();
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(partyPaymentList, true);
            fragment.loadedCount = fragment.adapter.getData().size();
        }
        // Footers are cleared before load-more is reopened, so an end footer from an earlier
        // response does not stay after a refresh.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        if (fragment.loadedCount >= fragment.totalCount) {
            if(fragment.emptyFooterView == null){
                fragment.emptyFooterView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.emptyFooterView);
        } else {
            // new Handler() binds to the calling thread's looper, so this path needs a thread that
            // has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new MemberFundCountUpdater(fragment), 1000);
        }
    }

    /**
     * Renders one PartyPayment per row with item_member_fund. Its data list is the fragment's
     * payments list, passed in by initListeners.
     */
    public class MemberFoundAdapter extends BaseQuickAdapter {


        public MemberFoundAdapter(List<PartyPayment> data) {
            super(R.layout.item_member_fund, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            // Rows show the year plus quarter, the amount with a currency suffix, and the creation
            // date as year-month-day. Items are cast, so the data must hold only PartyPayment.
            PartyPayment item = (PartyPayment) o;
            int position = helper.getLayoutPosition();
            int headviewNum = getHeaderLayoutCount();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            helper.setText(R.id.fund_jidu,item.getPayYear()+"年"+item.getPaySeason()+"季度")
                    .setText(R.id.fund_jine, item.getMoney()+"元")
                    .setText(R.id.fund_date, simpleDateFormat.format(item.getCreateDate()));
        }

    }
}
