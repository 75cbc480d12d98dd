/*
 * Shows policy menus fetched from the server in a swipe-to-refresh list, each row holding a nested
 * list of its documents. loadMenus sends a GET, parses webMenuList with Gson and passes a
 * non-empty result to onMenusLoaded. onMenusLoaded replaces the adapter data on page 1 or appends
 * otherwise, then settles the load-more state. Views are bound through ButterKnife in
 * initListeners and unbound in onDestroy, and pull-to-refresh simply calls loadMenus again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.NoticePolicyAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WebMenu;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PolicyFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static final int NO_RESULT = 0;

    private List<WebMenu> menus;

    /**
     * Starts at 0; onMenusLoaded stops further loading when it is 0 or more and schedules
     * PolicyCountRunnable when it is negative.
     */
    int loadState;

    PolicyMenuAdapter menuAdapter;

    /**
     * Page 1 makes onMenusLoaded replace the adapter data; any other value appends.
     */
    private int pageIndex = 1;

    /**
     * Passed to openLoadMore as the page size of 25 items.
     */
    private int pageSize = 25;

    /**
     * Inflated once on first need and kept for later loads.
     */
    private View emptyFooterView;

    /**
     * Cached host activity; each row builds its nested NoticePolicyAdapter with it.
     */
    FragmentActivity hostActivity;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout holds the recyclerview and contribute_swipe views that the binding looks up.
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        getActivity().setTitle("政策宣导");
        hostActivity = getActivity();
        setHasOptionsMenu(true);
        menus = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        loadMenus();
    }

    @Override
    protected void initListeners() {
        // Binding fills mRecyclerView and mSwipeLayout through PolicyFragment_ViewBinding, so it
        // has to happen before either is used below.
        unbinder =  ButterKnife.bind(this, getContentView());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        menuAdapter = new PolicyMenuAdapter(menus);
        menuAdapter.openLoadAnimation(2);
        menuAdapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        menuAdapter.setOnLoadMoreListener(this);
        menuAdapter.openLoadMore(pageSize, true);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(layoutParams);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);

        // Shown by the adapter when it has no rows: a full-size, centred no-data text on white.
        menuAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(menuAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initListeners ran; unbind itself throws if called
        // twice.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh refetches everything; pageIndex is never changed from 1, so the reply
        // replaces the list rather than appending.
        loadMenus();
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * Raw adapter whose items are WebMenu objects; each row shows the menu name above a nested
     * list of its documents.
     */
    public class PolicyMenuAdapter extends BaseQuickAdapter {
        final PolicyFragment policyFragment = PolicyFragment.this;

        public PolicyMenuAdapter(List<WebMenu> menus) {
            super(R.layout.list_policy, menus);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            WebMenu item = (WebMenu) o;
            String menuName = item.getMenuName();
            helper.setText(R.id.policy_menu, menuName != null ? menuName : "");

            ListView listView = (ListViewForScrollView) helper.getView(R.id.policy_listview);
            // A new NoticePolicyAdapter is built on each bind. The else branch clears the adapter
            // and the click listener so a recycled row does not keep the previous menu's
            // documents.
            if (item.getHtmlDocList() != null && item.getHtmlDocList().size() > 0) {
                NoticePolicyAdapter adapter = new NoticePolicyAdapter(PolicyFragment.this.hostActivity, item.getHtmlDocList());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new PolicyNoticeItemClickListener(this, item));
            } else {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }

        }
    }


    public void loadMenus() {
        HttpJsonAsyncOptions options = null;

        RequestType requestType = RequestType.GET;
        String loadUrl = Urls.queryUnionMenu.getValue();

        String token = AppUtil.getToken(getActivity());
        HttpJsonAsyncOptions.HttpJsonOptionsCallback callback = new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // Stops the refresh spinner whatever the outcome.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    JSONArray menusJson = jsonObject.getJSONArray("webMenuList");
                    if (menusJson != null) {
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        // The fastjson array is turned back into text and parsed by Gson with the
                        // date pattern, replacing the menus reference.
                        menus = gson.fromJson(menusJson.toJSONString(), new TypeToken<List<WebMenu>>() {
                        }.getType());
                        // An empty or missing list skips onMenusLoaded, so the adapter keeps
                        // whatever it showed before.
                        if (menus != null && menus.size() > 0) {
                            onMenusLoaded(PolicyFragment.this, menus);
                        }
                    }
                }
            }
        };

        options = new HttpJsonAsyncOptions(false, null, false, requestType,
                loadUrl, token, callback);
        HttpRequestHelper.sendRequest(getActivity(), options);
    }

    static void onMenusLoaded(PolicyFragment fragment, List<WebMenu> menus) {
        if (fragment.pageIndex == 1) {
            fragment.menuAdapter.setNewData(menus);
        } else
            fragment.menuAdapter.notifyDataChangedAfterLoadMore(menus, true);

        // Footers are cleared and load more is reopened with pageSize before the loadState
        // decision.
        fragment.menuAdapter.removeAllFooterView();
        if (fragment.mSwipeLayout != null)
            fragment.mSwipeLayout.setRefreshing(false);

        fragment.menuAdapter.openLoadMore(fragment.pageSize, true);
        // With loadState at 0 or above, the adapter is told no more data follows, and the footer
        // view is only inflated, not added. A negative loadState instead posts PolicyCountRunnable
        // after 1000 ms.
        if (fragment.loadState >= 0) {
            //for not loading item
            if (fragment.emptyFooterView == null) {
                fragment.emptyFooterView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.movietheme_not_loading, null);
            }
            fragment.menuAdapter.notifyDataChangedAfterLoadMore(false);
        } else {
            new Handler().postDelayed(new PolicyCountRunnable(fragment), 1000);
        }
    }

}
