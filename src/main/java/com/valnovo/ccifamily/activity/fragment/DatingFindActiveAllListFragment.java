/*
 * Shows a searchable, pull-to-refresh list of HtmlDoc items loaded from the server. initListeners
 * binds the views, sets the search field's drawables and the refresh listener, and installs an
 * empty adapter with an empty view and an item click listener; initViews starts the first
 * loadData. Search, pull-to-refresh and load-more each set searchKey or page and then call
 * loadData. loadData chooses the full-list or the search URL by whether searchKey is empty and
 * hands the parsed list to the adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.DatingFindActiveAllListAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.HtmlDoc;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatingFindActiveAllListFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Used as index 0 of the array from getCompoundDrawables, whose order is left, top, right,
     * bottom, so it picks the left drawable.
     */
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.searchedit)
    EditText seachbar;
    @BindView(R.id.consignment_item_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.consignment_item_refresh)
    SwipeRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private Drawable clearIcon;
    /**
     * Empty means no filter; only onSearch changes it, and both loadData and its response handler
     * read it.
     */
    private String searchKey = "";
    /**
     * page counts from 1; search and refresh reset it to 1, and load-more adds one.
     */
    private int page = 1, pageSize = 10;

    protected void init() {

    }

    @Override
    protected void initViews() {
        loadData();
    }

    @Override
    protected void initListeners() {
        // Binding here fills seachbar, recyclerView and refreshLayout before they are used below;
        // the Unbinder is kept so that onDestroyView can release them.
        unbinder = ButterKnife.bind(this, getContentView());

        clearIcon = getResources().getDrawable(R.drawable.common_icon_close);
        // setCompoundDrawables draws each drawable within the bounds already set on it, so without
        // this setBounds call the icon would be drawn at zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.searchs);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        seachbar.setCompoundDrawables(drawable, null, null, null);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list; the loadData callback later gets it back through
        // recyclerView.getAdapter() and casts it.
        DatingFindActiveAllListAdapter adapter = new DatingFindActiveAllListAdapter(getActivity(), new ArrayList<HtmlDoc>());
        adapter.setDefaultEmptyView(R.drawable.no_activity, "暂无活动");
        adapter.setOnRecyclerViewItemClickListener(new DatingFindActiveItemClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dating_find_activeall, container, false);
    }

    @OnTextChanged(R.id.searchedit)
    public void onTextChanged() {
        // Shows the clear icon in the right slot while there is text and hides it when the field
        // is empty, keeping the other three slots as they are.
        if (TextUtils.isEmpty(seachbar.getText().toString())) {
            hideClearIcon();
        } else {
            seachbar.setCompoundDrawables(seachbar.getCompoundDrawables()[DEFAULT_VALUE],
                    seachbar.getCompoundDrawables()[1], clearIcon, seachbar.getCompoundDrawables()[3]);
        }
    }

    @OnTouch(R.id.searchedit)
    public boolean onTouch(MotionEvent event) {
        // For example, with a width of 600, right padding of 20 and an icon 40 wide, a press at
        // any x above 540 clears the text.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch on the clear icon at the right edge empties the search field
            if (event.getX() > seachbar.getWidth() - seachbar.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                seachbar.setText("");
                hideClearIcon();
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still gets focus and places
        // its cursor.
        return false;
    }

    private void hideClearIcon() {
        seachbar.setCompoundDrawables(seachbar.getCompoundDrawables()[DEFAULT_VALUE],
                seachbar.getCompoundDrawables()[1], null, seachbar.getCompoundDrawables()[3]);
    }

    /**
     * Returns without sending a request when the views are not bound, either before initListeners
     * or after onDestroyView.
     */
    public void loadData() {
        if (null == refreshLayout)
            return;

        // The spinner is started only for a first-page load, not for load-more.
        if (page == 1) {
            refreshLayout.setRefreshing(true);
        }

        RequestType requestType = RequestType.GET;
        // An empty searchKey lists everything; any other value switches to the search endpoint,
        // and searchKey is still sent as a parameter in both cases.
        String url = Urls.queryAllPubInfo.getValue();
        if (!searchKey.equals("")) {
            url = Urls.queryConditionAnnounce.getValue();
        }

        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("searchKey", searchKey);
        params.put("page", page);
        params.put("pageSize", pageSize);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, requestType, url, params, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // The spinner is stopped one second later whether the request succeeded or
                        // failed; the null check covers a view unbound during that delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != refreshLayout)
                                    refreshLayout.setRefreshing(false);
                            }
                        }, 1000);

                        if (success) {
                            JSONObject json = JSON.parseObject(result);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            // The array key is chosen by searchKey as it stands when the response
                            // arrives, which matches the URL only if no new search started in
                            // between.
                            JSONArray jsonArray = json.getJSONArray("htmlDocList");
                            if (!searchKey.equals("")) {
                                jsonArray = json.getJSONArray("announcements");
                            }
                            Type type = new TypeToken<List<HtmlDoc>>() {
                            }.getType();
                            // A missing array is turned into an empty string, which Gson parses to
                            // null; the null is replaced by an empty list below.
                            List<HtmlDoc> htmlDocs = gson.fromJson(jsonArray != null ? jsonArray.toJSONString() : "",
                                    type);

                            if (null != recyclerView) {
                                htmlDocs = null == htmlDocs ? new ArrayList<HtmlDoc>() : htmlDocs;
                                DatingFindActiveAllListAdapter adapter = (DatingFindActiveAllListAdapter) recyclerView.getAdapter();
                                // setNewData replaces the adapter's whole list with this one page
                                // of results.
                                adapter.setNewData(htmlDocs);
                            }
                        }
                    }
                });

        HttpRequestHelper.sendRequest(getActivity(), options);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if initListeners never ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.sousuotxt)
    public void onSearch() {
        // A new search restarts at page 1 so that the result replaces the earlier list.
        this.searchKey = UiHelper.getTrimmedText(seachbar);
        this.page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before loading; loadData reads page when it builds the
        // parameters.
        this.page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page with the current searchKey.
        this.page = 1;
        loadData();
    }

}
