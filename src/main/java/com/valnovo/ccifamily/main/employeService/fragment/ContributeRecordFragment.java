/*
 * Shows the user's contribution records as a paged list with pull-to-refresh and load-more.
 * requestRecords posts the current page and page size to the record endpoint. Its callback ignores
 * replies for a page that is no longer current, parses the record list and the total count, and
 * hands them to applyResult. applyResult either replaces or appends the adapter data and decides
 * whether more pages remain. The page field is shared state: a refresh, or an OK result for
 * request code 0, resets it to 1; load-more increments it; a failed load-more rolls it back. The
 * callback uses the adapter and swipe layout, which initListeners creates and binds.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.valnovo.ccifamily.main.employeService.adapter.ContributeRecordAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class ContributeRecordFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;

    private Unbinder unbinder;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * One-based number of the page most recently requested. The response callback compares against
     * it to reject stale replies.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The server's "total" record count, set on each successful response.
     */
    int totalCount;
    /**
     * Number of records shown once the current response is applied. applyResult compares it with
     * totalCount to decide whether the list is complete.
     */
    private int loadedCount;
    /**
     * "No more data" footer, inflated lazily on first use and then reused on later refreshes.
     */
    private View notLoadingView;
    private List<ContributeUserInfo> userInfoList;

    ContributeRecordAdapter adapter;

    @Override
    protected void initData() {
        // The list must exist before initListeners hands it to the adapter as its initial data.
        userInfoList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        requestRecords();
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so mContriRec and mSwipeLayout are only usable from this point on.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.setHasFixedSize(true);
        adapter = new ContributeRecordAdapter(userInfoList);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView blankView = new TextView(getActivity());
        blankView.setLayoutParams(params);
        blankView.setTextColor(getResources().getColor(R.color.normal_font));
        blankView.setTextSize(16f);
        blankView.setText(getString(R.string.no_data));
        blankView.setBackgroundColor(getResources().getColor(R.color.white));
        blankView.setGravity(Gravity.CENTER);
        // The centered "no data" text is shown by the adapter whenever its data list is empty.
        adapter.setEmptyView(blankView);
        adapter.setOnRecyclerViewItemClickListener(new ContributeRecordItemClickListener(this));
        adapter.setOnRecyclerViewItemLongClickListener(new ContributeRecordItemLongClickListener(this));
        mContriRec.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview,container,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 0 with RESULT_OK reloads from the first page. Other codes and
            // results leave the list unchanged.
            case (0):
                if (resultCode == Activity.RESULT_OK) {
                    page = 1;
                    requestRecords();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only set in initListeners, so it can still be null if the view was never set
        // up.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent. If the request fails, the callback
        // undoes this step.
        page++;
        requestRecords();

    }

    @Override
    public void onRefresh() {
        page = 1;
        requestRecords();
    }

    private void requestRecords(){
        final HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryContributeRecordByEmpNo.getValue());
        builder.setPost();
        builder.setAsync();
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.setToken(AppUtil.getToken(getContext()));
        // The requested page is captured so that a reply arriving after page has changed can be
        // detected. For example, page 2 is requested, then a refresh sets page to 1; the page-2
        // reply sees 2 != 1 and is dropped.
        final int requestedPage = page;
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String rtnData, HttpJsonAsyncOptions options) {
                if (requestedPage != page) {
                    return;
                }
                if (result) {
                    JSONObject jsonObject = JSON.parseObject(rtnData);
                    JSONArray jsonArray = jsonObject.getJSONArray("contributeUserInfoList");
                    // A missing record array becomes an empty list, so applyResult still runs and
                    // stops the refresh spinner.
                    List<ContributeUserInfo> list = jsonArray != null ? JSON.parseArray(JSON.toJSONString(jsonArray), ContributeUserInfo.class) : new ArrayList<ContributeUserInfo>();
                    totalCount = jsonObject.getIntValue("total");
                    // loadedCount is computed before applyResult appends the new records, so
                    // getData().size() is still the old count. With total 45 and pageSize 20, the
                    // pages give 20, then 40, then 40+5=45.
                    loadedCount = (page == 1 ? 0 : adapter.getData().size()) + list.size();
                    applyResult(ContributeRecordFragment.this,list);
                } else {
                    // Undoes the increment from onLoadMoreRequested. For example, if page 3 fails,
                    // page goes back to 2, so the next load-more asks for page 3 again. Page 1 is
                    // never decremented.
                    if (page > 1)
                        page--;
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        builder.execute();
    }

    /**
     * Page 1 replaces the data, while later pages are appended. The footer and load-more state are
     * then reset, and the "no more data" footer is added back only when the list is complete.
     */
    static void applyResult(ContributeRecordFragment fragment, List list){
        if (fragment.page == 1) {
            fragment.adapter.setNewData(list);
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(list, true);
        }
        // The old footer is removed first, so the "no more data" view is never added twice.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // The callback sets loadedCount to the number of loaded records and totalCount to the
        // server's total just before this call, so this branch is taken once every record has
        // been loaded.
        if (fragment.loadedCount >= fragment.totalCount){

            // With total 45, the third page brings loadedCount to 45 >= 45, so load-more is
            // disabled and the footer is shown.
            if (null == fragment.notLoadingView) {
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        }else {
            // When more records remain, a ContributeRecordCountUpdater for this fragment runs
            // after 1000 ms, posted on a Handler for the current thread.
            new Handler().postDelayed(new ContributeRecordCountUpdater(fragment), 1000);
        }
    }
}
