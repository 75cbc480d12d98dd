/*
 * Displays a paged list of contribution records for one type number, with pull-to-refresh and
 * load-more driven by the adapter. The page field selects which page loadData posts; onRefresh
 * resets it and onLoadMoreRequested increments it. Each successful response goes to
 * applyLoadedList, which replaces the data for page 1 or appends it for later pages. It then
 * compares itemCount with the server total to either close load-more with an end footer or
 * schedule IndexTextCountTask. An activity result carrying a record as JSON is patched into the
 * list at the position stored in that record.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeIndexAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class ContributeIndexTextListFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Set to the host activity in initListeners; loadData casts it to Activity and applyLoadedList
     * uses it to inflate the footer.
     */
    Context context;
    /**
     * 1-based page number. pageSize is sent with every request and also passed to openLoadMore.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Item count recorded by applyLoadedList after a page-1 load; it is compared with total to
     * decide whether all records are loaded.
     */
    int itemCount;
    /**
     * Record count from the "total" field of the latest successful response.
     */
    private int total;
    /**
     * Sent as the typeNo parameter. When it is null, each loaded record gets a fixed subject
     * label; otherwise the subject is set to null.
     */
    private String typeNo;

    private List<ContributeUserInfo> contributeUsers;
    ContributeIndexAdapter adapter;
    /**
     * Inflated on the first all-loaded state and reused afterwards.
     */
    private View footerView;
    private Unbinder unbinder;

    /**
     * typeNo is kept in this field and in the arguments bundle, so it survives recreation.
     */
    public static BaseToolbarFragment newInstance(String typeNo) {
        ContributeIndexTextListFragment fragment = new ContributeIndexTextListFragment();
        fragment.typeNo = typeNo;
        Bundle args = new Bundle();
        args.putString("typeNo", typeNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pub_fragment_list, container, false);
    }

    @Override
    protected void initData() {
        // Reading from the arguments restores typeNo when the fragment is recreated without
        // newInstance.
        if (getArguments() != null) {
            typeNo = getArguments().getString("typeNo");
        }
        contributeUsers = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The callback uses adapter, which initListeners creates.
        loadData();
    }

    @Override
    protected void initListeners() {
        context = getActivity();
        unbinder = ButterKnife.bind(this, getContentView());
        adapter = new ContributeIndexAdapter(contributeUsers);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // applyLoadedList re-opens load-more after each successful response.
        adapter.openLoadMore(pageSize, true);   // 传入每页条数
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyTextView = new TextView(context);
        emptyTextView.setLayoutParams(params);
        emptyTextView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyTextView.setTextSize(16);
        emptyTextView.setText(getString(R.string.no_data));
        emptyTextView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyTextView.setGravity(Gravity.CENTER);
        // Shown in place of the list when the adapter holds no items.
        adapter.setEmptyView(emptyTextView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned record's rowCount is used as the adapter position, so rowCount 4 updates
        // the fifth item in place through updateData. A null rowCount leaves the list untouched.
        if (requestCode == 306 && data != null) {
            String jsonStr = data.getStringExtra("jsonStr");
            ContributeUserInfo contributeUserInfo = JSON.parseObject(jsonStr, ContributeUserInfo.class);
            if (contributeUserInfo.getRowCount() == null) return;
            ContributeUserInfo data1 = adapter.getItem(contributeUserInfo.getRowCount());
            data1.updateData(contributeUserInfo);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page grows here and steps back when the request fails. onRefresh resets it to 1 so the
        // next response replaces the list.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // The swipe indicator stays on until applyLoadedList turns it off after a successful
        // response.
        page = 1;
        loadData();
    }

    public void loadData() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder((Activity) context);
        builder.setUrl(Urls.queryContributeRecordByTypeNo.getValue());
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addParam("typeNo" , typeNo);           // 查询指定类型新闻
        builder.setPostMethod();
        builder.setToken(AppUtil.getToken(context));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject object = JSON.parseObject(result);
                            JSONArray array = object.getJSONArray("contributeUserInfoList");
                            List<ContributeUserInfo> dataList;
                            // An empty or missing array yields an empty list; for page 1 that
                            // empties the adapter and shows the empty view.
                            if (array != null && array.size() > 0) {
                                dataList = JSON.parseArray(JSON.toJSONString(array), ContributeUserInfo.class);

                                if(typeNo == null) {
                                    for(ContributeUserInfo contributeUserInfo : dataList){
                                        contributeUserInfo.setSubject("每日更新");       // 栏目名称
                                    }
                                } else {
                                    for(ContributeUserInfo contributeUserInfo : dataList){
                                        contributeUserInfo.setSubject(null);
                                    }
                                }
                            } else {
                                dataList = new ArrayList<>();
                            }

                            // total is refreshed on every successful response before the list is
                            // applied.
                            total = object.getInteger("total");
                            applyLoadedList(ContributeIndexTextListFragment.this, dataList);
                        } else if (page > 1) {
                            page--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                });
        builder.execute();
    }

    /**
     * Applies one page of results to owner's adapter and updates the load-more state. For page 1
     * the data is replaced and itemCount recorded; for later pages the items are appended with
     * load-more kept on.
     */
    static void applyLoadedList(ContributeIndexTextListFragment owner, List<ContributeUserInfo> dataList) {
        if (owner.page == 1) {
            owner.adapter.setNewData(dataList);
            owner.itemCount = owner.adapter.getData().size();
        } else {
            owner.adapter.notifyDataChangedAfterLoadMore(dataList, true);
        }
        // mSwipeLayout is null after unbind, so a response arriving after destruction skips the
        // indicator.
        if (owner.mSwipeLayout != null) {
            owner.mSwipeLayout.setRefreshing(false);
        }
        // Load-more is re-opened and any footer removed first, so the end footer is never added
        // twice.
        owner.adapter.openLoadMore(owner.pageSize, true);
        owner.adapter.removeAllFooterView();
        // Example: 20 items with a total of 20 ends paging and shows the end footer; with a total
        // of 35 paging stays open.
        if (owner.itemCount >= owner.total) {
            // 已全部加载，显示底部提示
            if (owner.footerView == null && owner.context != null) {
                owner.footerView = LayoutInflater.from(owner.context).inflate(R.layout.not_loading, null);
            }
            owner.adapter.notifyDataChangedAfterLoadMore(false);
            owner.adapter.addFooterView(owner.footerView);
        } else {
            // Otherwise IndexTextCountTask, given owner, is posted after one second on a new
            // Handler bound to the current thread's looper.
            new Handler().postDelayed(new IndexTextCountTask(owner), 1000);
        }
    }
}
