/*
 * Shows, page by page, the requests to view other members' private information that the current
 * user has sent, each with a status button. datingMember starts as an empty DatingMember, and
 * onCreateView hands this fragment to a member lookup by the user's employee number. Every list
 * request then sends whatever datingMemberId datingMember holds at that moment. onResume,
 * pull-to-refresh and load-more all go through loadAuthorityList and share pageNum.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的查看好友
 *
 */
public class DatingMsgAuthorityOtherFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;

    /**
     * Initial backing list for the adapter; each non-empty response replaces this field with the
     * page just parsed instead of appending to it.
     */
    private List<DatingAuthority> authorityList;
    private AuthorityAdapter authorityAdapter;

    DatingMember datingMember;
    /**
     * pageNum is 1-based: refresh and onResume reset it to 1, load-more raises it by 1 and a
     * failed load-more lowers it again; pageSize stays 10.
     */
    private int pageNum,pageSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authorityList = new ArrayList<>();
        datingMember = new DatingMember();
        authorityAdapter = new AuthorityAdapter(authorityList);
        pageNum = 1;
        pageSize = 10;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dating_msg_follower_mine, container, false);
        swipeRefreshLayout = view.findViewById(R.id.follower_refresh_layout);
        recyclerView = view.findViewById(R.id.follower_recycler_view);

        // Moves the spinner's resting position 24 dp down, converted to pixels for this screen,
        // e.g. 72 px at a density of 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadAuthorityList();
            }
        });

        emptyText = view.findViewById(R.id.empty_text);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(authorityAdapter);
        authorityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; the failure branch in loadAuthorityList
                // steps it back so the same page is requested next time.
                pageNum += 1;
                loadAuthorityList();
            }
        });

        // Looks up the signed-in user's own member record; loadAuthorityList reads
        // datingMember.getDatingMemberId() for its requests.
        String targetEmpNo = AppUtil.getUserNo(getActivity());
        String url = Urls.queryMemberByEmpNo.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String,Object> params = new HashMap<>();
        params.put("empNo", targetEmpNo);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                params, token, new DatingMemberCallback(this));
        HttpRequestHelper.execute(getActivity(), options);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, starting again from page 1.
        pageNum = 1;
        loadAuthorityList();
    }

    public void loadAuthorityList() {
        String url = Urls.querySecretApplyList.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        // Sends the member id currently in datingMember with the 1-based page and size; "2" is the
        // fixed type value sent for this list.
        params.put("datingMemberId",datingMember.getDatingMemberId());
        params.put("page",pageNum);
        params.put("pageSize",pageSize);
        params.put("type","2");

        // Posted to the layout's queue rather than called directly, so the spinner is started on
        // the UI thread after any pending layout work.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray jsonArray = jsonObject.getJSONArray("datAuthorityList");
                    if (jsonArray != null && jsonArray.size() > 0){
                        // Every item carries the overall count, so the first item's totalCount is
                        // passed to the adapter as the total for paging.
                        authorityList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<DatingAuthority>>() {}.getType());
                        Integer position = authorityList.get(0).getTotalCount();
                        authorityAdapter.refreshAdapterData(pageNum, pageSize,position, authorityList);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (pageNum > 1) {
                    pageNum -= 1;
                    authorityAdapter.notifyDataChangedAfterLoadMore(false);
                }

                // Reached after both success and failure, so the spinner stops one second after
                // each response.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }

    /**
     * Raw-typed adapter, so convert casts each item to DatingAuthority; mContext is set to the
     * host activity.
     */
    public class AuthorityAdapter extends BaseQuickAdapter {
        final DatingMsgAuthorityOtherFragment fragment = DatingMsgAuthorityOtherFragment.this;

        public AuthorityAdapter(@Nullable List<DatingAuthority> data) {
            super(R.layout.list_item_follower_layout, data);
            this.mContext = getActivity();
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o){
            DatingAuthority item = (DatingAuthority) o;
            LinearLayout itemLayout = holder.getView(R.id.item_layout);
            ImageView imageView = holder.getView(R.id.member_image);
            TextView nameView = holder.getView(R.id.member_name);
            TextView msgTextView = holder.getView(R.id.member_msg);
            TextView buttonTextView = holder.getView(R.id.member_btn);

            if(item != null){
                // The image URL is the download base plus the cover image path when there is a
                // cover, otherwise plus the user image path when that is non-empty; with neither,
                // only the base URL is loaded and the error image covers a failed load.
                String url = Urls.base.getBaseDownloadUrl();
                String name = (item.getEmpName()== null ? "" : item.getEmpName());
                String status = (item.getStatus()== null ? "" : item.getStatus());

                if(item.getCoverImgInfo()!=null){
                    url = url + item.getCoverImgInfo().getImgUrl();
                }else{
                    if (item.getUserImgPath() != null && !"".equals(item.getUserImgPath())){
                        url = url + item.getUserImgPath();
                    }
                }

                // "0" shows the female fallback image and "1" the male one. Any other value falls
                // back to the placeholder.
                if("0".equals(item.getEmpSex())){
                    Glide.with(getContext()).load(url)
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.user_female_large).into(imageView);
                }else if("1".equals(item.getEmpSex())){
                    Glide.with(getContext()).load(url)
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.user_male_large).into(imageView);
                }else{
                    Glide.with(getContext()).load(url)
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(imageView);
                }
                nameView.setText(name);
                msgTextView.setText("您請求查看" + name + "的私密信息");
                // W (pending), Y (accepted) and N (rejected) each get their own label and a
                // disabled, greyed button; any other status leaves the button as it is.
                if(status != null && "W".equals(status)){
                    buttonTextView.setText("待處理");
                    buttonTextView.setEnabled(false);
                    buttonTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
                }
                else if("Y".equals(status)){
                    buttonTextView.setText("已接受");
                    buttonTextView.setEnabled(false);
                    buttonTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
                }
                else if("N".equals(status)){
                    buttonTextView.setText("已拒絕");
                    buttonTextView.setEnabled(false);
                    buttonTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
                }
                itemLayout.setOnClickListener(new AuthorityItemClickListener2(this, item));
            }
        }

    }

}
