/*
 * Lists private chats from one of two server lists, chosen by the argument read in initData, and
 * pages through them with pull-to-refresh and load-more. createView inflates the layout, initViews
 * wires the list and adapter, and initData picks the URL and loads page 1. loadChats builds a POST
 * with page and pageSize and hands the parsed DatingChatPrivate list to the adapter. Static
 * helpers let the item listeners mark a chat as read or open a centred popup with read and delete
 * actions. The View fields are bound by ButterKnife and cleared in onDestroyView, so the request
 * callback checks them for null.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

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
import com.valnovo.ccifamily.activity.base.BaseForDatingFragment;
import com.valnovo.ccifamily.adapter.DatingMsgChatAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatingMsgChatListFragment extends BaseForDatingFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument value 0 selects the interest message list; value 1 selects the queryStrangeMsgList
     * URL.
     */
    public static final int INTEREST_POSITION = 0;

    private Unbinder unbinder;

    PopupWindow popupWindow;
    private View popupContentView;
    List<DatingChatPrivate> chatList;
    /**
     * 1-based page and page size; pageNum is reset to 1 by refresh, by an OK activity result and
     * by reloadChats, raised by load-more and lowered after a failed load-more.
     */
    int pageNum = 1,pageSize = 20;
    /**
     * Set only in initData; for any argument other than 0 or 1 it stays null.
     */
    private String requestUrl;

    @BindView(R.id.lovelist_item_recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.lovelist_item_refresh)
    SwipeRefreshLayout refresh;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0 reloads the chats from the first page; other
        // results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            pageNum = 1;
            loadChats();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets recyclerview and refresh to null, which is why the request callback checks
        // them before use.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        loadChats();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadChats();
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getContentView());

        refresh.setOnRefreshListener(this);

        unbinder = ButterKnife.bind(this, getContentView());

            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter starts with an empty list, and its empty view shows an image and a "no
            // information" text until refreshAdapterData supplies rows.
            DatingMsgChatAdapter adapter = new DatingMsgChatAdapter(getActivity(), new ArrayList<DatingChatPrivate>());
            adapter.setDefaultEmptyView(R.drawable.empty_love, "暂无信息");
            adapter.setOnRecyclerViewItemClickListener(new DatingChatItemClickListener(this, adapter));
            adapter.setOnRecyclerViewItemLongClickListener(new DatingChatLongClickListener(this, adapter));
            recyclerview.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_dating_conner_list, container, false);
    }

    private void loadChats() {
        // Only the first page turns on the pull-to-refresh spinner.
        if (pageNum == 1) {
            refresh.setRefreshing(true);
        }

        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        requestBuilder.setUrl(requestUrl);
        requestBuilder.setToken(AppUtil.getToken(getActivity()));
        requestBuilder.post();
        requestBuilder.addParam("page", pageNum);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success) {
                            if (recyclerview != null) {
                                JSONObject jsonObject = JSON.parseObject(json);
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                JSONArray datingChatList = jsonObject.getJSONArray("datingChatList");
                                chatList = gson.fromJson(datingChatList.toJSONString(), new TypeToken<List<DatingChatPrivate>>() {
                                }.getType());

                                // The size of this response is passed as the total count, so a
                                // full page of 20 reports 20 and a page of 7 reports 7.
                                int totalCount = chatList.size();
                                ((BaseQuickAdapter) recyclerview.getAdapter()).refreshAdapterData(refresh, chatList, pageNum, pageSize, totalCount);
                            }
                        } else {
                            // On failure the page is stepped back so it can be requested again,
                            // and the spinner is stopped here; on success the adapter receives
                            // the layout to handle it.
                            if (pageNum > 1) {
                                pageNum--;
                                if (recyclerview != null)
                                    ((BaseQuickAdapter) recyclerview.getAdapter()).notifyDataChangedAfterLoadMore(false);
                            }
                            if(refresh != null){
                                refresh.setRefreshing(false);
                            }
                        }
                    }
                });
        requestBuilder.execute();
    }

    /**
     * Public entry point for reloading from page 1 with the URL chosen in initData.
     */
    public void reloadChats() {
        pageNum = 1;
        loadChats();
    }

    @Override
    protected void initListeners() {
        setHasOptionsMenu(true);
    }

    @Override
    protected void initData() {
        // Reads the list kind from the fragment arguments, which must be set before this runs.
        int pos = getArguments().getInt("FindPosition_and_MSGchatPosition");
        switch (pos){
            case INTEREST_POSITION:
                requestUrl = Urls.queryInterestMsgList.getValue();
                break;
            case 1:
                requestUrl = Urls.queryStrangeMsgList.getValue();
                break;
        }
        loadChats();
    }
    /**
     * Posts the chat's sender and the current user, as receiver, to the mark-read endpoint while a
     * loading message shows; DatingChatReadCallback receives the fragment and the row view.
     */
    static void markAsRead(DatingMsgChatListFragment fragment, DatingChatPrivate chatPrivate, View view) {
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("senderEmpNo", chatPrivate.getSender());
        postData.put("receiverEmpNo", AppUtil.getUserNo(fragment.getActivity()));

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST, Urls.updateChartMsgReaded.getValue(), postData, null, AppUtil.getToken(fragment.getActivity()),
                null, new DatingChatReadCallback(fragment, view));
        HttpRequestHelper.execute(fragment.getActivity(), options);
    }

    static void showChatPopup(final DatingMsgChatListFragment fragment, final DatingChatPrivate chatPrivate, View view) {

        // The popup and its content view are built once and reused, so the width is fixed at first
        // creation as four fifths of the content width with integer division, e.g. 1079 / 5 * 4 =
        // 860.
        if(fragment.popupWindow == null){
            // 一个自定义的布局，作为显示的内容
            LayoutInflater layoutInflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fragment.popupContentView  = layoutInflater.inflate(R.layout.popwindow_dating_chat, null);
            fragment.popupWindow = new PopupWindow(fragment.popupContentView,
                    fragment.getContentView().getWidth()/5 * 4, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Both listeners are set again on every show, so the buttons act on the chat passed to
        // this call.
        fragment.popupContentView.findViewById(R.id.readed).setOnClickListener(new DatingChatClickListener(fragment, chatPrivate));
        fragment.popupContentView.findViewById(R.id.delete_chat).setOnClickListener(new DatingChatDeleteClickListener(fragment, chatPrivate));
        // Focus, outside touch and a non-null background together let a touch outside the popup or
        // Back dismiss it.
        fragment.popupWindow.setFocusable(true);

        fragment.popupWindow.setOutsideTouchable(true);

        fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取屏幕宽度
        WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // xPos is only logged; the popup is placed by Gravity.CENTER with zero offsets.
        int xPos = width / 2 - fragment.popupWindow.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);
        fragment.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        //设置Activity的亮度
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open.
        lp.alpha = 0.7f;
        fragment.getActivity().getWindow().setAttributes(lp);

        //监听PopupWindow结束销毁后，恢复原来的状态
        fragment.popupWindow.setOnDismissListener(new WindowAlphaResetListener(fragment));
    }

}
