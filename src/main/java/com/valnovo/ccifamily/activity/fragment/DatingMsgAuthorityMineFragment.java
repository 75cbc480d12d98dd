/*
 * Lists, page by page, the requests others made to view the user's private information, with an
 * accept state on each row. onCreate builds the list, adapter and paging state. onCreateView wires
 * pull-to-refresh and load-more, then posts a lookup of the user's member record whose callback is
 * handed this fragment. loadAuthorityList queries with the member id held at that moment, the page
 * number and the page size, then passes each page to the adapter. onResume and a pull restart at
 * page 1, and load-more advances the page.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingAuthority;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.UiHelper;

public class DatingMsgAuthorityMineFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    DatingMember member;
    /**
     * 1-based page to request. Refresh sets it to 1, load-more adds one, and a failed later page
     * takes it back.
     */
    private int pageNo;
    /**
     * Rows per page, fixed at 10 in onCreate.
     */
    private int pageSize;

    /**
     * Binds one DatingAuthority per row: the applicant's name and photo, a fixed prompt, and a
     * button whose look follows the status.
     */
    public class AuthorityAdapter extends BaseQuickAdapter {
        final DatingMsgAuthorityMineFragment fragment = DatingMsgAuthorityMineFragment.this;

        public AuthorityAdapter(List<DatingAuthority> datas) {
            super(R.layout.list_item_follower_layout,datas);
            // mContext comes from the activity. This constructor runs in onCreate, when the
            // fragment is already attached.
            mContext = getActivity();
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DatingAuthority authority = (DatingAuthority) item;
            LinearLayout itemLayout = (LinearLayout) helper.getView(R.id.item_layout);
            ImageView memberImg = (ImageView) helper.getView(R.id.member_image);
            TextView memberName = (TextView) helper.getView(R.id.member_name);
            TextView memberMsg = (TextView) helper.getView(R.id.member_msg);
            TextView memberBtn = (TextView) helper.getView(R.id.member_btn);

            if (authority != null) {
                String baseLoad = Urls.base.getBaseDownloadUrl();
                String empName = authority.getApplyEmpName() == null?"":authority.getApplyEmpName();
                String status = authority.getStatus() == null?"":authority.getStatus();
                // The cover image wins over the user image path. When neither is set, only the
                // download base prefix is loaded.
                if (authority.getCoverImgInfo() != null) {
                    baseLoad = UiHelper.newBuilderFromString(baseLoad).append(authority.getCoverImgInfo().getImgUrl()).toString();
                } else if (authority.getUserImgPath() != null && !"".equals(authority.getUserImgPath())) {
                    baseLoad = UiHelper.newBuilderFromString(baseLoad).append(authority.getUserImgPath()).toString();
                }

                // Sex picks the error avatar, and an unknown value falls back to the placeholder,
                // so every non-null row starts a load.
                if ("0".equals(authority.getEmpSex())) {
                    ((RequestBuilder) ((RequestBuilder) UiHelper.loadImageRequest(baseLoad, Glide.with(DatingMsgAuthorityMineFragment.this.getContext()),R.drawable.image_placeholder)).error(R.drawable.user_female_large)).into(memberImg);
                } else if ("1".equals(authority.getEmpSex())) {
                    ((RequestBuilder) ((RequestBuilder) UiHelper.loadImageRequest(baseLoad, Glide.with(DatingMsgAuthorityMineFragment.this.getContext()),R.drawable.image_placeholder)).error(R.drawable.user_male_large)).into(memberImg);
                } else {
                    ((RequestBuilder) ((RequestBuilder) UiHelper.loadImageRequest(baseLoad, Glide.with(DatingMsgAuthorityMineFragment.this.getContext()),R.drawable.image_placeholder)).error(R.drawable.image_placeholder)).into(memberImg);
                }
                memberName.setText(empName);
                memberMsg.setText("請求查看您的私密信息");

                // "W" is the only answerable state, so only it enables the button. "Y" and "N"
                // disable it and use the inactive background.
                if (status != null && "W".equals(status)) {
                    memberBtn.setText("接受");
                    memberBtn.setEnabled(true);
                    memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme));
                } else if ("Y".equals(status)) {
                    memberBtn.setText("已接受");
                    memberBtn.setEnabled(false);
                    memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
                } else if ("N".equals(status)) {
                    memberBtn.setText("已拒絕");
                    memberBtn.setEnabled(false);
                    memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
                }
                // Listeners are set on every bind so they act on this row's authority and button,
                // not on those of a recycled row.
                memberBtn.setOnClickListener(new SecretApplyClickListener(this,authority,memberBtn));
                itemLayout.setOnClickListener(new AuthorityItemClickListener(this,authority));

            }


        }
    }

    /**
     * Reassigned to each fetched page. The adapter keeps the list it was built with.
     */
    private List<DatingAuthority> authorityList;
    private AuthorityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.authorityList = new ArrayList<>();
        this.member = new DatingMember();
        // The adapter exists before any view, so onCreateView can attach it and set its load-more
        // listener.
        this.adapter = new AuthorityAdapter(authorityList);
        this.pageNo = 1;
        this.pageSize = 10;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower_mine, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.follower_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.follower_recycler_view);
        // Sets the spinner's resting offset to 24dp, converted to pixels for the screen density.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts over from the first page.
                pageNo = 1;
                loadAuthorityList();
            }
        });

        emptyText = (TextView) view.findViewById(R.id.empty_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page. If that request fails, the callback lowers
                // pageNo again.
                pageNo++;
                loadAuthorityList();
            }
        });

        // Fetches the member record for the number AppUtil.getUserNo returns. Its callback is
        // handed this fragment.
        String reqEmpno = AppUtil.getUserNo(getActivity());
        String reqUrl = Urls.queryMemberByEmpNo.getValue();
        String reqTokenId = AppUtil.getToken(getActivity());
        HashMap paramMap = UiHelper.singletonMap("empNo",reqEmpno);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,null,false, RequestType.POST,reqUrl,paramMap,
                reqTokenId, new DatingMsgAuthorityCallback2(this));
        HttpRequestHelper.execute(getActivity(),options);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, starting again from page 1.
        pageNo = 1;
        loadAuthorityList();
    }

    /**
     * Requests page pageNo of type "1" applications. member starts as an empty DatingMember from
     * onCreate, and this sends whatever id it holds at call time.
     */
    public void loadAuthorityList(){
        String reqUrl = Urls.querySecretApplyList.getValue();
        String reqTokenId = AppUtil.getToken(getActivity());
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("datingMemberId",member.getDatingMemberId());
        paramMap.put("page",pageNo);
        paramMap.put("pageSize",pageSize);
        paramMap.put("type","1");
        // Posted so the spinner is switched on through the view's message queue rather than
        // directly in this call.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,null,false,RequestType.POST,reqUrl,paramMap,
                reqTokenId, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String responseValue, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject resultJson = JSON.parseObject(responseValue);
                    // fastjson pulls out the array, and Gson then maps it with this date pattern
                    // into DatingAuthority objects.
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray authorities = resultJson.getJSONArray("datAuthorityList");
                    if (authorities != null && authorities.size() > 0) {
                        authorityList = gson.fromJson(authorities.toJSONString(),new TypeToken<List<DatingAuthority>>(){}.getType());
                        // The total count is read from the first row only.
                        int totalCount = authorityList.get(0).getTotalCount();
                        adapter.refreshAdapterData(pageNo,pageSize,totalCount,authorityList);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // A missing or empty array shows the empty text and hides the list,
                        // whatever page was requested.
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else if (pageNo > 1) {
                    // A failed later page undoes the increment, so the next load-more requests the
                    // same page again. A failed first page changes only the spinner.
                    pageNo--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
                // The spinner stops one second after every response, whether it succeeded or not.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                },1000);
            }
        });
        HttpRequestHelper.execute(getActivity(),options);
    }


}
