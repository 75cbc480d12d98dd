/*
 * Shows the signed-history list as pages merged from three sources: workflow orders, overtime sign
 * history and HR sign tasks. reloadAll clears the per-page buffers, counts how many of the three
 * requests it will send, and then sends them. Once the reply count reaches that number,
 * buildOrderList converts the overtime and HR rows into WfOrder entries, sorts the page newest
 * first and appends it to orderList. It then uses the largest reported total to decide whether
 * pull-up paging stays on. Pull-down and an OK return from the detail screen restart at page 1,
 * while pull-up loads the next page and appends it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.SignDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.WaitForEsignAdapter;
import com.valnovo.ccifamily.bean.HrSignTask;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.OverworkSignHis;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfOrder;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class SignCheckedFragment extends BaseFragment {

    PullToRefreshListView listView;
    private List<WfOrder> orderList;
    /**
     * Holds only the current page's rows from all three sources; every reloadAll clears it, then
     * buildOrderList appends it in full to orderList.
     */
    private List<WfOrder> fetchedOrders;
    List<OverworkSignHis> overworkSignHisList;
    List<HrSignTask> hrSignTaskList;
    /**
     * 1-based page index sent with each request; pull-up increments it before reloadAll, while
     * pull-down and a detail result reset it to 1.
     */
    private int pageNum;
    private int pageSize;
    private WaitForEsignAdapter adapter;
    /**
     * Total reported by the order request ('total', or 0 when absent); it starts at -1 so it loses
     * in the maximum taken by buildOrderList until a reply sets it.
     */
    private int totalCount;
    /**
     * Compared with totalCount in buildOrderList; whichever of the three totals is largest decides
     * the page count.
     */
    int overworkCount;
    int hrTaskCount;
    /**
     * Each instance counts its own requests. buildOrderList runs once completedRequests reaches
     * the expectedRequests count that reloadAll set.
     */
    int expectedRequests;
    int completedRequests;
    /**
     * Cleared when an order request returns no rows, so later pages skip that request; reloadAll
     * sets it back to true on page 1.
     */
    private boolean hasMoreOrders;
    boolean hasOverworkSignHis;
    boolean hasHrSignTasks;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used when an item opens SignDetailActivity; only an OK
        // result reloads, starting again from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            pageNum = 1;
            reloadAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNum = 1;
        pageSize = 10;
        // -1 is below any total a reply can set; hrTaskCount keeps the int default of 0.
        totalCount = -1;
        overworkCount = -1;
        fetchedOrders = new ArrayList<>();
        overworkSignHisList = new ArrayList<>();
        hrSignTaskList = new ArrayList<>();
        orderList = new ArrayList<>();
        // The adapter is bound to orderList itself, so changes to that list appear after
        // notifyDataSetChanged in buildOrderList.
        adapter = new WaitForEsignAdapter(getActivity(), orderList, "Y");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_checked, container, false);

        listView = v.findViewById(R.id.pull_to_refresh_checked);
        ListView listContentView = listView.getRefreshableView();

        //给ListView添加一个动画效果
        //1. 通过AnimationUtils加载一个动画效果
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_item_bottom_in);
        //2. 使用LayoutAnimationController设置动画效果
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        //3. 设置ListView每一個item加载的顺序
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        //4. ListView设置LayoutAnimationController
        listContentView.setLayoutAnimation(controller);

        listView.setGifView(R.drawable.pulltorefresh_gif);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        TextView emptyView = CommonUtil.createEmptyView(getActivity(), "暂无记录");
        listView.setEmptyView(emptyView);

        // Set a listener to be invoked when the list should be refreshed.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                reloadAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // reloadAll does not clear orderList for pages after 1, so the next page is
                // appended below the rows already shown.
                pageNum++;
                reloadAll();
            }
        });

        listView.setAdapter(adapter);
        // ListView item click event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), SignDetailActivity.class);
                WfOrder wfOrder = (WfOrder) parent.getItemAtPosition(position);
                String wfOrderStr = JSON.toJSONString(wfOrder);
                // The detail screen receives the whole list and the clicked position as well as
                // the clicked order.
                intent.putExtra("wfOrders", JSON.toJSONString(orderList));
                intent.putExtra("fromstr", "周边系统");
                intent.putExtra("wfOrder", wfOrderStr);
                intent.putExtra("position", position);
                intent.putExtra("isJoined", "Y");
                intent.putExtra("mDataBaseName", "chome");
                intent.putExtra("application", "chome");
                SignCheckedFragment.this.startActivityForResult(intent, 0);
            }
        });

        // The first load happens as the view is built, because buildOrderList needs listView,
        // which is only assigned here.
        reloadAll();

        return v;
    }

    public void buildOrderList() {
        // Overtime rows become WfOrder entries with sign type 2; a non-null head count goes into
        // the task name, so 3 becomes '[3人]'.
        for (OverworkSignHis overworkSignHis : overworkSignHisList) {
            StringBuilder title = new StringBuilder();
            if (overworkSignHis.getSttNum() != null) {
                title.append("[").append(overworkSignHis.getSttNum()).append("人]");
            }
            WfOrder wfOrder = new WfOrder();
            wfOrder.setCreateDate(overworkSignHis.getApplyDate());
            wfOrder.setCreateTime(overworkSignHis.getApplyDate());
            wfOrder.setOrderNo(overworkSignHis.getOverTimeNo());
            wfOrder.setCurrentTaskName("加班申請單" + title.toString());
            wfOrder.setStatus(overworkSignHis.getSignResult());
            wfOrder.setSiteNo(overworkSignHis.getSiteNo());
            wfOrder.setSignStatusDesc(overworkSignHis.getSttnoDesc());
            wfOrder.setSignType("2");
            fetchedOrders.add(wfOrder);
        }

        for (HrSignTask hrSignTask : hrSignTaskList) {
            WfOrder wfOrder = new WfOrder();
            // A missing task time is replaced with the current time, because the sort below calls
            // getCreateDate().getTime() on every row.
            if (hrSignTask.getTaskCreateTime() == null) {
                hrSignTask.setTaskCreateTime(new Date());
            }
            wfOrder.setCreateDate(hrSignTask.getTaskCreateTime());
            wfOrder.setCreateTime(hrSignTask.getTaskCreateTime());
            wfOrder.setOrderNo(hrSignTask.getFormNo());
            wfOrder.setFormName(hrSignTask.getFormName());
            wfOrder.setNeedEmpNo(hrSignTask.getEmpNo());
            wfOrder.setStatus(hrSignTask.getStateNo());
            wfOrder.setSignStatusDesc(hrSignTask.getStateDesc());
            wfOrder.setFormType(hrSignTask.getFormType());
            wfOrder.setSignType("3");
            wfOrder.setPriority(null);
            fetchedOrders.add(wfOrder);
        }
        // Sorts newest first: a later createDate gives a positive difference and returns -1. Only
        // this page is sorted, so earlier pages already in orderList stay above it.
        Collections.sort(fetchedOrders, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                WfOrder e1=(WfOrder) o1;
                WfOrder e2=(WfOrder) o2;
                if (e1.getCreateDate().getTime() - e2.getCreateDate().getTime()>0){
                    return -1;
                } else if(e1.getCreateDate().getTime() - e2.getCreateDate().getTime()==0){
                    return 0;
                } else return 1;
            }
        });

        orderList.addAll(fetchedOrders);

        // realCount is the largest of the three totals, so paging continues while any source may
        // still have rows.
        int realCount = totalCount;
        if (realCount < overworkCount) {
            realCount = overworkCount;
        }
        if (realCount < hrTaskCount) {
            realCount = hrTaskCount;
        }
        // currentCount is the number loaded so far from the source that supplied realCount. When
        // counts tie, totalCount is checked first.
        int currentCount = 0;
        if (realCount == totalCount) {
            // By this point fetchedOrders also holds the converted overtime and HR rows, so
            // subtracting their list sizes leaves the number of workflow orders on this page.
            currentCount = fetchedOrders.size() - overworkSignHisList.size() - hrSignTaskList.size();
        } else if (realCount == overworkCount) {
            currentCount = overworkSignHisList.size();
        } else if (realCount == hrTaskCount) {
            currentCount = hrSignTaskList.size();
        }
        // Adds the rows from earlier pages. Example: pageNum 2, pageSize 10 and 10 orders on this
        // page give 20; with realCount 23 that is lower, so the mode becomes BOTH.
        currentCount += (pageNum - 1) * pageSize;
        if (orderList.isEmpty()) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else if (currentCount < realCount) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // Any earlier 'no more' footer is removed first, so repeated loads leave at most one.
        // HeaderViewListAdapter puts footers after the list rows, so the loop covers the last
        // footCount positions.
        HeaderViewListAdapter header = (HeaderViewListAdapter) listView
                .getRefreshableView().getAdapter();
        int footCount = listView.getRefreshableView().getFooterViewsCount();
        if (footCount > 0) {
            for (int i = header.getCount() - footCount; i < header.getCount(); i++) {
                View vfoot = header.getView(i, null, null);
                Object tag = vfoot.getTag();
                if ("footernomoremsg".equals(tag)) {
                    listView.getRefreshableView().removeFooterView(vfoot);
                }
            }
        }

        // The pull-up label shows the page and the page count. With realCount 23 and pageSize 10,
        // (23 + 9) / 10 = 3, so page 2 reads '第2页/共3页'.
        if (realCount > currentCount) {
            // 第n页/共x页
            StringBuffer buffer = new StringBuffer();
            buffer.append("第").append(pageNum).append("页/共")
                    .append((realCount + pageSize - 1) / pageSize).append("页");
            com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy(false, true);
            proxy.setLastUpdatedLabel(buffer.toString());
        } else {
            // When everything is loaded, pull-up is turned off and a non-selectable footer tagged
            // 'footernomoremsg' is added; the removal loop above finds it on the next load.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            LinearLayout vfoot = new LinearLayout(getContext());
            vfoot.setTag("footernomoremsg");
            vfoot.setBackgroundColor(Color.LTGRAY);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            vfoot.setLayoutParams(params);
            vfoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            vfoot.setPadding(10, 10, 10, 10);
            TextView text = new TextView(getContext());
            UiHelper.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, text, 16.0F, "已加载全部数据");
            vfoot.addView(text);

            listView.getRefreshableView().addFooterView(vfoot,
                    null, false);
        }

        // Page 1 stamps the pull-down header with the current time; later pages scroll 20 pixels
        // over 1500 ms toward the rows appended below.
        if (pageNum == 1) {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy(
                    true, false);
            UiHelper.setLastUpdatedNow(format, UiHelper.newBuilderFromString("上次更新:"),
                    proxy);
        } else {
            listView.getRefreshableView().smoothScrollBy(20, 1500);
        }

        // Because of the footer, the ListView wraps the adapter in a HeaderViewListAdapter, so the
        // wrapped adapter is unwrapped before it is notified.
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter())
                .getWrappedAdapter();
        adapter.notifyDataSetChanged();
    }

    public void loadWfOrders() {
        // Rows are collected in a local list first, so its size tells the callback whether this
        // page returned anything, including when the request failed.
        final List<WfOrder> fetchedWfOrders = new ArrayList<>();
        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.init();
        httpRequestBuilder.url(Urls.queryOrderBySignedUser.getValue());
        httpRequestBuilder.token(AppUtil.getToken(getActivity()));
        httpRequestBuilder.message("查询中...");
        // This request sends the page as 'pageNum', while the other two send it as 'page'.
        httpRequestBuilder.put("pageNum", pageNum);
        httpRequestBuilder.put("pageSize", pageSize);
        httpRequestBuilder.put("application", "chome");

        final SignCheckedFragment self = this;

        httpRequestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String msg, HttpJsonAsyncOptions options) {
                // The refresh indicator is stopped on every reply, whether it succeeded or failed.
                self.listView.onRefreshComplete();
                if (result) {
                    JSONObject resObj = JSON.parseObject(msg);
                    JSONArray orderArr = resObj.getJSONArray("wfOrderList");
                    if (orderArr != null) {
                        // Dates in the order array are parsed with the pattern
                        // yyyy-MM-dd'T'HH:mm:ss.
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        List<WfOrder> tmpList = gson.fromJson(orderArr.toJSONString(),
                                new TypeToken<List<WfOrder>>() {
                                }.getType());
                        fetchedWfOrders.addAll(tmpList);
                    }
                    self.totalCount = resObj.getInteger("total") != null ? resObj.getInteger("total") : 0;
                    self.fetchedOrders.addAll(fetchedWfOrders);
                }
                // An empty or failed page switches this source off for the following pages until
                // the next page-1 reload.
                if (fetchedWfOrders.size() == 0) {
                    self.hasMoreOrders = false;
                }
                // The reply is counted even on failure, so the batch still completes and
                // buildOrderList runs.
                completedRequests++;
                if (completedRequests >= expectedRequests) {
                    self.buildOrderList();
                }
            }
        });
        httpRequestBuilder.execute();
    }

    public void reloadAll() {
        // Only page 1 clears the displayed rows and switches every source back on; later pages
        // append, and sources that ran out stay off.
        if (pageNum == 1) {
            orderList.clear();
            this.hasOverworkSignHis = true;
            this.hasHrSignTasks = true;
            this.hasMoreOrders = true;
        }
        fetchedOrders.clear();
        overworkSignHisList.clear();
        hrSignTaskList.clear();
        // expectedRequests is fully counted before any request goes out, so a reply that arrives
        // early compares against the final count.
        expectedRequests = completedRequests = 0;
        if (this.hasMoreOrders) {
            expectedRequests++;
        }
        if (this.hasOverworkSignHis) {
            expectedRequests++;
        }
        if (this.hasHrSignTasks) {
            expectedRequests++;
        }
        if (this.hasMoreOrders) {
            loadWfOrders();
        }
        if (this.hasOverworkSignHis) {
            // Each request gets its own fresh list, which is handed to its callback along with
            // this fragment.
            List<OverworkSignHis> tmpList = new ArrayList<>();
            HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            httpRequestBuilder.init();
            httpRequestBuilder.url(Urls.queryOverworkSignHisRecordListByEmpNo.getValue());
            httpRequestBuilder.token(AppUtil.getToken(getActivity()));
            httpRequestBuilder.message("查询中...");
            httpRequestBuilder.put("page", pageNum);
            httpRequestBuilder.put("pageSize", pageSize);
            httpRequestBuilder.callback(new SignCheckedLoadCallback(this, tmpList));
            httpRequestBuilder.execute();
        }
        if (this.hasHrSignTasks) {
            List<HrSignTask> tmpList = new ArrayList<>();
            HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            httpRequestBuilder.init();
            httpRequestBuilder.url(Urls.queryHaveCheckedHrSignTaskByUserNo.getValue());
            httpRequestBuilder.token(AppUtil.getToken(getActivity()));
            httpRequestBuilder.message("查询中...");
            httpRequestBuilder.put("page", pageNum);
            httpRequestBuilder.put("pageSize", pageSize);
            httpRequestBuilder.callback(new SignCheckedCallback(this,tmpList));
            httpRequestBuilder.execute();
        }
    }
}
