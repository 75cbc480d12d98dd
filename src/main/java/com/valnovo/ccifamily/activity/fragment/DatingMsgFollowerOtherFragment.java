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
 * Hand-in-hand requests the current member made (queryMatchList type "2"), with their answers; a
 * tap on a row opens its detail.
 */
public class DatingMsgFollowerOtherFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    DatingMember member;
    private int pageNo = 1;
    private final int pageSize = 10;
    private final FollowerAdapter adapter = new FollowerAdapter(new ArrayList<DatingFollower>());

    /** A raw adapter, so convert receives Object and casts it to DatingFollower. */
    public class FollowerAdapter extends BaseQuickAdapter {
        final DatingMsgFollowerOtherFragment fragment = DatingMsgFollowerOtherFragment.this;

        public FollowerAdapter(List<DatingFollower> data) {
            super(R.layout.list_item_follower_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            DatingFollower follower = (DatingFollower) o;
            String name = follower.getEmpName() == null ? "" : follower.getEmpName();
            TextView button = (TextView) holder.getView(R.id.member_btn);
            ((TextView) holder.getView(R.id.member_name)).setText(name);
            ((TextView) holder.getView(R.id.member_msg)).setText("您請求與" + name + "牽手");
            // Sent requests only show the other side's answer.
            if ("Y".equals(follower.getStatus())) {
                button.setText("已接受");
            } else if ("N".equals(follower.getStatus())) {
                button.setText("已拒絕");
            } else {
                button.setText("待處理");
            }
            button.setEnabled(false);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
            holder.getView(R.id.item_layout).setOnClickListener(new FollowerItemClickListener(this, follower));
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
                pageNo = 1;
                loadMatchList();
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
        // The signed-in user's own member record; FollowerMemberLoadCallback then loads the list.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), UiHelper.singletonMap("empNo", AppUtil.getUserNo(getActivity())),
                AppUtil.getToken(getActivity()), new FollowerMemberLoadCallback(this)));
        return view;
    }

    void loadMatchList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("datingMemberId", member.getDatingMemberId());
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", "2");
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
