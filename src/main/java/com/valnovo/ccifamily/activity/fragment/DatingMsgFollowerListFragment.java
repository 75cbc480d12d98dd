/*
 * Shows one type of hand-in-hand request for the signed-in member as a paged list, with
 * pull-to-refresh and load-more. onCreateView builds the views and wires both gestures. It then
 * asks queryMemberByEmpNo for the member matching the user's number and hands the answer to the
 * subclass's memberCallback. loadMatchList reads member() for the member id, so it needs a loaded
 * member before it runs. pageNo is shared by refresh, load-more and the response callback, which
 * reads it when the answer arrives rather than when the request was sent.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingFollower;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;
import java.util.List;

import app.common.UiHelper;

/**
 * A page of hand-in-hand requests (queryMatchList of one type) for the signed-in member, with
 * pull-to-refresh and load-more: what the requests made to me (Mine) and the ones I made (Other)
 * share. The member is looked up first (queryMemberByEmpNo); the page's callback then loads.
 */
abstract class DatingMsgFollowerListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    /**
     * One-based page number: load-more raises it, refresh resets it to 1, and a failed load-more
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request; also handed to refreshAdapterData with the page and the total.
     */
    private final int pageSize = 10;

    /** The rows' adapter. */
    abstract BaseQuickAdapter adapter();

    /** The signed-in member, once loaded. */
    abstract DatingMember member();

    /** queryMatchList's type: "1" made to me, "2" made by me. */
    abstract String matchType();

    /** Takes the member's answer and loads the list. */
    abstract HttpJsonAsyncOptions.HttpJsonOptionsCallback memberCallback();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the Mine and Other subclasses inflate this same layout.
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower_mine, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.follower_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.follower_recycler_view);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        // The refresh spinner ends 24dp below the top, converted to pixels; at a density of 3.0
        // that is 72 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter());
        adapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised before the request so the callback sees the page it asked for;
                // the failure branch below undoes this.
                pageNo++;
                loadMatchList();
            }
        });
        // The list is not requested here: the member callback receives this answer and starts the
        // first load.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), UiHelper.singletonMap("empNo", AppUtil.getUserNo(getActivity())),
                AppUtil.getToken(getActivity()), memberCallback()));
        return view;
    }

    /** Reloads the list from its first page for the current member. */
    public void refreshView() {
        // Going back to page 1 also makes an empty answer show the empty text instead of ending
        // load-more.
        pageNo = 1;
        loadMatchList();
    }

    void loadMatchList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("datingMemberId", member().getDatingMemberId());
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", matchType());
        // The spinner is shown for every load, including load-more, and the callback hides it
        // whether or not the request succeeded.
        refreshLayout.setRefreshing(true);
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMatchList.getValue(), params, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                refreshLayout.setRefreshing(false);
                if (success) {
                    // A missing datFollowerList key gives null, which is handled like an empty
                    // page.
                    JSONArray array = JSON.parseObject(result).getJSONArray("datFollowerList");
                    if (array != null && array.size() > 0) {
                        List<DatingFollower> followers = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                new TypeToken<List<DatingFollower>>() {}.getType());
                        // The total count is read from the first row. The adapter gets page, size,
                        // total and rows, and merges them itself.
                        adapter().refreshAdapterData(pageNo, pageSize, followers.get(0).getTotalCount(), followers);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else if (pageNo == 1) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // An empty later page only tells the adapter that load-more is over,
                        // passing false. Rows already shown stay.
                        adapter().notifyDataChangedAfterLoadMore(false);
                    }
                } else if (pageNo > 1) {
                    // A failed load-more steps the page back so the next scroll retries it: if
                    // page 3 fails, pageNo returns to 2 and the next load-more asks for 3 again. A
                    // failed page 1 only hides the spinner.
                    pageNo--;
                    adapter().notifyDataChangedAfterLoadMore(false);
                }
            }
        }));
    }
}
