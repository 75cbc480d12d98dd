/*
 * Shows a paged list of job postings in a RecyclerView with pull-to-refresh and automatic
 * load-more. initData reads the type argument, initListeners binds the views and builds the
 * adapter, and requestJobs sends a GET for the current page. Its callback parses the jobInfoList
 * array and the total into fetchedJobs and hands them to applyLoadedJobs. The page, total and
 * dataCount fields are shared state: onRefresh resets page to 1, onLoadMoreRequested advances it,
 * and a failed request rolls it back. applyLoadedJobs replaces or appends rows depending on page,
 * then compares the loaded count with total to decide whether to end load-more with a footer.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.InReMyRecommendActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HrJobInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InReJobsListFragement extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
private Unbinder unbinder;
@BindView(R.id.inre_recyclerview)
RecyclerView mContriRec;
@BindView(R.id.inre_contribute_swipe)
SwipeRefreshLayout mSwipeLayout;
/**
 * 请求服务器数据需要的分页参数
 */
private int page = 1;
/**
 * 已加载数据条数
 */
int dataCount;
/**
 * 总条数
 */
private int total;
/**
 * 每页条数
 */
private int pageSize = 20;
/**
 * Created in initListeners; requestJobs' callback and applyLoadedJobs both use it, so it must
 * exist before a response arrives.
 */
InReJobsListAdapter adapter;
/**
 * 数据源
 */
private List<HrJobInfo> jobs;
/**
 * Tab label passed in the arguments; requestJobs maps it to the jobType query value, and
 * onActivityResult forwards it to InReMyRecommendActivity.
 */
private String type;
/**
 * 到底显示布局
 */
private View notLoadingView;

@Override
protected void initData() {
    jobs = new ArrayList<>();
    // The key must match what the starting screen puts into the arguments, and getArguments() must
    // not be null at this point.
    type = getArguments().getString("InReJobsListActivity.type");
}

@Override
protected void initViews() {
    requestJobs();
}

@Override
protected void initListeners() {
    // Binding happens here rather than in createView, so mContriRec and mSwipeLayout are null
    // until this runs; the Unbinder is kept for onDestroy.
    unbinder = ButterKnife.bind(this, getContentView());
    mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
    mContriRec.setHasFixedSize(true);
    adapter = new InReJobsListAdapter(jobs);
    // Animation type 2 combined with isFirstOnly(true) plays the item animation only the first
    // time each position appears.
    adapter.openLoadAnimation(2);
    adapter.isFirstOnly(true);
    /**
     * 设置加载更多监听，开启自动加载更多功能
     */
    mSwipeLayout.setOnRefreshListener(this);
    adapter.setOnLoadMoreListener(this);
    // Uses the same pageSize that is sent to the server, so the adapter's load-more threshold
    // lines up with one server page.
    adapter.openLoadMore(pageSize, true);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    TextView textView = new TextView(getActivity());
    textView.setLayoutParams(params);
    textView.setTextColor(getResources().getColor(R.color.normal_font));
    textView.setTextSize(16);
    textView.setText(getString(R.string.no_data));
    textView.setBackgroundColor(getResources().getColor(R.color.white));
    textView.setGravity(Gravity.CENTER);
    // The adapter shows this in place of rows while its data list is empty, for example when the
    // first page returns no jobs.
    adapter.setEmptyView(textView);
    adapter.setOnRecyclerViewItemClickListener(new InReJobsItemClickListener(InReJobsListFragement.this));
    mContriRec.setAdapter(adapter);
}

/*recycler view adapter*/
public class InReJobsListAdapter extends BaseQuickAdapter {
    public InReJobsListAdapter(List<HrJobInfo> data) {
        super(R.layout.inside_re_jobs_list_item, data);
    }

    //实现绑定视图数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so each item arrives as Object and is cast to the HrJobInfo type
        // that the list holds.
        HrJobInfo hrJob = (HrJobInfo) item;
        TextView jobName = helper.getView(R.id.jobs_name);
        TextView endDate = helper.getView(R.id.end_date);
        TextView requitNum = helper.getView(R.id.requit_num);
        TextView deptName = helper.getView(R.id.deptname);
        SimpleDateFormat dataFmt = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        jobName.setText(hrJob.getJobName());
        deptName.setText(hrJob.getRequireDeptName());
        // The creation date, parsed by Gson in requestJobs, is formatted as a Chinese calendar
        // date with a fixed suffix.
        endDate.setText(dataFmt.format(hrJob.getCreateDate()) + "发布");
        requitNum.setText(hrJob.getRequireNum() + "人");
    }
}

/*创建页面视图*/
@Override
protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.activity_in_re_jobs_list, container, false);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
        return;
    }
    // Only an OK result for request 2114 opens InReMyRecommendActivity, which receives the same
    // type under its own key.
    if (requestCode == 2114) {
        Intent intent = new Intent(getActivity(), InReMyRecommendActivity.class);
        intent.putExtra("InReMyRecommendActivity.type", type);
        startActivity(intent);
    }

}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
}

@Override
public void onDestroy() {
    super.onDestroy();
    // Null when initListeners never ran, in which case unbinding is skipped.
    if (unbinder != null) {
        unbinder.unbind();
    }
}

@Override
public void onLoadMoreRequested() {
    // Advanced before the request is sent; the failure branch in requestJobs steps it back so that
    // a retry asks for the same page.
    page++;
    requestJobs();
}

@Override
public void onRefresh() {
    // Resetting to 1 makes applyLoadedJobs replace the list instead of appending to it.
    page = 1;
    requestJobs();
}

public void requestJobs() {
    // 招募类型为 B，其余均为 A
    String jobType = "A";
    if ("招募".equals(type)) {
        jobType = "B";
    }

    /**
     * 构建请求参数
     */
    HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
    builder.url(Urls.queryRecommendJobList.getValue());
    builder.useGet();
    builder.showLoading();
    builder.loadingMessage("信息加载中");
    // The page size is sent twice with the same value, under both pageSize and limit.
    builder.param("page", page);
    builder.param("pageSize", pageSize);
    builder.param("limit", pageSize);
    builder.param("jobType", jobType);
    builder.token(AppUtil.getToken(getActivity()));
    builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        JSONObject value = JSON.parseObject(result);

                        // A missing jobInfoList array is treated as an empty page rather than an
                        // error, so applyLoadedJobs still runs and can close load-more.
                        JSONArray array = value.getJSONArray("jobInfoList");
                        if (array != null) {
                            // Gson with this pattern turns the server's timestamps into the
                            // createDate values that convert later formats.
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            fetchedJobs = gson.fromJson(array.toJSONString(),
                                    new TypeToken<List<HrJobInfo>>() {
                                    }.getType());
                        } else {
                            fetchedJobs = new ArrayList<>();
                        }
                        // total drives the end-of-list check in applyLoadedJobs.
                        total = value.getInteger("total");
                        applyLoadedJobs(InReJobsListFragement.this, fetchedJobs);
                    } else {
                        // On failure the refresh spinner is stopped and a failed load-more steps
                        // page back and ends its loading state until the next refresh; the list is
                        // left as it was.
                        if (page > 1) {
                            page--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            });
    builder.execute();
}

/**
 * Holds the latest parsed page; requestJobs' callback writes it just before passing it to
 * applyLoadedJobs.
 */
List<HrJobInfo> fetchedJobs = null;

/**
 * Merges one response into the adapter: page 1 replaces the data, while later pages are appended
 * and load-more is reported complete; either way dataCount is re-read from the adapter. Example
 * with total 45 and pageSize 20: pages 1 and 2 give counts of 20 and 40, both below 45, so
 * JobsCountUpdater is posted; page 3 brings the count to 45, which meets total, so load-more is
 * switched off and the end footer is shown.
 */
static void applyLoadedJobs(InReJobsListFragement f, List fetchedJobs) {
    if (f.page == 1) {
        f.adapter.setNewData(fetchedJobs);
        f.dataCount = f.adapter.getData().size();
    } else {
        f.adapter.notifyDataChangedAfterLoadMore(fetchedJobs, true);
        f.dataCount = f.adapter.getData().size();
    }
    // Footers are cleared and load-more is reopened on every response, so an end footer or a
    // disabled load-more left from an earlier round, such as before a refresh, does not carry
    // over.
    f.adapter.removeAllFooterView();
    f.mSwipeLayout.setRefreshing(false);
    f.adapter.openLoadMore(f.pageSize, true);

    if (f.dataCount >= f.total) {
        if (f.notLoadingView == null) {
            // Inflated once and reused for later end-of-list rounds.
            f.notLoadingView = LayoutInflater.from(f.getActivity()).inflate(R.layout.not_loading, null);

        }
        f.adapter.notifyDataChangedAfterLoadMore(false);
        f.adapter.addFooterView(f.notLoadingView);
    } else {
        // While more rows remain, JobsCountUpdater is posted for this fragment one second later.
        new Handler().postDelayed(new JobsCountUpdater(f), 1000);
    }
}

}
