/*
 * Shows a paged list of workflow orders for a search keyword taken from the launching intent, and
 * grows the list as the user scrolls. onCreate sets up the RecyclerView, the adapter and the empty
 * view, then calls loadOrders for page 1. Each later page comes from onLoadMoreRequested, which
 * advances pageNum before calling loadOrders. The request callback parses the response and passes
 * the page to updateListData. That method replaces or appends the adapter's rows, then compares
 * the row count with the server total to decide whether to show the end-of-list footer. pageNum
 * and totalCount are shared across these steps and must be set before updateListData reads them.
 */
package com.valnovo.ccifamily.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.RecycleBaseToolbarActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfOrder;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SignSearchListActivity extends RecycleBaseToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private String signedFlag = "Y"; //Y:已签署， N:未签署
    /**
     * 1-based page index sent to the server. Page 1 replaces the list instead of appending to it,
     * and the index is stepped back by one when a later page fails or comes back empty.
     */
    private int pageNum = 1;
    /**
     * Rows requested per page, also passed to openLoadMore so the adapter knows the page size.
     */
    private int pageSize = 15;
    private String keyword;
    EsignInfonewListAdapter adapter;
    /**
     * Given to the adapter at construction; the request callback also clears it on page 1 and
     * appends each page to it.
     */
    List<WfOrder> orders;
    private View notLoadingView;
    /**
     * Total row count from the "total" field of the latest non-empty response, compared with
     * dataCount to stop paging.
     */
    private int totalCount;
    /**
     * Number of rows the adapter holds after the latest update.
     */
    int dataCount;

    @BindView(R.id.inre_recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.inre_contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void initData() {
        orders = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Only an OK result for request code 1277 reloads, and pageNum is reset first so the
        // response replaces the list instead of being appended.
        switch (requestCode) {
            case 1277:
                pageNum = 1;
                loadOrders();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_search_list);
        // Binding starts from the swipe layout, so the RecyclerView must lie inside it;
        // findViewById on that view also matches the layout itself.
        ButterKnife.bind(this, findViewById(R.id.inre_contribute_swipe));
        mContriRec.setLayoutManager(new LinearLayoutManager(this));
        mContriRec.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new EsignInfonewListAdapter(this, orders);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        mSwipeLayout.setRefreshing(false);
        // With the swipe layout disabled, a user swipe does not start onRefresh.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Enables load-more with a page size of 15 rows.
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyTV = new TextView(this);
        emptyTV.setLayoutParams(layoutParams);
        emptyTV.setTextColor(getResources().getColor(R.color.normal_font));
        emptyTV.setTextSize(16);
        emptyTV.setText(getString(R.string.no_data));
        emptyTV.setBackgroundColor(getResources().getColor(R.color.white));
        emptyTV.setGravity(Gravity.CENTER);
        // The adapter shows this centred text in place of rows while its data is empty.
        adapter.setEmptyView(emptyTV);
        adapter.setOnRecyclerViewItemClickListener(new SignSearchItemClickListener(this));
        mContriRec.setAdapter(adapter);
        Intent intent = getIntent();
        // May be null when the extra is absent; it is still sent as the keyword parameter.
        keyword = intent.getStringExtra("keyword");
        ImageView fanhui = (ImageView)findViewById(R.id.fanhui);
        EditText searchString = (EditText)findViewById(R.id.searchedit);
        if (keyword != null) {
            searchString.setText(keyword);
        }
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the search box closes this screen, just as the back icon does.
        searchString.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before loading because loadOrders reads pageNum; the callback steps it back if
        // this page fails or is empty.
        pageNum++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadOrders();
    }

    public void loadOrders() {
        // Chooses one of two query URLs by signedFlag: "Y" selects the first, and any other value
        // selects the second.
        String url = "Y".equals(signedFlag) ? Urls.queryOrderBySignedUser.getValue() : Urls.queryActiveOrderBySignUser.getValue();
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(this);
        builder.post();
        builder.url(url);
        builder.param("pageNum", pageNum);
        builder.param("pageSize", pageSize);
        builder.param("keyword", keyword);
        builder.param("application", "chome");
        // Each request carries the stored token and the dsName header along with the form
        // parameters.
        builder.token(AppUtil.getToken(this));
        builder.header("dsName", "chome");
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject object = JSON.parseObject(json);
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            // A missing or empty wfOrderList is treated as the end of the data,
                            // not as an error.
                            JSONArray jsonArray = object.getJSONArray("wfOrderList");
                            if (jsonArray != null && jsonArray.size() != 0) {
                                List<WfOrder> wfOrders = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<WfOrder>>() {
                                }.getType());
                                // totalCount must be set before updateListData, which compares it
                                // with the adapter's row count.
                                totalCount = object.getIntValue("total");
                                updateListData(SignSearchListActivity.this, wfOrders);
                                // The local orders list mirrors the adapter: it is cleared on page
                                // 1, then extended with the page.
                                if (pageNum == 1) {
                                    orders.clear();
                                }
                                orders.addAll(wfOrders);
                            } else {
                                mSwipeLayout.setRefreshing(false);
                                // Page 1 needs no rollback. For a later page the counter is
                                // stepped back so the next load-more asks for the same page, and
                                // false tells the adapter that no further page follows.
                                if (pageNum > 1) {
                                    pageNum--;
                                    adapter.notifyDataChangedAfterLoadMore(false);
                                }
                            }
                        } else {
                            mSwipeLayout.setRefreshing(false);
                            // After a failed request the flag is true instead, so the adapter may
                            // ask again; because pageNum was stepped back, the retry repeats the
                            // failed page.
                            if (pageNum > 1) {
                                pageNum--;
                                adapter.notifyDataChangedAfterLoadMore(true);
                            }
                        }
                    }
                });
        builder.execute();
    }

    /**
     * Applies one parsed page to the adapter and decides whether paging continues.
     */
    static void updateListData(SignSearchListActivity activity, List wfOrders) {
        // Page 1 replaces the adapter's rows; later pages are appended.
        if (activity.pageNum == 1) {
            activity.adapter.setNewData(wfOrders);
        } else {
            activity.adapter.notifyDataChangedAfterLoadMore(wfOrders, true);
        }

        activity.dataCount = activity.adapter.getData().size();
        // Footers are removed and load-more is reopened on every update, so an earlier end-of-list
        // footer does not remain after a reload.
        activity.adapter.removeAllFooterView();
        activity.mSwipeLayout.setRefreshing(false);
        activity.adapter.openLoadMore(activity.pageSize, true);

        // Example with 15 rows per page and a total of 40: after pages 1 and 2, dataCount is 15
        // and then 30, both below 40, so paging continues. Page 3 brings it to 40, and the footer
        // is added.
        if (activity.dataCount >= activity.totalCount) {
            //没有更多的数据了
            if (activity.notLoadingView == null) {
                // Inflated once and reused for later end-of-list footers.
                activity.notLoadingView = LayoutInflater.from(activity).inflate(R.layout.not_loading, null);
            }
            activity.adapter.notifyDataChangedAfterLoadMore(false);
            activity.adapter.addFooterView(activity.notLoadingView);
        } else {
            // When rows remain, a SignSearchCountRunnable is posted to run after 1000 ms on this
            // thread's looper.
            new Handler().postDelayed(new SignSearchCountRunnable(activity), 1000);
        }
    }

    /**
     * Binds each WfOrder to an item_wait_for_esign row, and what the stage field shows depends on
     * signedFlag.
     */
    public class EsignInfonewListAdapter extends BaseQuickAdapter {

        public EsignInfonewListAdapter(Context context, List<WfOrder> wfOrders) {
            super(R.layout.item_wait_for_esign, wfOrders);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            WfOrder item = (WfOrder) o;
            String stageString = "";
            // Formats the create date as month, day, hour and minute in the pattern MM月dd日 HH:mm.
            SimpleDateFormat sim1 = new SimpleDateFormat("MM月dd日 HH:mm");
            TextView currentTaskName = helper.getView(R.id.currentTaskName);
            TextView formName = helper.getView(R.id.formName);
            TextView currentStage = helper.getView(R.id.currentStage);
            TextView userName = helper.getView(R.id.userName);
            TextView taskArriveTime = helper.getView(R.id.taskArriveTime);
            switch (item.getStatus()) {
            }
            // When signedFlag is "N", the task-name view is hidden and the current task name goes
            // into the stage field instead.
            if ("N".equals(signedFlag)) {
                currentTaskName.setVisibility(View.GONE);
                currentStage.setText(item.getCurrentTaskName());
            } else {
                currentTaskName.setText(item.getCurrentTaskName());
                // Otherwise the stage field follows getCurrentEmpStatus: "Y" gives green text, "N"
                // gives red text, and any other value gives an empty string.
                if ("Y".equals(item.getCurrentEmpStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(SignSearchListActivity.this, R.color.green));
                    currentStage.setText("已通过");
                } else if ("N".equals(item.getCurrentEmpStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(SignSearchListActivity.this, R.color.red));
                    currentStage.setText("已驳回");
                } else {
                    currentStage.setText(stageString);
                }
            }
            // Uses the subject when it is non-null and non-empty, otherwise the form name.
            formName.setText(item.getSubject() != null && !item.getSubject().equals("") ? item.getSubject() : item.getFormName());
            userName.setText(item.getNeedEmpName());

            // When there is no create date, the arrive-time text is cleared.
            if (item.getCreateDate() != null) {
                // Places the formatted date between the words 于 and 发起.
                taskArriveTime.setText(new StringBuilder("于").append(sim1.format(item.getCreateDate())).append("发起").toString());
            } else {
                taskArriveTime.setText("");
            }
        }
    }
}
