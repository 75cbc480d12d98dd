/*
 * Lists the current user's job recommendation or recruitment records page by page; the
 * "InReMyRecommendActivity.type" extra chooses which one, once, in onCreate. loadData sends the
 * page number, page size, employee number and token. Its callback parses the matching JSON array,
 * takes the total from the first row and hands the rows to updateList. updateList either replaces
 * the adapter data (page 1) or appends to it, then decides whether more pages can be requested.
 * Swipe refresh and a RESULT_OK for request code 2116 restart at page 1, while the adapter's
 * load-more callback advances pageNo.
 */
package com.valnovo.ccifamily.activity;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.RecycleBaseToolbarActivity;
import com.valnovo.ccifamily.adapter.InReMyReListAdapter;
import com.valnovo.ccifamily.bean.HrJobRecommend;
import com.valnovo.ccifamily.bean.HrJobRecruit;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class InReMyRecommendActivity extends RecycleBaseToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.inre_contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.inre_recyclerview)
    RecyclerView mContriRec;
    /**
     * Holds either HrJobRecommend or HrJobRecruit rows, depending on isRecommend; the raw type
     * lets one field serve both.
     */
    InReMyReListAdapter adapter;
    private View notLoadingView;
    /**
     * Rows held after the last applied page.
     */
    int loadedCount;
    List<HrJobRecommend> recommendList;
    List<HrJobRecruit> recruitList;
    /**
     * Total row count reported by the server, read from the first row of each non-empty response.
     * It is compared with loadedCount to stop paging.
     */
    private int totalCount;
    boolean isRecommend = false;
    private int pageNo = 1;
    /**
     * Rows per request, sent as "limit" and also passed as the threshold to openLoadMore.
     */
    private int pageSize = 20;

    /**
     * Creates the empty lists that onCreate passes to the adapter.
     */
    @Override
    protected void initData() {
        recommendList = new ArrayList<>();
        recruitList = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only a RESULT_OK return for request code 2116 reloads from page 1; other results are
        // ignored.
        if(requestCode == 2116){
            pageNo = 1;
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_re_my_recommend);
        String stringExtra = this.getIntent().getStringExtra("InReMyRecommendActivity.type");
        // Any value other than "推荐", including a missing extra, selects the recruitment record
        // list.
        if (stringExtra != null && stringExtra.equals("推荐")) {
            this.isRecommend = true;
            this.setTitle("个人推荐记录");
        } else {
            this.setTitle("个人内招记录");
        }
        // The swipe layout is used as the binding root; the generated binding finds both the swipe
        // layout itself and the RecyclerView by id within it.
        ButterKnife.bind(this, findViewById(R.id.inre_contribute_swipe));
        mContriRec.setLayoutManager(new LinearLayoutManager(this));
        mContriRec.addItemDecoration(new DividerItemDecoration(this, 1));
        if (this.isRecommend)
            adapter = new InReMyReListAdapter<HrJobRecommend>(recommendList, R.layout.item_inre_recinnend_listview, true);
        else
            adapter = new InReMyReListAdapter<HrJobRecruit>(recruitList, R.layout.item_inner_record, false);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Enables load more with pageSize as the page size before the first load; updateList
        // re-opens it after each page.
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(this);
        tv.setLayoutParams(lp);
        tv.setTextColor(this.getResources().getColor(R.color.normal_font));
        tv.setTextSize(16);
        tv.setText(getString(R.string.no_data));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        // This full-size TextView shows the no-data text whenever the adapter holds no rows.
        adapter.setEmptyView(tv);
        adapter.setOnRecyclerViewItemClickListener(new RecommendItemClickListener(this));
        mContriRec.setAdapter(adapter);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo advances before the request. It is rolled back when the request fails, but not
        // when the response is empty.
        pageNo++;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Fresh lists are made here, but the adapter keeps the list it already holds until page 1
        // arrives and setNewData replaces it.
        recommendList = new ArrayList<>();
        recruitList = new ArrayList<>();
        loadData();
    }

    /**
     * Applies one parsed page to the adapter and recomputes loadedCount from the adapter's data,
     * so the count covers every page shown. Example with totalCount 45 and pageSize 20: page 1
     * gives 20 and page 2 gives 40, both below 45, so RecommendCountRunnable is posted after 1000
     * ms each time. Page 3 gives 45, so load more is turned off and the end footer is added.
     */
    static void updateList(InReMyRecommendActivity activity, List list) {
        if(activity.pageNo == 1){
            activity.adapter.setNewData(list);
            activity.loadedCount = activity.adapter.getData().size();
        }else{
            activity.adapter.notifyDataChangedAfterLoadMore(list, true);
            activity.loadedCount = activity.adapter.getData().size();
        }
        // Footers are cleared first so that the end footer from an earlier pass is not added
        // twice.
        activity.adapter.removeAllFooterView();
        activity.mSwipeLayout.setRefreshing(false);
        activity.adapter.openLoadMore(activity.pageSize, true);
        if (activity.loadedCount >= activity.totalCount) {
            // The end footer is inflated once and reused across refreshes.
            if(activity.notLoadingView==null) activity.notLoadingView = LayoutInflater.from(activity).inflate(R.layout.not_loading, null);
            activity.adapter.notifyDataChangedAfterLoadMore(false);
            activity.adapter.addFooterView(activity.notLoadingView);
        } else {
            new Handler().postDelayed(new RecommendCountRunnable(activity), 1000);
        }
    }

    public void loadData() {
        // The endpoint follows isRecommend, as do the JSON key and the row type read in the
        // callback.
        String url = this.isRecommend ? Urls.queryMyRecommends.getValue() : Urls.queryMyRecruits.getValue();
        HttpRequestHelper.HttpRequestBuilder params = new HttpRequestHelper.HttpRequestBuilder(this);
        params.setUrl(url);
        params.setNeedSession();
        params.showLoading();
        params.setLoadingMessage("信息加载中");
        params.addParam("page", pageNo);
        params.addParam("limit", pageSize);
        params.addParam("empNo", AppUtil.getUserNo(this));
        params.setToken(AppUtil.getToken(this));
        params.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){
            @Override
            public void callback(boolean issuccess,String respTxt,HttpJsonAsyncOptions options){

                if (issuccess) {
                    JSONObject jsData = JSON.parseObject(respTxt);
                    // The Gson date pattern is used to read date strings in the rows when they are
                    // mapped to bean lists.
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    if(isRecommend){
                        JSONArray data2 = jsData.getJSONArray("jobRecommendList");
                        // An empty or missing array stops the refresh spinner and returns without
                        // touching the adapter, totalCount or the load-more state.
                        if (data2 == null || data2.size() == 0){
                            mSwipeLayout.setRefreshing(false);
                            return;
                        }
                        List<HrJobRecommend> list = gson.fromJson(data2.toJSONString(), new TypeToken<List<HrJobRecommend>>() {
                        }.getType());
                        // Page 1 becomes the adapter's list, which later pages are appended to,
                        // so recommendList holds the rows of all pages that the row clicks index.
                        if (pageNo == 1) recommendList = list;
                        // Each row carries the overall total; only the first row's value is read.
                        totalCount = recommendList.get(0).getTotalCount();
                        updateList(InReMyRecommendActivity.this, list);
                    }else {
                        JSONArray data2 = jsData.getJSONArray("jobRecruitList");
                        if (data2 == null || data2.size() <=0 ){
                            mSwipeLayout.setRefreshing(false);
                            return;
                        }
                        recruitList = gson.fromJson(data2.toJSONString(), new TypeToken<List<HrJobRecruit>>() {
                        }.getType());
                        totalCount = recruitList.get(0).getTotalCount();
                        updateList(InReMyRecommendActivity.this, recruitList);
                    }
                } else {
                    // A failed request for a later page undoes the increment from
                    // onLoadMoreRequested and ends the load-more attempt, so the same page is
                    // requested again next time. Page 1 has no increment to undo.
                    if (pageNo > 1) {
                        pageNo--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        params.execute();
    }
}
