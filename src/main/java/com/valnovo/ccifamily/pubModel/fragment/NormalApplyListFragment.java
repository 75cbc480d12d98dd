/*
 * Shows a configurable paged list that is filled by GET requests. newInstance stores the layout,
 * URL, list key, params, type strings and target activity in fields and in the arguments, and
 * onCreate restores them from the arguments. initListeners binds the views and installs an empty
 * adapter. Resume, pull-to-refresh (back to page 1) and load-more (next page) all call
 * requestData. Its callback parses the array under listKey into maps, switches between the list
 * and the empty text, and hands page, pageSize, total and the rows to the adapter. The "new" menu
 * item opens targetClass with insuranceType as "pType".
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.NormalApplyListAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.UiHelper;

public class NormalApplyListFragment extends BaseToolbarFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Rows parsed from the latest response only, replaced on every successful reply.
     */
    private List<HashMap<String, String>> items;
    private Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mTransferRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    private Class targetClass;
    /**
     * Passed to the adapter. It survives recreation only when it is Serializable.
     */
    private Map params;
    private String requestUrl;
    private String listKey;
    private int layoutId;
    private String insuranceType;
    private String listType;
    private String menuType;
    /**
     * 1-based. It is raised before a load-more request and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Sent both as "pageSize" and as "limit".
     */
    private int pageSize = 10;
    //总条数
    private int total = 0;

    /**
     * Values go into fields and into the arguments Bundle. On an exception a toast is
     * shown and a plain empty Fragment is returned.
     */
    public static Fragment newInstance(Class targetClass, int layoutId, String requestUrl, String dataListType, Map params, String listKey, String menuType, String insuranceType) {
        try {
            NormalApplyListFragment fragment = new NormalApplyListFragment();
            fragment.targetClass = targetClass;
            fragment.params = params;
            fragment.layoutId = layoutId;
            fragment.requestUrl = requestUrl;
            fragment.listType = dataListType;
            fragment.menuType = menuType;
            fragment.listKey = listKey;
            fragment.insuranceType = insuranceType;
            Bundle args = new Bundle();
            args.putSerializable("targetClass", targetClass);
            args.putInt("layoutId", layoutId);
            args.putString("requestUrl", requestUrl);
            args.putString("listType", dataListType);
            args.putString("menuType", menuType);
            args.putString("listKey", listKey);
            args.putString("insuranceType", insuranceType);
            // A params map that isn't Serializable is left out of the Bundle, so a recreated
            // fragment has null params.
            if (params instanceof Serializable)
                args.putSerializable("params", (Serializable) params);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            return new Fragment();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The "layoutId" key marks arguments written by newInstance. The fields are filled before
        // super.onCreate runs.
        if (args != null && args.containsKey("layoutId")) {
            targetClass = (Class) args.getSerializable("targetClass");
            layoutId = args.getInt("layoutId");
            requestUrl = args.getString("requestUrl");
            listType = args.getString("listType");
            menuType = args.getString("menuType");
            listKey = args.getString("listKey");
            insuranceType = args.getString("insuranceType");
            if (args.containsKey("params"))
                params = (Map) args.getSerializable("params");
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
        // The annotated view fields stay null until this bind. unbind in onDestroyView sets them
        // back to null, and the response callback checks for that.
        unbinder = ButterKnife.bind(this, getContentView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter starts empty and is filled by refreshAdapterData in the response callback.
        BaseQuickAdapter adapter = new NormalApplyListAdapter(getActivity(), new ArrayList<>(), targetClass, params,insuranceType,listType,menuType);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        mTransferRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(layoutId, container, false);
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
    public void onLoadMoreRequested() {
        // Example: at page 2 this requests page 3, and if that request fails the callback steps
        // back to 2.
        page++;
        requestData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new) {
            if (targetClass != null) {
                Intent intent = new Intent(getActivity(), targetClass);
                intent.putExtra("pType", insuranceType);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 means the adapter receives page 1 together with the fresh rows.
        page = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the current page (it is not reset to 1), for example after coming
        // back from the target activity.
        requestData();
    }

    public void requestData() {
        // The refresh spinner is shown only for the first page.
        if (page == 1) {
            mTransferRefreshLayout.setRefreshing(true);
        }
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setGet();
        builder.setUrl(requestUrl);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addParam("limit", pageSize);
        builder.addParam("insuranceType",insuranceType);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (success) {
                    // If the response has no array under listKey, the result is an empty list, and
                    // the empty text is shown.
                    JSONObject map = JSON.parseObject(json);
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

                    // The try catches a missing "total": getInteger then returns null, and
                    // unboxing it into the int field throws. It also catches views that are null
                    // after unbind. Both cases end in a toast.
                    try {
                    if (null != items && items.size() > 0) {
                        if(null != mEmptyText) {
                            mEmptyText.setVisibility(View.GONE);
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                        total = map.getInteger("total");
                            ((NormalApplyListAdapter) mRecyclerView.getAdapter()).refreshAdapterData(page, pageSize, total, items);
                    } else {
                            // Any empty result, including one for a later page, shows the empty
                            // text, hides the list and leaves page unchanged.
                            if(null != mEmptyText) {
                                mEmptyText.setVisibility(View.VISIBLE);
                            }
                        mRecyclerView.setVisibility(View.GONE);
                    }

                    } catch (Exception e){
                        Toast.makeText(MainActivity.instance,"数据异常，请重新打开页面查看！",Toast.LENGTH_SHORT).show();
                }
                } else if (page > 1 && null != mRecyclerView) {
                    page--;
                    ((NormalApplyListAdapter) mRecyclerView.getAdapter()).notifyDataChangedAfterLoadMore(false);
                }
                // The layout is null once the views are unbound; in that case a toast is shown
                // instead of stopping the spinner.
                if(null != mTransferRefreshLayout) {
                    mTransferRefreshLayout.setRefreshing(false);
                }else{
                    Toast.makeText(MainActivity.instance,"页面数据异常，请重新打开页面再试！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.execute();
    }
}
