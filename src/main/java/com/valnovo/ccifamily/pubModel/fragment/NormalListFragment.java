/*
 * Shows a paged list using the fixed layout pub_fragment_list. Its target activity, URL, params
 * and list key come from newInstance and are restored from the arguments in onCreate. Resume calls
 * requestData for the current page. Pull-to-refresh asks for the next page only while the adapter
 * holds fewer rows than total; otherwise it just stops the spinner. The load-more hook does
 * nothing. The response callback parses the array under listKey, switches between the list and the
 * empty text, and passes page, pageSize, total and the rows to the adapter.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.NormalListAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.UiHelper;

public class NormalListFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mTransferRefreshLayout;
    private List<HashMap<String, String>> items;
    private Class targetClass;
    /**
     * Passed unchanged to the adapter. The LinkedHashMap type keeps the order of the entries.
     */
    private LinkedHashMap params;
    private String requestUrl;
    private String listKey;
    private Unbinder unbinder;
    /**
     * 1-based. Raised in onRefresh and lowered again when a request fails.
     */
    private int page = 1;
    /**
     * Sent both as "pageSize" and as "limit".
     */
    private int pageSize = 10;
    /**
     * Starts at 0, so before any rows arrive onRefresh only stops the spinner. It is updated only
     * by responses that have rows.
     */
    private int total = 0;

    public static BaseToolbarFragment newInstance(Class targetClass, String requestUrl, LinkedHashMap params, String listKey) {
        NormalListFragment fragment = new NormalListFragment();
        // The targetClass argument is stored. When it is not null, initData enables
        // the menu.
        fragment.targetClass = targetClass;
        fragment.params = params;
        fragment.requestUrl = requestUrl;
        fragment.listKey = listKey;
        Bundle args = new Bundle();
        args.putSerializable("targetClass", targetClass);
        args.putString("requestUrl", requestUrl);
        // A LinkedHashMap is Serializable, so params always goes into the Bundle, even when it is
        // null.
        args.putSerializable("params", params);
        args.putString("listKey", listKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment the system recreates gets its settings back from the arguments.
        Bundle args = getArguments();
        // The "requestUrl" key marks arguments written by newInstance. The fields are filled
        // before super.onCreate runs.
        if (args != null && args.containsKey("requestUrl")) {
            targetClass = (Class) args.getSerializable("targetClass");
            requestUrl = args.getString("requestUrl");
            // A Bundle that went through a Parcel gives any map back as a HashMap.
            Map columns = (Map) args.getSerializable("params");
            // The copy keeps whatever order the returned map iterates in, which may differ from
            // the order given to newInstance.
            params = columns == null ? null : new LinkedHashMap(columns);
            listKey = args.getString("listKey");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The menu is only offered when there is an activity to open.
        if (targetClass != null)
            setHasOptionsMenu(true);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The annotated view fields stay null until this bind. unbind sets them back to null, and
        // the response callback checks for that.
        unbinder = ButterKnife.bind(this, getContentView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter starts empty and is filled by refreshAdapterData in the response callback.
        BaseQuickAdapter adapter = new NormalListAdapter(getActivity(), new ArrayList<>(), targetClass, params);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        mTransferRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pub_fragment_list, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.normal_newadd_menu, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if initListeners never ran, so the check prevents calling unbind on
        // null.
        if (null != unbinder)
            unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new) {
            if (targetClass != null) {
                // Unlike the apply list, the new screen is started with no extras.
                Intent intent = new Intent(getActivity(), targetClass);

                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Example: with 10 rows shown and total 25, page becomes 2 and is requested. With 25 rows
        // shown, the spinner just stops.
        if (((NormalListAdapter) mRecyclerView.getAdapter()).getData().size() < total) {
            page++;
            requestData();
        } else {
            mTransferRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the current page; page is not reset to 1.
        requestData();
    }

    public void requestData() {
        // Only page 1 starts the spinner here. For later pages the pull gesture has already
        // started it, and the end of the callback stops it.
        if (page == 1) {
            mTransferRefreshLayout.setRefreshing(true);
        }
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setGet();
        builder.setUrl(requestUrl);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addParam("limit", pageSize);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // Once the views are unbound the reply is dropped, and the spinner is left alone.
                if (null == mRecyclerView)
                    return;
                if (success) {
                    JSONObject map = JSON.parseObject(json);
                    // If the response has no array under listKey, the result is an empty list, and
                    // the empty text is shown.
                    com.alibaba.fastjson.JSONArray jsonArray = map.getJSONArray(listKey);
                    if (jsonArray != null) {
                        // Dates in the rows are parsed with this pattern, and each row becomes a
                        // HashMap.
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        items = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<HashMap>>() {
                        }.getType());
                    } else {
                        items = new ArrayList<>();
                    }

                    // Any empty result, including one for a later page, shows the empty text and
                    // hides the list.
                    if (null != items && items.size() > 0) {
                        mEmptyText.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The response must carry "total" whenever it has rows, because a null
                        // Integer cannot be unboxed into the int field and nothing here catches
                        // that.
                        total = map.getInteger("total");
                        ((NormalListAdapter) mRecyclerView.getAdapter()).refreshAdapterData(page, pageSize, total, items);
                    } else {
                        mEmptyText.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }

                } else if (page > 1) {
                    // Stepping back means the next pull-to-refresh asks for the same page again.
                    page--;
                }
                // The spinner stops after every reply that reaches this point, whether it
                // succeeded or failed.
                mTransferRefreshLayout.setRefreshing(false);
            }
        });
        builder.execute();
    }

    @Override
    public void onLoadMoreRequested() {
    }
}
