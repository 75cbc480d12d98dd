/*
 * Shows a paged ranking of contribution users with pull-to-refresh and load-more, and also asks
 * the server for the current user's own rank. onActivityCreated starts two requests. The first is
 * the list request in loadData, whose callback passes the parsed page to setResultData. The second
 * goes to BigShotRankCallback. The page field is shared state: onRefresh resets it to 1,
 * onLoadMoreRequested raises it, a failed load-more lowers it again, and setResultData reads it to
 * choose between replacing and appending. initListeners must run before any result arrives,
 * because it binds the views and creates the adapter that the callbacks use.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.valnovo.ccifamily.main.employeService.adapter.ContributeAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class ContributeBigShotRankFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static final int INITIAL_VALUE=0;
    @BindView(R.id.contribute_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.my_sort_contri_count)
    TextView mSortCount;
    @BindView(R.id.my_sort_rank)
    TextView mSortRank;
    @BindView(R.id.my_portraitpath)
    ImageView mPortraitPath;
    private List<ContributeUserInfo> userInfos;

    private ContributeAdapter adapter;
    private View footerView;
    private Unbinder unbinder;
    /**
     * One-based page number sent to the server; it always names the page the latest request asked
     * for.
     */
    private int page=1;
    /**
     * Sent as the page size and also passed to openLoadMore as the adapter's load-more page size.
     */
    private int pageSize=20;
    /**
     * Set from the "total" field of the latest successful response and compared with loadedCount
     * to decide when the list has ended.
     */
    private int totalCount;
    private int loadedCount;


    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        return inflater.inflate(R.layout.es_contribute_higher_ups_activity,container,false);
    }

    @Override
    protected void initData() {
        userInfos =new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        // Binding comes first because every view used below is one of the bound fields; the
        // Unbinder is kept so onDestroy can release the views.
        unbinder= ButterKnife.bind(this,getContentView());
        adapter=new ContributeAdapter(userInfos);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize,true);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView=new TextView(getActivity());
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.normal_font));
        textView.setTextSize(16);
        textView.setText(getString(R.string.no_data));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        // The adapter shows this centred "no data" text while its data list is empty.
        adapter.setEmptyView(textView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Posts page and pageSize with the user token. On success it parses the user list and total,
     * then hands them to setResultData. On failure it only acts for later pages: it steps page
     * back so the next load-more asks for the same page again, and ends the adapter's loading
     * state without adding rows.
     */
    public void loadData(){
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.url(Urls.queryEmpContributeNum.getValue())
                .addParam("page", page)
                .addParam("pageSize", pageSize)
                .post()
                .token(AppUtil.getToken(getContext()))
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success){
                            JSONObject rtnObj=JSON.parseObject(result);
                            JSONArray resp=rtnObj.getJSONArray("contributeUserInfoList");

                            // A missing array becomes an empty list, so setResultData still runs;
                            // on page 1 this clears the list and shows the empty view.
                            List<ContributeUserInfo> userInfoList=resp==null?new ArrayList<ContributeUserInfo>():
                                    JSON.parseArray(JSON.toJSONString(resp),ContributeUserInfo.class);
                            totalCount=rtnObj.getInteger("total");
                            setResultData(ContributeBigShotRankFragment.this, userInfoList);
                        } else if (page > 1) {
                            // Example: a load-more raised page from 2 to 3 and the request failed,
                            // so page returns to 2.
                            page-=1;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                })
                .execute();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list request and the rank request run independently, and nothing orders their
        // responses.
        loadData();
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.url(Urls.queryUserContributeRank.getValue()).
                token(AppUtil.getToken(getActivity())).
                post().callback(new BigShotRankCallback(this)).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check because unbinder is only assigned in initListeners.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }


    @Override
    public void onLoadMoreRequested() {
        page+=1;
        loadData();
    }
    /**
     * Applies one page of results. Page 1 replaces the adapter data and any later page appends to
     * it. It then re-enables load-more, drops old footers, stops the refresh spinner and recounts
     * loaded rows. Example: with total 45 and pageSize 20, pages give 20, 40 and then 45 rows, and
     * only after the third page does 45 >= 45 add the end footer.
     */
    static void setResultData(ContributeBigShotRankFragment fragment,List resultData){
        switch (fragment.page){
            case 1:
                fragment.adapter.setNewData(resultData);
                break;
            default:
                fragment.adapter.notifyDataChangedAfterLoadMore(resultData,true);
                break;
        }
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // Clearing footers on every call keeps the end footer from being added twice, and removes
        // it after a refresh that no longer reaches the total.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.loadedCount = fragment.adapter.getData().size();
        // everything has been loaded: show the end-of-list footer
        if (fragment.loadedCount >= fragment.totalCount) {
            // The footer is inflated once and reused on later calls.
            if (fragment.footerView == null)
            {
                // The RecyclerView's parent is passed only for layout parameters; false leaves
                // attaching to addFooterView.
                fragment.footerView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading,(ViewGroup) fragment.mRecyclerView.getParent(),false);
            }
            fragment.adapter.addFooterView(fragment.footerView);
        }

    }
}
