/*
 * Shows a paged list of mutual-like entries loaded from the server and lets the user open each
 * one. The fields page and pageSize are shared by the swipe-refresh listener, the load-more
 * listener, onResume and loadInterests. Refresh and resume reset page to 1, load-more raises it,
 * and the response callback lowers it again when a later page fails. Tapping a row first sends a
 * mark-read request when the entry is unread, then opens DatingMemberActivity with that entry's
 * member number. InterestAdapter draws each row, choosing fallback images from the signed-in
 * user's sex.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingInterest;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatingMsgLikeFragment extends BaseFragment {

    /**
     * Not used by the adapter after construction: the adapter gets new rows through
     * refreshAdapterData, not through this field.
     */
    private RecyclerView recyclerView;
    /**
     * Reassigned to each response's rows, so it stops being the list the adapter was built with
     * after the first successful load.
     */
    private List<DatingInterest> interests;
    private InterestAdapter adapter;
    private TextView emptyText;
    /**
     * One-based number of the page last requested; the callback reads it to tell a first-page
     * result from a load-more result.
     */
    private int page;
    private int pageSize;
    private SwipeRefreshLayout refreshLayout;

    public DatingMsgLikeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("互相喜歡");
        interests = new ArrayList<>();
        // Built in onCreate so that onCreateView can attach it and register its listeners before
        // the first request goes out.
        adapter = new InterestAdapter(interests);
        page = 1;
        pageSize = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dating_msg_like, container, false);

        refreshLayout = inflate.findViewById(R.id.follower_refresh_layout);
        recyclerView = inflate.findViewById(R.id.follower_recycler_view);

        // Moves the indicator's resting position down by 24dp converted to pixels; for example, a
        // display density of 2.0 gives 48 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadInterests();
            }
        });
        emptyText = inflate.findViewById(R.id.empty_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if the request fails, the callback lowers
                // it again so the same page is asked for next time.
                page++;
                loadInterests();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DatingInterest interest = adapter.getItem(position);
                // Only entries flagged "N" send the mark-read request, and navigation does not
                // wait for its reply.
                if ("N".equals(interest.getIsRead())) {
                    updateInterestInfoReaded(interest);
                }
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", adapter.getItem(position).getInterestEmpNo());
                startActivity(intent);
            }
        });

        // Together with onResume, the first display of the fragment issues two requests for page
        // 1.
        loadInterests();

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on every resume, including the first one after onCreateView, starting again
        // from page 1.
        page = 1;
        loadInterests();
    }

    /**
     * Posts the entry's id to the mark-read endpoint with a loading dialog, and leaves the reply
     * to DatingMsgLikeCallback.
     */
    private void updateInterestInfoReaded(DatingInterest datingInterest) {
        String url = Urls.updateInterestInfoReaded.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("datingInterestId", datingInterest.getDatingInterestId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息正在加載中",
                true, RequestType.POST, url, requestMap, null, token, null, new
                DatingMsgLikeCallback(this));
        HttpRequestHelper.sendRequest(getActivity(), options);
    }

    /**
     * Requests rows for the current page and pageSize, shows the refresh indicator, and updates
     * the list and the empty text from the reply.
     */
    public void loadInterests() {
        String url = Urls.queryInterestList.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("page", page);
        requestMap.put("pageSize", pageSize);

        // Posted to the layout's queue rather than called directly, so the indicator is switched
        // on from the view's own message loop.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        HttpJsonAsyncOptions.HttpJsonOptionsCallback callback = new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                // Both the rows and the total count come from one reply: the rows are read from
                // the "datInterestList" array.
                if (b) {
                    JSONObject json = JSON.parseObject(s);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray jsonArray = json.getJSONArray("datInterestList");
                    // An empty or missing "datInterestList" on the first page hides the whole list.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        interests = gson.fromJson(jsonArray.toJSONString(),
                                new TypeToken<List<DatingInterest>>() {
                                }.getType());
                        // The total for paging is taken from the first row only, so the reply must
                        // repeat it on that row.
                        int totalSize = interests.get(0).getTotalCount();

                        adapter.refreshAdapterData(page, pageSize, totalSize, interests);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else if (page == 1) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (page > 1) {
                    page--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
                // Runs on every reply, success or failure, and hides the indicator one second
                // later.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        };
        // Unlike the mark-read request, this one shows no loading dialog.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                requestMap, token, callback);
        HttpRequestHelper.sendRequest(getActivity(), options);
    }


    /**
     * Declared as an inner class so it can reach the fragment's getActivity and getContext when
     * binding rows.
     */
    public class InterestAdapter extends BaseQuickAdapter<DatingInterest> {

        public InterestAdapter(List<DatingInterest> dataList) {
            super(R.layout.list_item_interest_layout, dataList);
            mContext = getActivity();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DatingInterest datingInterest) {
            ImageView userImg = baseViewHolder.getView(R.id.user_img);
            ImageView userLikeImg = baseViewHolder.getView(R.id.user_like_img);
            TextView likeMsg = baseViewHolder.getView(R.id.member_msg);
            // A null item leaves the row's views as they were.
            if (datingInterest != null) {
                String baseUrl = Urls.base.getBaseDownloadUrl();
                String empName = datingInterest.getInterestEmpName() == null ? "" : datingInterest.getInterestEmpName();
                // This is the signed-in user's sex, not the listed person's: it picks a female
                // fallback for the user's own picture when "0" and a male one when "1", and the
                // opposite for the liked person. Any other value loads neither image.
                String sex = AppUtil.getEmpSex(getActivity());
                String s = "";

                if (datingInterest.getUserImgPath() != null) {
                    // The image address is the base download URL with the row's relative path
                    // appended; it stays empty when the path is null.
                    s = UiHelper.newBuilderFromString(baseUrl).append(datingInterest.getUserImgPath()).toString();
                }

                if ("0".equals(sex)) {
                    Glide.with(getContext()).asBitmap().load(Uri.parse(s))
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.user_female_large).into(userImg);
                } else if ("1".equals(sex)) {
                    Glide.with(getContext()).asBitmap().load(Uri.parse(s))
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.user_male_large).into(userImg);
                }

                String likeUrl = "";
                if (datingInterest.getUserLikeImgPath() != null) {
                    likeUrl = UiHelper.newBuilderFromString(baseUrl).append(datingInterest.getUserLikeImgPath()).toString();
                }

                if ("0".equals(sex)) {
                    UiHelper.loadImageRequest(likeUrl, Glide.with(getContext()), R.drawable.image_placeholder).error(R.drawable.user_male_large).into(userLikeImg);
                } else if ("1".equals(sex)) {
                    UiHelper.loadImageRequest(likeUrl, Glide.with(getContext()), R.drawable.image_placeholder).error(R.drawable.user_female_large).into(userLikeImg);
                }
                // A null name is shown as an empty string inside the message.
                String hint = "恭喜！您與" + empName + "相互喜歡啦！點擊查看ta的詳細信息吧。";
                likeMsg.setText(hint);
            }
        }
    }
}
