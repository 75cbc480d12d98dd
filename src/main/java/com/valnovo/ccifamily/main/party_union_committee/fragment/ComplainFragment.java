/*
 * Lists complaint records page by page in a swipe-to-refresh RecyclerView. pageIndex is the shared
 * cursor. The first load, a refresh and a successful return from the detail screen start from page
 * 1, while the adapter's load-more callback advances the cursor. loadComplaints fetches a page,
 * and showPage replaces or appends rows and decides from totalCount whether more can be loaded. A
 * menu item opens a new-complaint screen, and taps on rows go to ComplainItemClickListener.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;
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
import app.common.UiHelper;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.main.party_union_committee.adapter.ComplainRecordAdapter;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.AsyncRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ComplainFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    ComplainRecordAdapter recordAdapter;
    private Unbinder unbinder;

    /**
     * Starts empty and is the adapter's initial data.
     */
    private List<ComplaintRec> complaints;
    // 当前页：
    private int pageIndex = 1;
    // 页面大小：
    private int pageSize = 10;
    /**
     * Rows now held by the adapter, compared with totalCount after each page.
     */
    int loadedCount;
    /**
     * Total reported by the server. It keeps its previous value, starting from 0, when a response
     * has no complaints array.
     */
    private int totalCount;
    /**
     * Inflated once and reused as the end-of-list footer.
     */
    private View footerView;


    @Override
    protected void initData() {
        getActivity().setTitle("申诉记录");
        // Needed so that onCreateOptionsMenu adds the new-complaint item.
        setHasOptionsMenu(true);
        complaints = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The first load asks for page 1, the initial pageIndex.
        loadComplaints();
    }

    /**
     * Posts page and pageSize as JSON. An unsuccessful response stops the refresh spinner, and for
     * a later page it also steps pageIndex back and closes load-more.
     */
    private void loadComplaints() {
        AsyncRequest.RequestBuilder builder = new AsyncRequest.RequestBuilder(getActivity());
        builder.url(Urls.queryComplaints.getValue());
        builder.post();
        builder.json();
        builder.param("page", pageIndex);
        builder.param("pageSize", pageSize);
        builder.token(AppUtil.getToken(getContext()));
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions opt) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // A missing complaints array is treated as an empty page.
                    JSONArray res = jsonObject.getJSONArray("complaints");
                    List<ComplaintRec> recList;
                    if (res != null) {
                        // Gson with the pattern yyyy-MM-dd'T'HH:mm:ss parses the array after
                        // fastjson re-serializes it.
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        Type listType = new TypeToken<List<ComplaintRec>>() {}.getType();
                        recList = gson.fromJson(res.toJSONString(), listType);
                        totalCount = jsonObject.getInteger("totalCount");
                    } else {
                        recList = new ArrayList<>();
                    }
                    showPage(ComplainFragment.this, recList);
                } else {
                    mSwipeLayout.setRefreshing(false);
                    if (pageIndex > 1) {
                        // Undoes the increment from onLoadMoreRequested so the same page is
                        // requested next time, and tells the adapter that no rows came.
                        pageIndex--;
                        recordAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.send();
    }

    /**
     * Page 1 replaces the data and later pages are appended; both set loadedCount.
     */
    static void showPage(ComplainFragment fragment, List<ComplaintRec> recList) {
        if (fragment.pageIndex == 1) {
            fragment.recordAdapter.setNewData(recList);
            fragment.loadedCount = fragment.recordAdapter.getData().size();
        } else {
            fragment.recordAdapter.notifyDataChangedAfterLoadMore(recList, true);
            fragment.loadedCount = fragment.recordAdapter.getData().size();
        }
        // The footer is removed first so that it is only added back when the end is reached.
        fragment.recordAdapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        // Load-more is reopened after every page and closed again below if everything is loaded.
        fragment.recordAdapter.openLoadMore(fragment.pageSize, true);
        // With totalCount 23 and pageSize 10, pages 1 and 2 leave loadedCount at 10 and then 20,
        // so load-more stays open. Page 3 brings it to 23, which closes load-more and shows the
        // footer. An empty first page with totalCount 0 also ends here.
        if (fragment.loadedCount >= fragment.totalCount) {
            if (fragment.footerView == null) {
                fragment.footerView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.recordAdapter.notifyDataChangedAfterLoadMore(false);
            fragment.recordAdapter.addFooterView(fragment.footerView);
        } else {
            // Otherwise a ComplainCountUpdater built with this fragment runs on this thread's
            // looper after one second.
            new Handler().postDelayed(new ComplainCountUpdater(fragment), 1000);
        }
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so mSwipeLayout and mContriRec are null until this runs.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));//布局
        mContriRec.setHasFixedSize(true);
        recordAdapter = new ComplainRecordAdapter(complaints);
        recordAdapter.openLoadAnimation(2);
        recordAdapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        recordAdapter.setOnLoadMoreListener(this);
        recordAdapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(lp);
        int textColor = getResources().getColor(R.color.normal_font);
        tv.setTextColor(textColor);
        tv.setTextSize(16);
        tv.setText(getString(R.string.no_data));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        // A full-size, centered white text view showing the no-data string appears when the
        // adapter has no rows.
        recordAdapter.setEmptyView(tv);
        recordAdapter.setOnRecyclerViewItemClickListener(new ComplainItemClickListener(this));
        mContriRec.setAdapter(recordAdapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        // Request code 88 is the code used for the new-complaint screen; a successful return
        // restarts from page 1.
        if (requestCode == 88) {
            pageIndex = 1;
            loadComplaints();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped if initListeners never bound the views.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; a failed load steps it back.
        pageIndex++;
        loadComplaints();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            Intent intent = new Intent(getActivity(), ComplainPartyDetailActivity.class);
            // Passes complain type "C" under the full-name extra key.
            intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", "C");
            startActivityForResult(intent, 88);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, which showPage treats as replacing all rows.
        pageIndex = 1;
        loadComplaints();
    }
}
