/*
 * Shows paged snatch orders under three tabs, one text line per order, in a list that can be
 * pulled both ways. pageNo and currentTab are the shared state: the tab and refresh listeners
 * receive this fragment, and loadData sends whatever those fields hold when it is called. Page 1
 * clears rows before adding, while later pages add to them. The list view also receives each
 * loaded page together with the total count. The starting tab comes from the arguments and
 * defaults to 0.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My snatch orders (queryBonusOrders → bonusOrders, paged), under three tabs: all, in progress,
 * announced; the tab index goes as "type". Pull down reloads, pull up loads the next page.
 */
public class MySnatchFragment extends BaseFragment {

    /**
     * A tab's index, 0 to 2 in this order, is the type value sent to the backend.
     */
    private static final String[] TABS = {"全部", "進行中", "已揭曉"};
    private static final int PAGE_SIZE = 10;

    /**
     * Package-private and read by loadData at call time, so whatever sets them must do so before
     * calling it.
     */
    int pageNo = 1;
    int currentTab;
    private final List<String> rows = new ArrayList<>();
    private final TextView[] tabViews = new TextView[TABS.length];
    private PullToRefreshListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null; a missing key gives tab 0, the first tab.
        currentTab = getArguments().getInt("MySnatchFragment.type", 0);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabs = new LinearLayout(getActivity());
        for (int i = 0; i < TABS.length; i++) {
            tabViews[i] = new TextView(getActivity());
            tabViews[i].setText(TABS[i]);
            tabViews[i].setPadding(20, 20, 20, 20);
            tabViews[i].setOnClickListener(new MySnatchTabClickListener(this, i));
            tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);
        listView = new PullToRefreshListView(getActivity());
        // BOTH enables both gestures: pulling down and pulling up each call the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MySnatchRefreshListener(this));
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Tabs are coloured before the first load so the starting tab already shows as selected.
        updateTabs();
        loadData();
        return root;
    }

    /** The current tab takes the theme colour, the others grey. */
    void updateTabs() {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == currentTab ? R.color.normal_theme : R.color.grey_6));
        }
    }

    /** Loads page pageNo of the current tab; page 1 replaces the list, later pages add to it. */
    void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // Example: the second tab on its second page sends page 2, pageSize 10, type 1.
        params.put("page", pageNo);
        params.put("pageSize", PAGE_SIZE);
        params.put("type", currentTab);
        // Captured so the answer is handled by the page it asked for, even if pageNo changes
        // before it arrives.
        final int page = pageNo;
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "加載中", true, RequestType.GET,
                Urls.queryBonusOrders.getValue(), params, null, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Called first so the pull indicator stops on failure as well as on success.
                listView.onRefreshComplete();
                if (!success) {
                    // After a failed load of a page above 1, pageNo drops by one and never goes
                    // below 1, so the next advance asks for that page again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    return;
                }
                JSONObject json = JSON.parseObject(result);
                JSONArray orders = json.getJSONArray("bonusOrders");
                if (page == 1) {
                    rows.clear();
                }
                List<String> loaded = new ArrayList<>();
                // The null check sits in the loop condition, so a missing bonusOrders array loads
                // nothing; on page 1 the list is then left empty.
                for (int i = 0; orders != null && i < orders.size(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    // A missing goodsName or statusDesc is joined in as the text null.
                    loaded.add(order.getString("goodsName") + "  " + order.getString("statusDesc"));
                }
                rows.addAll(loaded);
                listView.refreshPage(loaded, json.getIntValue("totalCount"), loaded.size(), page, PAGE_SIZE);
            }
        }));
    }
}
