package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.UiHelper;

/**
 * Hand-in-hand requests made to the current member (queryMatchList type "1"), with
 * pull-to-refresh and load-more. A waiting request can be accepted in its row; a tap on the row
 * opens its detail.
 */
public class DatingMsgFollowerMineFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    DatingMember datingMember;
    private int pageNo = 1;
    private final int pageSize = 10;
    private final FollowerAdapter adapter = new FollowerAdapter(new ArrayList<DatingFollower>());

    /** A raw adapter, so convert receives Object and casts it to DatingFollower. */
    public class FollowerAdapter extends BaseQuickAdapter {
        final DatingMsgFollowerMineFragment fragment = DatingMsgFollowerMineFragment.this;

        public FollowerAdapter(List<DatingFollower> data) {
            super(R.layout.list_item_follower_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DatingFollower follower = (DatingFollower) item;
            LinearLayout itemLayout = (LinearLayout) helper.getView(R.id.item_layout);
            TextView memberBtn = (TextView) helper.getView(R.id.member_btn);
            ((TextView) helper.getView(R.id.member_name)).setText(follower.getApplyEmpName() == null ? "" : follower.getApplyEmpName());
            ((TextView) helper.getView(R.id.member_msg)).setText("請求與您牽手");
            // Only a waiting ("W") request can be accepted; "Y" and "N" are shown disabled.
            if ("W".equals(follower.getStatus())) {
                memberBtn.setText("接受");
                memberBtn.setEnabled(true);
                memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme));
                memberBtn.setOnClickListener(new FollowerApproveClickListener(this, follower, memberBtn));
            } else {
                memberBtn.setText("Y".equals(follower.getStatus()) ? "已接受" : "已拒絕");
                memberBtn.setEnabled(false);
                memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
            }
            itemLayout.setOnClickListener(new FollowerDetailClickListener(this, follower));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower_mine, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.follower_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.follower_recycler_view);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                loadMatchList();
            }
        });
        // The signed-in user's own member record; DatingMemberCallback4 then calls refreshView.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), UiHelper.singletonMap("empNo", AppUtil.getUserNo(getActivity())),
                AppUtil.getToken(getActivity()), new DatingMemberCallback4(this)));
        return view;
    }

    /** Reloads the list from its first page for the current member. */
    public void refreshView() {
        pageNo = 1;
        loadMatchList();
    }

    void loadMatchList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("datingMemberId", datingMember.getDatingMemberId());
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", "1");
        refreshLayout.setRefreshing(true);
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMatchList.getValue(), params, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                refreshLayout.setRefreshing(false);
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("datFollowerList");
                    if (array != null && array.size() > 0) {
                        List<DatingFollower> followers = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                new TypeToken<List<DatingFollower>>() {}.getType());
                        adapter.refreshAdapterData(pageNo, pageSize, followers.get(0).getTotalCount(), followers);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else if (pageNo == 1) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }
}
