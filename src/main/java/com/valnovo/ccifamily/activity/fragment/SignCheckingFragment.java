/*
 * Shows the orders still waiting for the user's signature, loaded in one batch without paging from
 * three sources: HR sign tasks, active workflow orders and overtime orders. loadOrders sends the
 * three requests, each with a callback that is given this fragment. updateOrderList turns the
 * overtime and HR rows into WfOrder entries in orders, refreshes the list, passes the count to the
 * parent SignInfoFragment and broadcasts it. The loading flag stops a second batch from starting
 * until updateOrderList has run. Loads start in onResume after a valid login check, on pull-down,
 * and after an OK return from the detail screen.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.SignDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.WaitForEsignAdapter;
import com.valnovo.ccifamily.bean.HrSignTask;
import com.valnovo.ccifamily.bean.OverWorkOrder;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfOrder;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.ResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class SignCheckingFragment extends BaseFragment {

    PullToRefreshListView listView;
    List<WfOrder> orders;
    List<OverWorkOrder> overWorkOrders;
    List<HrSignTask> hrSignTasks;
    private int orderCount;
    private WaitForEsignAdapter adapter;
    /**
     * Each instance counts its own replies. It is reset to 0 before the three requests are sent.
     */
    int loadCount;
    /**
     * Set by loadOrders and cleared only at the end of updateOrderList, so any call to loadOrders
     * in between returns at once.
     */
    private boolean loading;
    private Object loadLock;

    public void updateOrderList() {
        // Overtime rows become sign type 2. Unlike the signed list, the status text goes into the
        // task name and the head-count title into the form name, for example '加班申請單[3人]'.
        if (overWorkOrders != null && overWorkOrders.size() > 0) {
            for (OverWorkOrder order : overWorkOrders) {
                StringBuilder title = new StringBuilder();
                if (order.getSttNum() != null) {
                    title.append("[").append(order.getSttNum()).append("人]");
                }

                WfOrder wfOrder = new WfOrder();
                wfOrder.setCreateDate(order.getCreateDate());
                wfOrder.setCreateTime(order.getCreateDate());
                wfOrder.setOrderNo(order.getOverTimeNo());
                wfOrder.setCurrentTaskName(order.getSttNoDesc());
                wfOrder.setFormName("加班申請單" + title.toString());
                wfOrder.setStatus(order.getSttNo());
                wfOrder.setSiteNo(order.getSiteNo());
                wfOrder.setSignType("2");
                wfOrder.setSignStatusDesc(order.getSttNoDesc());
                orders.add(wfOrder);
            }
        }

        // HR rows become sign type 3, and their task time is copied as is with no substitute for a
        // missing value.
        for (HrSignTask hrSignTask : hrSignTasks) {
            WfOrder wfOrder = new WfOrder();
            wfOrder.setCreateDate(hrSignTask.getTaskCreateTime());
            wfOrder.setCreateTime(hrSignTask.getTaskCreateTime());
            wfOrder.setOrderNo(hrSignTask.getFormNo());
            wfOrder.setCurrentTaskName(hrSignTask.getStateDesc());
            wfOrder.setFormName(hrSignTask.getFormName());
            wfOrder.setNeedEmpNo(hrSignTask.getEmpNo());
            wfOrder.setStatus(hrSignTask.getStateNo());
            wfOrder.setSignStatusDesc(hrSignTask.getStateDesc());
            wfOrder.setSignType("3");
            wfOrder.setFormType(hrSignTask.getFormType());
            orders.add(wfOrder);
        }

        // The count is the size of orders after the append, so it includes whatever orders already
        // held.
        orderCount = orders.size();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy(
                true, false);
        UiHelper.setLastUpdatedNow(format, UiHelper.newBuilderFromString("上次更新:"),
                proxy);

        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) this.listView.getRefreshableView().getAdapter())
                .getWrappedAdapter();
        adapter.notifyDataSetChanged();
        ((SignInfoFragment) getParentFragment()).setCheckingCount(orderCount);
        Intent intent1 = new Intent();
        intent1.putExtra("totalCountNoticeSign", orderCount);
        intent1.setAction("cczjnoticecount");
        getActivity().sendBroadcast(intent1);
        // Clearing the flag last is what lets the next loadOrders call proceed.
        this.loading = false;
    }

    public void loadOrders() {
        // The first check skips the lock in the common case; the second, made under loadLock,
        // stops two callers that both passed the first check from starting two batches.
        if (loading) return;
        synchronized (loadLock) {
            if (loading) return;
            this.loading = true;
        }

        // Reset before sending, so the replies of this batch are counted from zero.
        loadCount = 0;

        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder2 = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder2.init();
        httpRequestBuilder2.url(Urls.queryWatingHrSignTaskByUserNo.getValue());
        httpRequestBuilder2.token(AppUtil.getToken(getActivity()));
        httpRequestBuilder2.message("查询中...");
        httpRequestBuilder2.callback(new SignTasksCallback(this));
        httpRequestBuilder2.execute();

        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder1 = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder1.init();
        httpRequestBuilder1.url(Urls.queryActiveOrderBySignUser.getValue());
        httpRequestBuilder1.token(AppUtil.getToken(getActivity()));
        httpRequestBuilder1.message("查询中...");
        // Only the workflow request carries the 'application' parameter.
        httpRequestBuilder1.put("application", "chome");

        httpRequestBuilder1.callback(new SignCheckingListCallback(this));
        httpRequestBuilder1.execute();


        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.init();
        httpRequestBuilder.url(Urls.queryOverWorkOrderListByUserNo.getValue());
        httpRequestBuilder.token(AppUtil.getToken(getActivity()));
        httpRequestBuilder.message("查询中...");

        httpRequestBuilder.callback(new OverWorkOrderCallback(this));
        httpRequestBuilder.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the one used when an item opens SignDetailActivity; only an OK
        // result reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            loadOrders();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderCount = 0;
        loading = false;
        // loadLock must exist before loadOrders runs, since loadOrders synchronizes on it.
        loadLock = new Object();
        orders = new ArrayList<>();
        overWorkOrders = new ArrayList<>();
        hrSignTasks = new ArrayList<>();
        // The adapter is bound to orders itself, so notifying the wrapped adapter in
        // updateOrderList shows the appended rows.
        adapter = new WaitForEsignAdapter(getActivity(), orders, "N");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_checking, container, false);

        listView = v.findViewById(R.id.pull_to_refresh_checking);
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
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        listView.setAdapter(adapter);
        // ListView item click event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                Intent intent = new Intent();
                WfOrder wfOrder = (WfOrder) parent.getItemAtPosition(position);
                intent.setClass(getActivity(), SignDetailActivity.class);
                String wfOrderStr = JSON.toJSONString(wfOrder);
                intent.putExtra("wfOrders", JSON.toJSONString(orders));
                intent.putExtra("fromstr", "周边系统");
                intent.putExtra("wfOrder", wfOrderStr);
                intent.putExtra("position", position);
                intent.putExtra("isJoined", "N");
                // The database name and application come from the clicked order rather than from a
                // fixed value.
                intent.putExtra("mDataBaseName", wfOrder.getDataBaseName());
                intent.putExtra("application", wfOrder.getDataBaseName());
                SignCheckingFragment.this.startActivityForResult(intent, 0);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView sends no request, so the list loads from here on every resume, and only
        // when checkLoginValid reports 1.
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(int result) {
                boolean checkOk = (result == 1);
                if (checkOk) {
                    loadOrders();
                }
            }
        };
        AppUtil.checkLoginValid(getActivity(), listener);
    }
}
