/*
 * Shows the user's complaint and report records in a paged list with pull to refresh, and opens
 * the detail screen to file a new one. pageNo and pageSize are shared by every path: refresh and
 * an OK return from the detail screen reset pageNo to 1, and load-more increments it.
 * requestComplaints posts the page, the limit, the token and the optional target type. The reply
 * callback hands each page to applyPageData, which replaces the list on page 1, appends otherwise,
 * and decides whether more pages can load. adapter and mSwipeLayout are set in initListeners, and
 * both the success and failure paths use them.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ComplainPartyFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by Butter Knife in initListeners, not earlier.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private Unbinder unbinder;
    private List<ComplaintRec> complaints;
    /**
     * In this class only applyPageData reads it: after a full page, a negative value schedules
     * ComplainPartyCountUpdater.
     */
    int totalCount;

    /**
     * The target-type filter from the fragment arguments. It is sent as targetType and passed on
     * to the detail screen.
     */
    String complainType;
    /**
     * Inflated on the first short page and reused after that, so the same footer view is added
     * again after removeAllFooterView.
     */
    private View footerView;

    @Override
    protected void initData() {
        getActivity().setTitle("个人投诉举报记录");
        complaints = new ArrayList<>();
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        complainType = getArguments().getString("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type");
        // Needed so onCreateOptionsMenu is called and the new-complaint menu item appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void initViews() {
        requestComplaints();
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so every use of mContriRec or mSwipeLayout has to come after this
        // line.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new ComplainPartyAdapter(complaints);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Arms load-more for pages of pageSize (20) rows. applyPageData arms it again after each
        // page.
        adapter.openLoadMore(pageSize, true);
        // Built in code as the adapter's empty view, which is shown when the list has no rows.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView view = new TextView(getActivity());
        view.setLayoutParams(lp);
        view.setTextColor(getResources().getColor(R.color.normal_font));
        view.setTextSize(16);
        view.setText(getString(R.string.no_data));
        view.setBackgroundColor(getResources().getColor(R.color.white));
        view.setGravity(Gravity.CENTER);
        adapter.setEmptyView(view);
        adapter.setOnRecyclerViewItemClickListener(new ComplainPartyItemClickListener(this));
        mContriRec.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen matters. A cancelled return leaves the list as
        // it is.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        // 86 is the request code used to open ComplainPartyDetailActivity in
        // onOptionsItemSelected. An OK return rebuilds the list from page 1.
        if(requestCode == 86){
            pageNo = 1;
            requestComplaints();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Page size, sent as limit and compared with each page's length to detect the last page.
     */
    private int pageSize = 20;
    /**
     * 1-based page number, sent as page. A value of 1 means the next reply replaces the list.
     */
    private int pageNo = 1;
    public static final int DEFAULT_INDEX = 0;

    ComplainPartyAdapter adapter;

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request. On failure the callback steps it back so the same page
        // is asked for again later.
        pageNo++;
        requestComplaints();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_new_qingjia:
                // Opens the detail screen with the same target type and expects a result under
                // code 86.
                Intent intent = new Intent(getActivity(), ComplainPartyDetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", complainType);
                startActivityForResult(intent, 86);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestComplaints();
    }

    public void requestComplaints()
    {
        // An empty type is sent as null, the same as no type at all.
        if(this.complainType ==null || "".equals(this.complainType)){
            this.complainType = null;
        }
        HttpRequestHelper.HttpRequestBuilder builder=new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryComplaint.getValue());
        builder.usePost();
        builder.useJsonBody();
        builder.addParam("targetType", this.complainType);
        builder.addParam("page",pageNo);
        builder.addParam("limit",pageSize);
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions obj) {
                if(success)
                {
                    JSONObject jsonObject= JSON.parseObject(data);
                    JSONArray jsonArray=jsonObject.getJSONArray("complaintRecList");
                    List<ComplaintRec> resultList;
                    // A missing or empty complaintRecList becomes an empty list, which
                    // applyPageData treats as a short, last page.
                    if(jsonArray!=null&&jsonArray.size()>0)
                     {
                        // Gson with this date pattern parses the record timestamps. The array is
                        // serialised back from fastjson to feed it.
                        Gson gson= UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        resultList= gson.fromJson(jsonArray.toJSONString(),new TypeToken<List<ComplaintRec>>(){}.getType());
                     }
                     else{
                        resultList=new ArrayList<ComplaintRec>();
                    }
                    // An empty result is applied like any other page, so the list and load-more
                    // state are updated.
                    applyPageData(ComplainPartyFragment.this, resultList);
                }
                else
                {
                    // HttpRequestHelper shows a failed request's error itself. A failed later
                    // page steps pageNo back and closes load-more, so a pull to refresh loads
                    // again.
                    if (pageNo > 1) {
                        pageNo--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        builder.execute();
    }


    /**
     * Renders one ComplaintRec per row and turns the server's letter codes into display labels.
     */
    public class ComplainPartyAdapter extends BaseQuickAdapter<ComplaintRec>{

        public ComplainPartyAdapter(List<ComplaintRec> complaints) {
            super(R.layout.puc_complain_party_list, complaints);
        }

        @Override
        protected void convert(BaseViewHolder holder, ComplaintRec item) {
                String formNo = item.getFormNo();
                String applyer = item.getEmpName();
                String applyEmail = item.getCreater();
                String object = item.getTargetScope();
                String target = item.getTarget();
                String subType = item.getStatus();
                // The codes map Y/N to real-name/anonymous, A/B to complaint/report, and A to D to
                // the four target kinds. An unknown or null code gives an empty label.
                String isRealName = "Y".equals(item.getIsRealName()) ? "实名" : ("N".equals(item.getIsRealName()) ? "匿名" : "");
                String complainType = "A".equals(item.getComplainType()) ? "投诉" : ("B".equals(item.getComplainType()) ? "举报" : "");
                String targetType = "A".equals(item.getTargetType()) ? "生产单位" : ("B".equals(item.getTargetType()) ? "服务单位" : ("C".equals(item.getTargetType()) ? "餐饮" : ("D".equals(item.getTargetType()) ? "其他" : "")));
                // A null form number shows as empty. The applicant line is creator, " - ", name
                // only when the creator is non-null. Scope and target are each appended with " - "
                // only when present; for example type A, scope null and target X gives "生产单位 - X".
                holder.setText(R.id.party_orderNo, formNo == null ? "" : formNo)
                        .setText(R.id.party_applyer, applyEmail != null ? UiHelper.concatThreeStrings(applyEmail, " - ", applyer) : "")
                        .setText(R.id.party_type, isRealName + " - " + complainType)
                        .setText(R.id.complain_object, UiHelper.newBuilderFromString(targetType)
                                .append(object != null ? UiHelper.concatStrings(" - ", object) : "")
                                .append(target != null ? UiHelper.concatStrings(" - ", target) : "").toString())
                        .setText(R.id.complain_status, com.valnovo.ccifamily.util.CommonActionHelper.complainStatusName(subType));
        }
    }

    /**
     * Applies one page of records to the adapter. With pageSize 20, page 1 holding 20 rows
     * replaces the list and keeps load-more open. Page 3 holding 7 rows appends them, closes
     * load-more and adds the not_loading footer.
     */
    static void applyPageData(ComplainPartyFragment frag, List data) {
        if (frag.pageNo == 1) {
            frag.adapter.setNewData(data);
        } else {
            frag.adapter.notifyDataChangedAfterLoadMore(data, true);
        }
        // Footers are cleared and load-more is armed again on every page, so a footer left by an
        // earlier short page does not stay after a refresh that returns a full page.
        frag.adapter.removeAllFooterView();
        frag.mSwipeLayout.setRefreshing(false);
        frag.adapter.openLoadMore(frag.pageSize, true);
        // When a page holds fewer than pageSize records, loading more is switched off and the shared
        // footer is shown. Otherwise a negative totalCount schedules ComplainPartyCountUpdater after 1000 ms.
        if (data.size() < frag.pageSize) {
            if (frag.footerView == null) {
                frag.footerView = LayoutInflater.from(frag.getContext()).inflate(R.layout.not_loading, null);
            }
            frag.adapter.notifyDataChangedAfterLoadMore(false);
            frag.adapter.addFooterView(frag.footerView);
        } else if (frag.totalCount < 0) {
            // The Handler is created on the calling thread, which must have a Looper.
            new Handler().postDelayed(new ComplainPartyCountUpdater(frag), 1000);
        }
    }
}
