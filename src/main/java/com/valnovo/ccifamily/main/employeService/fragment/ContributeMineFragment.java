/*
 * Shows an employee's contributions as a paged pull-up list with two tabs, all records and
 * excellent records, selected by showExcellent. loadPage chooses the endpoint, the employee number
 * and the response callback from showExcellent and empNo, and on page 1 it also clears the "no
 * more data" footer. Pull-up works out the next page from the adapter count, tab clicks reset to
 * page 1, and updateFooter either labels the page or closes the list, based on items and
 * getTotalCount. Tapping a record opens ContributeMainTextActivity with the record as JSON, and
 * onActivityResult merges an edited record back through its rowCount.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeMineAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import app.common.UiHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ContributeMineFragment extends BaseToolbarFragment {

    @BindView(R.id.item_list_view)
    PullToRefreshListView mListView;
    @BindView(R.id.article_all_count)
    TextView mArticleAllCount;
    @BindView(R.id.article_all)
    TextView mArticleAll;
    @BindView(R.id.article_all_underline)
    View mArticleAllUnderline;
    @BindView(R.id.article_choice_count)
    TextView mArticleChoiceCount;
    @BindView(R.id.article_choice)
    TextView mArticleChoice;
    @BindView(R.id.article_choice_underline)
    View mArticleChoiceUnderline;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    /**
     * When null, the all tab queries queryContributeRecordByEmpNo with a null empNo, and the
     * excellent tab uses the logged-in user's number. When set, the all tab queries
     * queryContributeByStatus and both tabs send this value.
     */
    public String empNo;

    /**
     * Sent as the page parameter of every request and shown in the footer label.
     */
    int pageNo = 1;
    private int pageSize = 10;
    int loadCount = 0;


    /**
     * 0 selects the all-records query with MineListCallback, and 1 selects the excellent query
     * with ChoiceListCallback; loadPage reads it while building each request.
     */
    int showExcellent = 0;
    private ContributeMineAdapter adapter;

    /**
     * Shared with the adapter, which shows this list; also used to find footer rows in loadPage
     * and to map clicks to records.
     */
    List<ContributeUserInfo> items = new ArrayList<>();

    /**
     * Reads items, pageNo and pageSize from the given fragment. The total comes from the first
     * record, and is 0 if the list is empty, so an empty list gets a disabled pull and the "no
     * more data" footer; 25 records in total with pageSize 10 gives (25 + 9) / 10 = 3 pages.
     */
    static void updateFooter(ContributeMineFragment fragment) {
        //分页页数放到刷新的footer部分
        int totalCount = fragment.items.size() == 0 ? 0 : fragment.items.get(0).getTotalCount();
        if (totalCount > fragment.items.size()) {
            StringBuffer label = new StringBuffer("第").append(fragment.pageNo).append("页/共")
                    .append((totalCount + fragment.pageSize - 1) / fragment.pageSize).append("页");
            fragment.mListView.getLoadingLayoutProxy(false,true).setLastUpdatedLabel(label.toString());
        } else {
            // Pull-up stays disabled until loadPage(1) sets PULL_FROM_END again.
            fragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            LinearLayout addFootLayout = new LinearLayout(fragment.getActivity());
            // loadPage finds and removes this footer by this tag.
            addFootLayout.setTag("footernomoremsg");
            addFootLayout.setBackgroundColor(fragment.getResources().getColor(R.color.light_grey));
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addFootLayout.setLayoutParams(params);
            addFootLayout.setGravity(Gravity.CENTER);
            addFootLayout.setPadding(10, 10, 10, 10);
            TextView textView = new TextView(fragment.getActivity());
            UiHelper.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    textView, 16f, "无更多数据");
            addFootLayout.addView(textView);
            fragment.mListView.getRefreshableView().addFooterView(addFootLayout, null, false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        // Binding must run before the adapter and listeners are set, since mListView and the tab
        // views are null until then.
        ButterKnife.bind(this, getContentView());
        adapter = new ContributeMineAdapter(getActivity(), items);
        mListView.setAdapter(adapter);
        //设置当列表为空时显示的内容
        mListView.setEmptyView(mEmptyText);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //计算后一页
                ContributeMineAdapter contributeMineAdapter = (ContributeMineAdapter) ((HeaderViewListAdapter) mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
                // With 30 loaded records, (30 + 9) / 10 + 1 = 4; with 25 records it is also 3 + 1
                // = 4.
                int curPageNo = (contributeMineAdapter.getCount() + pageSize - 1) / pageSize + 1;
                loadPage(curPageNo);
            }
        });

        //条目点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count turns the list position into an index into items.
                int index = position - mListView.getRefreshableView().getHeaderViewsCount();
                ContributeUserInfo contributeUserInfo = items.get(index);
                // rowCount holds the index into items, which onActivityResult passes to
                // adapter.getItem to find the same record again.
                contributeUserInfo.setRowCount(index);
                String jsonStr = JSON.toJSONString(contributeUserInfo);
                Intent intent = new Intent(getActivity(),ContributeMainTextActivity.class);
                intent.putExtra("jsonStr",jsonStr);
                getActivity().startActivity(intent);
            }
        });

        // loadPage reads showExcellent while it builds the request, so the first call queries
        // excellent records and the second queries all records; the flag ends at 0, so later
        // pull-ups load the all list.
        showExcellent = 1;
        loadPage(pageNo);
        showExcellent = 0;
        loadPage(pageNo);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.es_contribute_mine, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 306 and 309 with returned data are handled: the returned record's
        // rowCount selects the adapter item, which is updated in place and redrawn.
        if ((requestCode == 306 || requestCode == 309) && data != null) {
            String jsonStr = data.getStringExtra("jsonStr");
            ContributeUserInfo contributeUserInfo = JSON.parseObject(jsonStr, ContributeUserInfo.class);
            ContributeUserInfo userInfo = adapter.getItem(contributeUserInfo.getRowCount());
            userInfo.updateData(contributeUserInfo);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both tab areas share this handler; each case recolours the tabs, moves the underline, resets
     * pageNo and sets showExcellent before reloading page 1.
     */
    @OnClick({R.id.article_all_layout, R.id.article_choice_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_all_layout:
                mArticleAllCount.setTextColor(Color.BLUE);
                mArticleChoiceCount.setTextColor(Color.BLACK);
                mArticleAll.setTextColor(Color.BLUE);
                mArticleChoice.setTextColor(Color.BLACK);
                mArticleAllUnderline.setVisibility(View.VISIBLE);
                mArticleChoiceUnderline.setVisibility(View.GONE);
                // pageNo and showExcellent must be set before loadPage, because it reads both
                // fields when building the request.
                pageNo = 1;
                showExcellent = 0;
                loadPage(1);
                break;
            case R.id.article_choice_layout:
                mArticleAllCount.setTextColor(Color.BLACK);
                mArticleChoiceCount.setTextColor(Color.BLUE);
                mArticleAll.setTextColor(Color.BLACK);
                mArticleChoice.setTextColor(Color.BLUE);
                mArticleAllUnderline.setVisibility(View.GONE);
                mArticleChoiceUnderline.setVisibility(View.VISIBLE);
                pageNo = 1;
                showExcellent = 1;
                loadPage(1);
                break;
        }
    }

    /**
     * The argument only decides whether the footer reset runs; the request sends the fields pageNo
     * and pageSize, and the response goes to a callback that receives this fragment.
     */
    public void loadPage(int pageNo) {
        ListView listView = mListView.getRefreshableView();
        // Page 1 re-enables pull-up and removes the "no more data" footer left by updateFooter.
        if (pageNo==1) {
            //重新刷新列表，pageNo为1，重置prlv的FooterViews
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if(listView.getHeaderViewsCount()>0){
                ListAdapter listAdapter = listView.getAdapter();
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                for (int i = 0; i < listView.getFooterViewsCount(); i++) {
                    // Footer i sits after the headers and the data rows: with 3 items and 1
                    // header, the first footer is at position 4.
                    View count = headerViewListAdapter.getView(items.size()+listView.getHeaderViewsCount()+i,null,null);
                    if ("footernomoremsg".equals(count.getTag())) {
                        listView.removeFooterView(count);
                        break;
                    }
                }
            }else{
                ContributeMineAdapter adapter1 = (ContributeMineAdapter) listView.getAdapter();
                for (int i = 0; i < listView.getFooterViewsCount(); i++) {
                    // Without headers, the footer positions are taken to start right after the
                    // items.
                    View count = adapter1.getView(items.size()+i,null,null);
                    if ("footernomoremsg".equals(count.getTag())) {
                        listView.removeFooterView(count);
                        break;
                    }
                }
            }
        }
        if(showExcellent == 0) {
            String url = null;
            // A set empNo selects queryContributeByStatus; a null one selects
            // queryContributeRecordByEmpNo, and empNo is then sent as null.
            if(empNo != null) {
                url = Urls.queryContributeByStatus.getValue();
            } else {
                url = Urls.queryContributeRecordByEmpNo.getValue();
            }
            HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            httpRequestBuilder.post();
            httpRequestBuilder.setUrl(url);
            httpRequestBuilder.addParam("page", this.pageNo);
            httpRequestBuilder.addParam("pageSize", this.pageSize);
            httpRequestBuilder.addParam("empNo", empNo);
            httpRequestBuilder.setToken(AppUtil.getToken(getActivity()));
            httpRequestBuilder.setCallback(new MineListCallback(ContributeMineFragment.this));
            httpRequestBuilder.execute();
        } else {
            String url = Urls.queryExcellentRecordByEmpNo.getValue();
            String empNoTemp = null;
            // In the excellent branch an employee number is always sent, since loadLoginUser
            // supplies one when empNo is null.
            if(empNo == null) {
                empNoTemp = AppUtil.loadLoginUser(getActivity()).getEmpNo();
            } else {
                empNoTemp = empNo;
            }
            HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            httpRequestBuilder.post();
            httpRequestBuilder.setUrl(url);
            httpRequestBuilder.addParam("page", this.pageNo);
            httpRequestBuilder.addParam("pageSize", this.pageSize);
            httpRequestBuilder.addParam("empNo", empNoTemp);
            httpRequestBuilder.setToken(AppUtil.getToken(getActivity()));
            httpRequestBuilder.setCallback(new ChoiceListCallback(ContributeMineFragment.this));
            httpRequestBuilder.execute();
        }
    }
}
