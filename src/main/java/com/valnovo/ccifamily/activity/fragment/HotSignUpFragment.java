/*
 * Shows a paged list of sign-up activities with pull-to-refresh and load-more. loadActivities
 * posts the current pageIndex and pageSize and parses the "activityList" array of the JSON reply
 * into ActivityInfo objects. Those objects are posted through handler to showData, which replaces
 * the list for page 1 and appends otherwise. pageIndex is shared state: refresh and an OK result
 * for request 216 reset it to 1, load-more advances it, and a failed load past page 1 steps it
 * back. Once the adapter holds at least totalCount items, load-more closes and a footer is shown.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.ActivityInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HotSignUpFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private List<ActivityInfo> activityList;
    /**
     * One-based number of the page last requested; showData reads it to choose between replacing
     * and appending, so it must not change between a request and its reply.
     */
    private int pageIndex = 1;
    /**
     * Sent as the "limit" parameter and also given to openLoadMore.
     */
    private int pageSize = 20;
    /**
     * Starts at 0 and is taken from the first item of each non-empty page; an empty or missing
     * page leaves the previous value.
     */
    private int totalCount;
    /**
     * Adapter item count after the latest showData, compared against totalCount to detect the last
     * page.
     */
    int loadedCount;
    HotSignUpAdapter adapter;
    /**
     * Inflated on the first end-of-list and reused as the footer after that.
     */
    private View notLoadingView;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it;
     * network replies reach the adapter only through it.
     */
    private Handler handler = new Handler();
    private Unbinder unbinder;


    @Override
    protected void initData() {
        activityList = new ArrayList<>();
        setHasOptionsMenu(true);
    }

    @Override
    protected void initViews() {
        loadActivities();

    }

    @Override
    protected void initListeners() {
        // The RecyclerView and SwipeRefreshLayout fields stay null until this binding runs; the
        // unbinder kept here is released in onDestroy.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new HotSignUpAdapter(activityList);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Opened here and reopened by every showData, because reaching the end closes it.
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.normal_font));
        textView.setTextSize(16);
        textView.setText(getString(R.string.no_data));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        // Shown by the adapter when its data is empty, e.g. after a first page with no
        // "activityList" entries.
        adapter.setEmptyView(textView);
        adapter.setOnRecyclerViewItemClickListener(new HotSignUpItemClickListener(this));
        mContriRec.setAdapter(adapter);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 216) {//回到第一页重新加载数据
            // Reset before loading so showData treats the reply as page 1 and replaces the rows
            // instead of appending.
            pageIndex = 1;
            loadActivities();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when initListeners never ran, so the check avoids a
        // NullPointerException here.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request. A failed request rolls it back and closes load-more.
        pageIndex++;
        loadActivities();
    }

    @Override
    public void onRefresh() {
        // Back to the first page so the reply replaces all rows; the spinner is stopped by
        // showData or by the failure branch.
        pageIndex = 1;
        loadActivities();
    }

    public void loadActivities() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryActivityList.getValue());
        builder.useJson();
        builder.usePost();
        builder.addParam("page", pageIndex);
        builder.addParam("limit", pageSize);
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean ifSuccess, String resultBody, HttpJsonAsyncOptions options) {
                        if (ifSuccess) {
                            // fastjson extracts the array, and Gson with the given date pattern
                            // then maps it to ActivityInfo; a missing key gives null and falls to
                            // the empty list.
                            JSONArray array = JSON.parseObject(resultBody).getJSONArray("activityList");
                            List list;
                            if (array != null && array.size() > 0) {
                                list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<ActivityInfo>>() {
                                }.getType());
                                // Only the first item's total is read. E.g. a total of 45 with
                                // pageSize 20 ends after the third page, when 20 + 20 + 5 rows
                                // reach 45.
                                totalCount = ((ActivityInfo) list.get(0)).getTotalCount();
                            } else {
                                list = new ArrayList();
                            }
                            // Copied into a final local so the Runnable can capture it.
                            final List loadedList = list;
                            // showData runs on handler's looper, not on the thread that delivered
                            // the reply.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showData(HotSignUpFragment.this, loadedList);
                                }
                            });

                        } else {
                            // E.g. a failed page 3 returns pageIndex to 2, so the next load-more
                            // asks for 3 again; a failed page 1 has no increment to undo.
                            if (pageIndex > 1) {
                                pageIndex--;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            }
                            if (mSwipeLayout != null)
                                mSwipeLayout.setRefreshing(false);
                        }
                    }
                });
        builder.execute();
    }

    /**
     * Page 1 replaces the data and later pages are appended; loadedCount is recorded after either.
     */
    static void showData(HotSignUpFragment fragment, List list) {
        if (fragment.pageIndex == 1) {
            fragment.adapter.setNewData(list);
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(list, true);
        }
        fragment.loadedCount = fragment.adapter.getData().size();
        // Removing footers first keeps notLoadingView from being added twice across loads.
        fragment.adapter.removeAllFooterView();

        if (fragment.mSwipeLayout != null) {
            fragment.mSwipeLayout.setRefreshing(false);
        } else {
            // With no swipe layout, only a toast through MainActivity.instance is added; the data
            // is still applied above and load-more still reopened below.
            Toast.makeText(MainActivity.instance, "页面数据异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // While totalCount is still 0, as when no page has returned items, this holds for any size
        // and load-more closes at once.
        if (fragment.loadedCount >= fragment.totalCount) {
            if (fragment.notLoadingView == null) {
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        } else {
            Handler handler = new Handler();
            // While more items remain, a HotSignUpCountUpdater for this fragment runs 1000 ms
            // later on a new Handler bound to the calling thread's looper.
            handler.postDelayed(new HotSignUpCountUpdater(fragment), 1000);
        }

    }


    /**
     * Inner rather than static, so convert can use the fragment's getActivity() for Glide.
     */
    public class HotSignUpAdapter extends BaseQuickAdapter {

        public HotSignUpAdapter(List<ActivityInfo> data) {
            super(R.layout.list_activity_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object o) {
            ActivityInfo item = (ActivityInfo) o;
            String activityName = item.getActivityName();
            Date startDate = item.getSignStartTime();
            Date endDate = item.getSignEndTime();
            Long limitCount = item.getEnterLimit();
            int nowCount = item.getEnterCount();

            // A new formatter on each bind. A missing startDate blanks the row date; a missing
            // endDate is shown as blank.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            helper.setText(R.id.activity_name, activityName == null ? "" : activityName)
                    .setText(R.id.activity_date, startDate == null ? "" : formatter.format(startDate) + " - " + (endDate == null ? "" : formatter.format(endDate)))
                    .setText(R.id.people_count, limitCount + "人")
                    .setText(R.id.now_count, String.valueOf(nowCount) + "人");
            ImageView imageView = (ImageView) helper.getView(R.id.activity_image);
            // The image URI is Urls.baseLoad's image value with the item's cover path appended;
            // the same drawable is shown while loading and on error.
            Glide.with(getActivity())
                    .load(Uri.parse(Urls.baseLoad.getImageValue() + item.getCoverImgPath()))
                    .placeholder(R.drawable.emptyimage_s)
                    .error(R.drawable.emptyimage_s)
                    .into(imageView);
            ImageView badge = (ImageView) helper.getView(R.id.baoming);
            // "Y".equals is null-safe, so a null or any other flag hides the badge; both states
            // are set because rows are recycled.
            if ("Y".equals(item.getIsEnter())) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }

        }
    }


}
