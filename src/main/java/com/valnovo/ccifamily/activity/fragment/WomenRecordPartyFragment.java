/*
 * Lists the user's rest-room application records in a pull-to-refresh, paged RecyclerView and lets
 * the user start a new application from the menu. initData sends two requests, one for the user's
 * recent filing and one for available rooms, with their replies handled by separate callback
 * classes. loadRecords fetches the current page. showRecords replaces or appends rows and then
 * rearranges the footer and load-more state. Refresh and a returning detail activity restart at
 * page 1, and load-more advances the page. The menu reads specialWomanApply and restAllowed to
 * choose between opening the detail screen and showing a refusal dialog.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.valnovo.ccifamily.activity.WomenPartyDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.WomenPartyRecordAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RoomApplyInfo;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WomenRecordPartyFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    /**
     * Footer view inflated the first time showRecords needs it and reused after that.
     */
    private View notLoadingView;

    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;


    /**
     * One-based page number; page 1 means the reply replaces all rows instead of being appended.
     */
    private int page = 1;
    /**
     * Sent as the request's page size and also passed to openLoadMore.
     */
    private int pageSize = 20;
    /**
     * Starts at 0. showRecords adds the footer when it is non-negative and otherwise schedules a
     * delayed updater.
     */
    int totalCount;
    /**
     * While null, the new-application menu item only shows a "请先备案再申请！" dialog.
     */
    SpecialWomanApplyB specialWomanApply;
    private List<RoomApplyInfo> roomApplyInfos;
    WomenPartyRecordAdapter adapter;
    /**
     * Reset to false in initData, so the menu refuses new applications until it is set true
     * elsewhere.
     */
    boolean restAllowed;
    /**
     * Holds the ButterKnife binding made in initListeners, so onDestroy can release it.
     */
    private Unbinder unbinder;


    @Override
    protected void initData() {
        getActivity().setTitle("三期女工休息室申请记录");

        roomApplyInfos = new ArrayList<>();
        restAllowed = false;

        setHasOptionsMenu(true);

        // A GET for the user's most recent filing; its reply goes to PartyRecordLoadCallback with
        // this fragment.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍候", true, RequestType.GET, Urls.queryRecentSpecialWomanApply.getValue(), AppUtil.getToken(getActivity()), new PartyRecordLoadCallback(this));
        HttpRequestHelper.request(getActivity(), options);

        // A POST with an empty parameter map asking for available rooms; its reply goes to
        // WomenRoomCallback.
        options = new HttpJsonAsyncOptions(true, "请稍候", true, RequestType.POST, Urls.queryAvailableRoom.getValue(), new HashMap<String, Object>(), AppUtil.getToken(getActivity()), new WomenRoomCallback(this));
        HttpRequestHelper.request(getActivity(), options);
    }

    @Override
    protected void initViews() {

        // The first page is requested at once; the reply is handled asynchronously.
        loadRecords();
    }

    public void loadRecords() {

        // Builds an async, uncached request for one page of records, using the current page and
        // pageSize and the user's token.
        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.setUrl(Urls.queryRecordsByEmpNo.getValue());
        httpRequestBuilder.setAsync();
        httpRequestBuilder.setNoCache();
        httpRequestBuilder.addParam("page", page);
        httpRequestBuilder.addParam("pageSize", pageSize);
        httpRequestBuilder.setToken(AppUtil.getToken(getContext()));
        httpRequestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        if (isSuccess) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("roomApplyInfoList");
                            List data = null;
                            // A reply without roomApplyInfoList becomes an empty list, so on page
                            // 1 the rows are cleared and the empty view shows.
                            if (jsonArray == null) {
                                data = new ArrayList();
                            } else {
                                // Gson reads dates in the yyyy-MM-dd'T'HH:mm:ss pattern when
                                // turning the array into RoomApplyInfo objects.
                                data = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss")
                                        .fromJson(jsonArray.toJSONString(), new TypeToken<List<RoomApplyInfo>>() {
                                        }.getType());
                            }
                            // Only a successful reply reaches showRecords. On failure the rows stay
                            // as they were and the refresh indicator is stopped.
                            showRecords(WomenRecordPartyFragment.this, data);
                        } else if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                });
        httpRequestBuilder.execute();
    }

    /**
     * Static helper that gets the fragment as an argument; it reads and writes that fragment's
     * adapter, footer and refresh state.
     */
    static void showRecords(WomenRecordPartyFragment fragment, List data) {

        // Page 1 replaces the adapter's data; later pages are appended with load-more still marked
        // active.
        if (fragment.page == 1) {
            fragment.adapter.setNewData(data);
        } else {

            fragment.adapter.notifyDataChangedAfterLoadMore(data, true);
        }

        // Old footers are removed first, so at most one "not loading" footer is shown after each
        // load.
        fragment.adapter.removeAllFooterView();

        if (fragment.mSwipeLayout != null)
            fragment.mSwipeLayout.setRefreshing(false);

        // Load-more is re-armed with the page size after every load. The branch below then either
        // turns it off again or leaves it on.
        fragment.adapter.openLoadMore(fragment.pageSize, true);

        // With totalCount at its initial 0 this branch runs: load-more is switched off and the
        // footer is added. A negative count defers to WomenRecordCountUpdater one second later.
        if (fragment.totalCount >= 0) {

            if (fragment.notLoadingView == null) {
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);

            }

            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        } else {
            // The Handler is bound to the calling thread's looper, which runs the updater.
            new Handler().postDelayed(new WomenRecordCountUpdater(fragment), 1000L);
        }
    }


    @Override
    protected void initListeners() {
        // Views are bound before anything touches mContriRec or mSwipeLayout; both stay null until
        // this call.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // The adapter starts on the list created in initData; loaded pages replace or extend its
        // data.
        adapter = new WomenPartyRecordAdapter(roomApplyInfos);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);

        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // pageSize is passed to the adapter with load-more enabled, so scrolling to the end can
        // call onLoadMoreRequested.
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//这里注意了，是MATCH_PARENT，不是FILL_PARENT
        // A centered "no data" text on white fills the list whenever the adapter has no rows.
        TextView txt = new TextView(getActivity());
        txt.setLayoutParams(params);
        txt.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_font));
        txt.setTextSize(16);
        txt.setText(getString(R.string.no_data));
        txt.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        txt.setGravity(Gravity.CENTER);
        adapter.setEmptyView(txt);
        adapter.setOnRecyclerViewItemClickListener(new WomenRecordPartyItemClickListener(this));
        mContriRec.setAdapter(adapter);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than OK is dropped before super.onActivityResult runs.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 90 is the request code used when opening the detail activity from the menu. A
            // successful return reloads from the first page, so the new record appears.
            case 90:
                page = 1;
                loadRecords();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated with a new MenuInflater built from the activity, and that inflater
        // is the one passed on to super.
        MenuInflater inflater2 = new MenuInflater(getActivity());
        inflater2.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater2);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            // Without a filing record the user is told to file first. With one, restAllowed
            // decides between opening the detail screen for result 90 and a "暂不支持休息室申请！" notice.
            if (this.specialWomanApply != null) {
                if (this.restAllowed) {
                    startActivityForResult(new Intent(getActivity(), WomenPartyDetailActivity.class), 90);
                } else {
                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("         " + "暂不支持休息室申请！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

                }
            } else {
                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("         " + "请先备案再申请！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because initListeners may not have run, leaving unbinder null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. A failed load leaves it advanced, so the next
        // load-more asks for the page after it.
        page++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the reply replace all rows in showRecords.
        page = 1;
        loadRecords();
    }

}
