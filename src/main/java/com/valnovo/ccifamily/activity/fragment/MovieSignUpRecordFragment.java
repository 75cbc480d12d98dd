/*
 * Shows records from the queryMovieRecord endpoint page by page in a RecyclerView, with
 * swipe-to-refresh and load-more. onRefresh resets the page number and onLoadMoreRequested
 * advances it, and both call loadRecords. loadRecords sends a GET with page, pageSize and the
 * token, parses "userMoviesList" into UserMovies and stores "total". applyRecords then replaces or
 * appends rows and compares loadedCount with totalCount to either close load-more behind a footer
 * or post a delayed runnable. The fields pageNo, totalCount and loadedCount are the state these
 * steps share.
 */
package com.valnovo.ccifamily.activity.fragment;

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
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.MovieSignUpRecordAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMovies;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieSignUpRecordFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in initListeners and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(value = R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(value = R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Built in initListeners on the records list, so it shows the rows that list holds.
     */
    MovieSignUpRecordAdapter adapter;
    private List<UserMovies> records;
    /**
     * The page is 1-based, and 1 is what makes applyRecords replace the data instead of appending
     * to it.
     */
    private int pageNo = 1;
    /**
     * Sent as the pageSize parameter and also given to openLoadMore.
     */
    private int pageSize = 20;
    /**
     * The server's "total" from the latest successful response, compared with loadedCount to
     * decide whether more pages remain.
     */
    private int totalCount;
    /**
     * Inflated on first need and reused, so repeated "no more" states do not inflate new footers.
     */
    private View noMoreView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    protected void initViews() {
        // Starts the first request with pageNo still at 1.
        loadRecords();
    }

    @Override
    protected void initData() {
        getActivity().setTitle("觀影記錄");

        // The adapter is built on this list in initListeners, so the list must exist before that
        // runs.
        records = new ArrayList<>();

        setHasOptionsMenu(true);
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so mContriRec and mSwipeLayout stay null until this line and are
        // used right after it.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(this.getActivity(), 1));
        adapter = new MovieSignUpRecordAdapter(records);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);

        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Turns on load-more with the page size. applyRecords calls it again after each page.
        adapter.openLoadMore(pageSize, true);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.normal_font));
        textView.setTextSize(16);
        textView.setText(getString(R.string.no_data));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        // Shown by the adapter when it has no rows, for example after a first page with an empty
        // list.
        adapter.setEmptyView(textView);

        mContriRec.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only set once initListeners has run, so it can still be null here.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. The failure branch of the callback moves it
        // back.
        pageNo++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes applyRecords call setNewData, which drops earlier pages.
        pageNo = 1;
        loadRecords();
    }

    public void loadRecords() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryMovieRecord.getValue());
        builder.useGetMethod();
        builder.showProgress();
        builder.setProgressMessage("信息加載中");
        builder.addParam("page", pageNo);
        builder.addParam("pageSize", pageSize);
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSucceed, String result, HttpJsonAsyncOptions options) {
                // On failure nothing is applied. The swipe indicator is cleared, and a load-more page
                // number is rolled back so the same page is requested again.
                if (isSucceed) {
                    JSONObject json = JSON.parseObject(result);
                    List<UserMovies> list = null;
                    JSONArray jsonArray = json.getJSONArray("userMoviesList");
                    // A missing array becomes an empty list, so the page still reaches
                    // applyRecords and can end paging.
                    if (jsonArray != null) {
                        // Date fields in the response are parsed with this ISO-like pattern.
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        list = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<UserMovies>>() {
                        }.getType());
                    } else {
                        list = new ArrayList<>();
                    }
                    totalCount = json.getInteger("total");
                    applyRecords(list);
                } else {
                    mSwipeLayout.setRefreshing(false);
                    if (pageNo > 1) {
                        pageNo--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.send();
    }

    private void applyRecords(List<UserMovies> list) {
        // Example: with a total of 45 and pages of 20, page 1 sets 20 rows, page 2 appends to 40,
        // and page 3 appends 5 for 45.
        if (pageNo == 1) {
            adapter.setNewData(list);
            loadedCount = adapter.getData().size();
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            loadedCount = adapter.getData().size();
        }

        // Old footers are cleared first, so noMoreView is added at most once below.
        adapter.removeAllFooterView();
        mSwipeLayout.setRefreshing(false);
        adapter.openLoadMore(pageSize, true);
        // With a total of 45, loadedCount 20 or 40 takes the else branch, while 45 closes
        // load-more. A total of 0 with no rows also lands here, because 0 >= 0.
        if (loadedCount >= totalCount) {
            if (noMoreView == null) {
                View notLoading = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
                noMoreView = notLoading;
            }
            // Passing false tells the adapter that no further pages follow, so onLoadMoreRequested
            // stops.
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.addFooterView(noMoreView);
        } else {
            Handler handler = new Handler();
            // The Handler is tied to the looper of the thread running this, and the runnable gets
            // this fragment after one second.
            handler.postDelayed(new MovieSignUpCountRunnable(this), 1000);
        }
    }

    /**
     * Rows held after the last applied page. It is set whenever a page is applied.
     */
    int loadedCount;
}
