/*
 * Shows a paged, pull-to-refresh list of succour apply records of one type, which comes from the
 * fragment arguments. initData reads the type and sets the activity title, initViews starts the
 * first request, and initListeners binds the views and wires the adapter for refresh and
 * load-more. Each load posts succourType, page and limit to the query endpoint. handleLoadedData
 * then replaces or appends rows depending on pageNo, and uses the server's total to either show an
 * end-of-list footer or reopen load-more. The inner adapter draws each record with a step bar
 * chosen by its type and state, and deletes a record on the server.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SuccourApply;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.valnovo.ccifamily.view.stepView.HorizontalStepView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own refresh and load-more listener, so both paths go through loadSucApplyList with
 * pageNo already set to the page wanted.
 */
public class DifficultHelpAllFragment extends BaseToolbarFragment  implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing list given to the adapter when it is built; it starts empty.
     */
    private List<SuccourApply> succourApplies;
    /**
     * Succour type code from the arguments; it picks the title in initData and is sent as
     * succourType on every request.
     */
    private String type;
    /**
     * Number of rows the adapter holds after the latest successful load, compared with totalCount
     * to decide whether more pages remain.
     */
    int loadedCount;
    private Unbinder unbinder;
    DifficultHelpAdapter adapter;
    /**
     * End-of-list footer, inflated once and reused by every later load that reaches the total.
     */
    private View footerView;
    /**
     * 1-based page number sent as page; refresh and reload reset it to 1, and load-more raises it.
     */
    private int pageNo = 1;
    /**
     * Rows per request, sent as limit and also used as the adapter's load-more page size.
     */
    private int pageSize = 20;
    /**
     * Record count across all pages, as reported by the last successful response.
     */
    private int totalCount;
    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    @Override
    protected void initData() {
        succourApplies = new ArrayList<>();
        // The argument key is the class's full name plus ".Type"; a missing key gives null, which
        // matches none of the codes below.
        type = getArguments().getString(DifficultHelpAllFragment.class.getName() + ".Type");
        // Codes 1 to 8 each map to their own title; any other value, null included, gets the
        // generic record title.
        if("1".equals(type)){
            getActivity().setTitle("特困員工救助記錄");
        }else if("2".equals(type)){
            getActivity().setTitle("直係親屬救助記錄");
        }else if("3".equals(type)){
            getActivity().setTitle("住院生病探視記錄");
        }else if("4".equals(type)){
            getActivity().setTitle("親屬去世慰問記錄");
        }else if("5".equals(type)){
            getActivity().setTitle("特困員工家庭走訪記錄");
        }else if("6".equals(type)){
            getActivity().setTitle("員工直系親屬走訪記錄");
        }else if("7".equals(type)){
            getActivity().setTitle("員工新婚祝福記錄");
        }else if("8".equals(type)){
            getActivity().setTitle("住院生育探視記錄");
        } else
            getActivity().setTitle("幫扶記錄");
    }

    @Override
    protected void initViews() {
        loadSucApplyList();
    }

    @Override
    protected void initListeners() {
        // Binding must come first: mContriRec and mSwipeLayout stay null until ButterKnife assigns
        // them from the content view, and onDestroy later releases them through unbinder.
        unbinder= ButterKnife.bind(DifficultHelpAllFragment.this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(DifficultHelpAllFragment.this.getContext()));
        mContriRec.addItemDecoration(
                new DividerItemDecoration(DifficultHelpAllFragment.this.getActivity(),
                        1));
        adapter=new DifficultHelpAdapter(succourApplies);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Load-more uses pageSize so the adapter asks for the next page at the end of the list;
        // handleLoadedData reopens it after each page.
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Empty view the adapter shows while it holds no rows, filling the list area with the
        // no-data text.
        TextView emptyTv = new TextView(getActivity());
        emptyTv.setLayoutParams(lp);
        emptyTv.setTextColor(getResources().getColor(com.valnovo.ccifamily.R.color.normal_font));
        emptyTv.setTextSize(16);
        String str_empty = getString(com.valnovo.ccifamily.R.string.no_data);
        emptyTv.setText(str_empty);
        //设置背景
        emptyTv.setBackgroundColor(getResources().getColor(com.valnovo.ccifamily.R.color.white));
        //居中显示
        emptyTv.setGravity(Gravity.CENTER);
        //textview 添加到 RecycleView中
        adapter.setEmptyView(emptyTv);
        // Item taps go to a separate listener that receives this fragment.
        adapter.setOnRecyclerViewItemClickListener(new DifficultHelpItemClickListener(DifficultHelpAllFragment.this));
        mContriRec.setAdapter(adapter);
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout must contain the recyclerview and contribute_swipe ids that
        // ButterKnife binds.
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns before super is called. An OK result with
        // request code 184161 reloads from page 1.
        if(resultCode!=Activity.RESULT_OK) {
            return;
        } else  if (requestCode == 184161) {
               pageNo=1;
               loadSucApplyList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only set once initListeners has run, hence the null check.
        if (unbinder!=null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request and stepped back if the request fails.
        pageNo=pageNo+1;
        loadSucApplyList();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so handleLoadedData replaces the rows instead of appending.
        pageNo=1;
        loadSucApplyList();
    }

    public void loadSucApplyList(){
        // Builds a JSON POST with the current type, page and size plus the stored login token. The
        // callback runs when the response arrives and reads pageNo then, so pageNo must already
        // hold the page being requested.
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.querySucApply.getValue());
        builder.setJsonRequest();
        builder.setPostMethod();
        builder.addParam("succourType", type);
        builder.addParam("page",pageNo);
        builder.addParam("limit",pageSize);
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
                // A failed request leaves the list as it is and stops the refresh indicator. A
                // failed later page steps pageNo back and closes load-more until the next refresh.
                if(result){
                    // The body is read as an object holding succourApplyList and total; a missing
                    // list counts as an empty page.
                    JSONObject dataJson = JSON.parseObject(resultMsg);
                    JSONArray applyLists = dataJson.getJSONArray("succourApplyList");
                    List<SuccourApply> applies;
                    if(applyLists!=null){
                        // Gson converts the list with a pattern of date, a literal T, then time,
                        // so applyDate is filled as a Date.
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        applies = gson.fromJson(applyLists.toJSONString(),new TypeToken<List<SuccourApply>>(){}.getType());
                    } else {
                        applies = new ArrayList<>();
                    }
                    // total counts records across all pages and is what handleLoadedData uses to
                    // detect the last page.
                    totalCount = dataJson.getInteger("total");
                    handleLoadedData(applies);
                } else {
                    if(mSwipeLayout!=null){
                        mSwipeLayout.setRefreshing(false);
                    }
                    if(pageNo>1){
                        pageNo=pageNo-1;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.execute();
    }

    private void handleLoadedData(List<SuccourApply> data) {
         // Page 1 replaces the adapter data and later pages are appended. loadedCount is then set
         // to the adapter's size.
         if(pageNo==1){
             adapter.setNewData(data);
        }else{
            adapter.notifyDataChangedAfterLoadMore(data,true);
        }
        loadedCount=adapter.getData().size();
        // The footer is removed on every load so the end marker is never added twice and goes away
        // after a refresh that leaves more pages.
        adapter.removeAllFooterView();
         if(mSwipeLayout!=null){
             mSwipeLayout.setRefreshing(false);
         }

        // Load-more is reopened on every load, then closed again below when nothing is left.
        adapter.openLoadMore(pageSize,true);
         // Example: with total 45 and pageSize 20, after page 3 the adapter holds 45 rows, and 45
         // >= 45 closes load-more and shows the footer; after page 2 it holds 40, so the else
         // branch runs.
         if(loadedCount>=totalCount){
             if(footerView==null) {
                 // Inflating through getContext fails once the fragment is detached and getContext
                 // returns null; the fallback inflates through MainActivity.instance instead.
                 try {
                     footerView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
                 } catch (Exception e) {
                     footerView = LayoutInflater.from(MainActivity.instance).inflate(R.layout.not_loading, null);
                 }
             }
             adapter.notifyDataChangedAfterLoadMore(false);
             adapter.addFooterView(footerView);
         }else{
             // loadMoreComplete is posted one second later through a Handler bound to the looper
             // of the thread running this callback.
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     adapter.loadMoreComplete();
                 }
             }, 1000);
         }
    }

    //    幫扶記錄列表數據源
    public class DifficultHelpAdapter extends BaseQuickAdapter<SuccourApply> {
        final DifficultHelpAllFragment fragment = DifficultHelpAllFragment.this;
        public DifficultHelpAdapter(List<SuccourApply> data) {
            // Each row inflates item_difhelp.
            super(R.layout.item_difhelp, data);
        }
        @Override
        protected void convert( BaseViewHolder helper, SuccourApply item) {
           String applyEmpName = item.getApplyEmpName();
            String applyNo = item.getApplyNo();
            String empName = item.getEmpName();
            Date applyDate = item.getApplyDate();
            String checkMoney = item.getCheckMoney();
            String succourReason = item.getSuccourReason();
            String succourType = item.getSuccourType();
            String succourState = item.getState();
            // Dates show as year, month and day with Chinese unit characters.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            LinearLayout desclinear = helper.getView(R.id.desclinear);
            TextView miaoshutxt = helper.getView(R.id.miaoshutxt);
            LinearLayout rejectlinear = helper.getView(R.id.rejectlinear);
            TextView rejectdesc = helper.getView(R.id.rejectdesc);
            TextView diff_delete = helper.getView(R.id.diff_delete);
            // Only types 1 and 3 show the description block, each with its own label; the single |
            // evaluates both equals calls but gives the same result as ||.
            if ("1".equals(succourType)|"3".equals(succourType)){
                desclinear.setVisibility(View.VISIBLE);
                if ("1".equals(succourType)){
                    miaoshutxt.setText("困難描述:");
                }else  if ("3".equals(succourType)){
                    miaoshutxt.setText("慰問原因:");
                }
            }else {
                desclinear.setVisibility(View.GONE);
            }
            // 刪除按鈕顯示
            if (item.getStaffHospitalVisit() !=null&&item.getStaffHospitalVisit().getHospitalVisitRecord()!=null &&
                    !"0".equals(item.getStaffHospitalVisit().getHospitalVisitRecord().getState()) &&
                            !"X".equals(item.getStaffHospitalVisit().getHospitalVisitRecord().getState())){
                diff_delete.setVisibility(View.GONE);
            } else if(!("X".equals(succourState)|"0".equals(succourState))){
                diff_delete.setVisibility(View.GONE);
            }else {
                diff_delete.setVisibility(View.VISIBLE);
            }
            // The reject row appears only for state X with a non-empty reason; the text is cleared
            // when hidden so a reused row keeps no old reason.
            if ("X".equals(succourState)){
                if (item.getRejectReason() !=null && !"".equals(item.getRejectReason())){
                    rejectlinear.setVisibility(View.VISIBLE);
                    rejectdesc.setText(item.getRejectReason());
                }else {
                    rejectlinear.setVisibility(View.GONE);
                    rejectdesc.setText("");
                }
            }else {
                rejectlinear.setVisibility(View.GONE);
            }
            // 刪除按鈕監聽
            diff_delete.setOnClickListener(new DifficultHelpDeleteClickListener(DifficultHelpAdapter.this,helper, diff_delete, item));
            // 幫扶記錄進度條
            HorizontalStepView stepsView = helper.getView(R.id.difjindu);
            // Step labels are rebuilt for each row; the first label reads reject for state X and
            // open otherwise.
            ArrayList<String> apptext = new ArrayList<>();
            // 進度條當前位置
            int select = 0;
            // 特困員工 || 直屬親屬
            if (("1".equals(item.getSuccourType())|"2".equals(item.getSuccourType()))) {
                if ("0".equals(succourState) | "X".equals(succourState)) {
                    select = 0;
                } else if ("S".equals(succourState)) {
                    select = 1;
                } else if ("2".equals(succourState)) {
                    select = 2;
                } else if ("4".equals(succourState) | "3".equals(succourState)) {
                    select = 3;
                }
                if ("X".equals(succourState)){
                    apptext.add("駁回");
                }else {
                    apptext.add("開立");
                }
                apptext.add("簽核中");
                apptext.add("經管結報中");
                apptext.add("結案");
            }else if("7".equals(item.getSuccourType())){
                if ("X".equals(succourState)){
                    apptext.add("駁回");
                }else {
                    apptext.add("開立");
                }
                apptext.add("簽核中");
                apptext.add("核准");
                if ("0".equals(succourState) | "X".equals(succourState)) {
                    select = 0;
                } else if ("S".equals(succourState)) {
                    select = 1;
                } else if ("2".equals(succourState)) {
                    select = 2;
                }
            } else {
                if ("0".equals(succourState) | "X".equals(succourState)) {
                    select = 0;
                } else if ("S".equals(succourState)) {
                    select = 1;
                } else if ("2".equals(succourState)) {
                    select = 2;
                } else if ("W".equals(succourState) || "3".equals(succourState)) {
                    select = 3;
                } else if ("4".equals(succourState)) {
                    select = 4;
                }
                if ("X".equals(succourState)){
                    apptext.add("駁回");
                }else {
                    apptext.add("開立");
                }
                apptext.add("簽核中");
                apptext.add("經管結報中");
                apptext.add("現金領取");
                apptext.add("結案");

            }
            // Both the step position and the raw state are passed to the step view, followed by
            // its labels, colours and icons.
            stepsView.setStepsViewIndicatorComplectingPosition(select, succourState)
                    .setStepViewTexts(apptext)//總步驟
                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(DifficultHelpAllFragment.this.getActivity(), android.R.color.white))//設置StepsViewIndicator完成線的顏色
                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(DifficultHelpAllFragment.this.getActivity(), R.color.grey_6))//設置StepsViewIndicator未完成線的顏色
                    .setStepViewComplectedTextColor(ContextCompat.getColor(DifficultHelpAllFragment.this.getActivity(), R.color.black))//設置StepsView text完成線的顏色
                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(DifficultHelpAllFragment.this.getActivity(), R.color.grey_8))//設置StepsView text未完成線的顏色
                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(DifficultHelpAllFragment.this.getActivity(), R.drawable.link_gary_circle_two))//設置StepsViewIndicator CompleteIcon
                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(DifficultHelpAllFragment.this.getActivity(), R.drawable.link_black_circle_two))//設置StepsViewIndicator DefaultIcon
                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(DifficultHelpAllFragment.this.getActivity(), R.drawable.link_green_circle));//設置StepsViewIndicator AttentionIcon

            // Null fields show blank, except checkMoney, which shows a placeholder text; the
            // object line joins employee number and name with a dash.
            helper.setText(R.id.difpeople,applyNo!=null ? UiHelper.concatThreeStrings(applyNo, " - ", applyEmpName):"")
                    .setText(R.id.difdate,applyDate!=null ? simpleDateFormat.format(applyDate):"")
                    .setText(R.id.difobject,empName !=null ?item.getEmpNo() + "-" + empName:"")
                    .setText(R.id.difprice,checkMoney!=null ? checkMoney:"暫無")
                    .setText(R.id.difdesc,succourReason!=null ? succourReason : "");
        }

        /**
         * Posts the apply id and type to the delete endpoint. On success it removes the row at
         * adapterPosition from the data, re-enables the button and sets the hosting activity's
         * result to OK. On failure it only re-enables the button.
         */
        public void deleteApply(String type, Long succourApplyId, int adapterPosition, TextView diffDelete) {
            //設置參數
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                    RequestType.POST,
                    Urls.deleteSucApplyByApplyId.getValue(),
                    new HashMap<String, Object>() {{
                        put("succourApplyId", succourApplyId);
                        put("succourType",type);
                    }},
                    null,
                    AppUtil.getToken(mContext),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
                            if (result) {
                                notifyItemRemoved(adapterPosition);
                                getData().remove(adapterPosition);
                                diffDelete.setEnabled(true);
                                // 設置返回值
                                getActivity().setResult(Activity.RESULT_OK);
                                Toast.makeText(mContext,"刪除成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                diffDelete.setEnabled(true);
                            }
                        }
                    });
            //發送請求
            HttpRequestHelper.sendRequest(mContext, options);

        }
    }
}
