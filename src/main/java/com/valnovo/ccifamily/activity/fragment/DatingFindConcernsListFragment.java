/*
 * Shows one of four member lists, selected by the "FindPosition" argument, with pull-to-refresh
 * and paged loading. initViews binds the views and installs an adapter with load-more and
 * item-click listeners. initData maps the position to queryUrl and loads the first page. loadData
 * needs the refresh view bound, since it calls it without a null check. On success it passes the
 * DatingInterest list and totalCount to the adapter; on failure it rolls the page back. A result
 * with request code 0 and RESULT_OK reloads the current page.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseForDatingFragment;
import com.valnovo.ccifamily.adapter.DatingAboutMeMemberAdapter;
import com.valnovo.ccifamily.bean.DatingInterest;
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

public class DatingFindConcernsListFragment extends BaseForDatingFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.lovelist_item_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.lovelist_item_refresh)
    SwipeRefreshLayout refresh;
    private Unbinder unbinder;
    /**
     * page counts from 1; refresh resets it and load-more adds one.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Holds only the most recently received page, overwritten by each successful response.
     */
    private List<DatingInterest> interests;
    /**
     * Set once in initData; for a position other than 0 to 3 it stays null.
     */
    private String queryUrl;

    @Override
    protected void initListeners() {
        setHasOptionsMenu(true);
    }

    @Override
    protected void initData() {
        // The tab position decides which member list is queried
        switch (getArguments().getInt("FindPosition")) {
            case 0:
                queryUrl = Urls.queryMemberForLookedMe.getValue();
                break;
            case 1:
                queryUrl = Urls.queryMemberForInterestedMe.getValue();
                break;
            case 2:
                queryUrl = Urls.queryMemberForMeInterested.getValue();
                break;
            case 3:
                queryUrl = Urls.queryInterestList.getValue();
                break;
        }
        loadData();
    }

    @Override
    protected void initViews() {
        // Binding before setting the listener makes refresh non-null at this point.
        unbinder = ButterKnife.bind(this, getContentView());
        refresh.setOnRefreshListener(this);
        unbinder = ButterKnife.bind(this, getContentView());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // The adapter starts empty and is filled through refreshAdapterData in loadData's
        // callback.
        DatingAboutMeMemberAdapter adapter = new DatingAboutMeMemberAdapter(getActivity(), new ArrayList<DatingInterest>());
        adapter.setDefaultEmptyView(R.drawable.empty_love, "暂无信息");
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new DatingConcernItemClickListener(this, adapter));
        recyclerview.setAdapter(adapter);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_dating_conner_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RESULT_OK and request code 0 reloads; the page number is kept, so the
        // current page is fetched again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                loadData();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        this.page++;
        loadData();
    }

    private void loadData() {
        // The spinner is shown for every load, including load-more; only the adapter call or the
        // failure branch stops it.
        refresh.setRefreshing(true);
        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        requestBuilder.setUrl(queryUrl);
        requestBuilder.setToken(AppUtil.getToken(getActivity()));
        requestBuilder.get();
        // page and pageSize are read here, so the caller must change page before calling loadData.
        requestBuilder.addParam("page", page);
        requestBuilder.addParam("pageSize", pageSize);

        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    // The list is read from "datInterestList", and totalCount goes with page and
                    // pageSize to the adapter so it can merge this page.
                    JSONArray jsonArray = json.getJSONArray("datInterestList");
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    interests = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<DatingInterest>>() {
                    }.getType());
                    int totalCount = json.getInteger("totalCount");

                    // The response is still parsed when the view is gone, but nothing is shown.
                    if (null == recyclerview)
                        return;
                    // Any exception while updating the adapter is caught and reported with a short
                    // toast through MainActivity.instance.
                    try {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerview.getAdapter();
                        adapter.refreshAdapterData(refresh, interests, page, pageSize, totalCount);
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On failure the page is stepped back so it can be requested again, and the
                    // spinner is stopped. The check covers a view that has already been unbound.
                    if (page > 1) {
                        // For example, if loading page 3 fails, page goes back to 2, so the next
                        // load-more asks for page 3 again.
                        page--;
                        if (null != recyclerview)
                            ((BaseQuickAdapter) recyclerview.getAdapter()).notifyDataChangedAfterLoadMore(false);
                    }
                    if (null != refresh)
                        refresh.setRefreshing(false);
                }
            }
        });

        requestBuilder.execute();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 with the same queryUrl.
        page = 1;
        loadData();
    }

}
