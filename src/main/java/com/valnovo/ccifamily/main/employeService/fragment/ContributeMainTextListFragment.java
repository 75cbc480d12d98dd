/*
 * Shows a paged, pull-up-to-load list of contribution records fetched by GET from the
 * queryContributeRecordByTypeNo endpoint, and opens ContributeMainTextActivity with a tapped
 * record as JSON. initListeners binds the list view and creates contributeList, which the
 * ContributeMineAdapter displays, and onActivityCreated then requests the first page. Each pull-up
 * works out a next page number from the adapter's count and calls loadPage, which passes the
 * response to ContributeListCallback together with a completion callback. updateFooter either
 * writes a page label into the pull-up footer or, once every record is loaded, disables pulling
 * and appends a tagged "no more data" footer, which loadPage removes again when page 1 is
 * reloaded.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.BaseProperties;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeMineAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import app.common.UiHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ContributeMainTextListFragment extends BaseToolbarFragment {

    @BindView(R.id.item_list_view)
    PullToRefreshListView mListView;

    private Unbinder unbinder;
    /**
     * Created in initListeners and handed to the adapter, so the adapter shows what this list
     * holds; it also locates footer rows in loadPage and maps clicks to records.
     */
    List<ContributeUserInfo> contributeList;

    /**
     * Sent as the page parameter of every request and shown in the footer label.
     */
    int pageNo = 1;
    private int pageSize = 20;

    /**
     * Static and given the fragment explicitly, so it reads contributeList, pageNo and pageSize
     * from that instance. The total comes from the first loaded record's getTotalCount, and is 0
     * when the list is empty, which sends an empty list into the "no more data" branch.
     */
    static void updateFooter(ContributeMainTextListFragment fragment) {
        //分页页数放到刷新的footer部分
        int totalCount = fragment.contributeList.size() == 0 ? 0 : fragment.contributeList.get(0).getTotalCount();
        if (totalCount > fragment.contributeList.size()) {
            // The page count is a ceiling division: 45 records in total with pageSize 20 gives (45
            // + 19) / 20 = 3 pages.
            StringBuffer label = new StringBuffer("第").append(fragment.pageNo).append("页/共")
                    .append((totalCount + fragment.pageSize - 1) / fragment.pageSize).append("页");
            fragment.mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label.toString());
        } else {
            // DISABLED blocks further pull-up loads until loadPage(1) sets PULL_FROM_END again.
            fragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            LinearLayout addFootLayout = new LinearLayout(fragment.getActivity());
            // loadPage identifies this footer among the list's footer views by this tag when it
            // removes it.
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
            // Passing false for isSelectable keeps the footer from acting as a clickable row.
            fragment.mListView.getRefreshableView().addFooterView(addFootLayout, null, false);
        }
    }

    /**
     * The pageNo argument only decides whether the footer reset runs; the request sends the fields
     * pageNo and pageSize. cb may be null, as it is from onActivityCreated, and is passed on to
     * ContributeListCallback.
     */
    @SuppressLint("NewApi")
    private void loadPage(int pageNo, final CommonActionHelper.VoidCallback cb) {
        ListView listView = this.mListView.getRefreshableView();
        // Reloading from page 1 re-enables pull-up and removes the footer left by updateFooter, so
        // a new end footer is not stacked on an old one.
        if (pageNo==1) {
            //重新刷新列表，pageNo为1，重置prlv的FooterViews
            this.mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // In a HeaderViewListAdapter the footer rows follow the headers and the data rows, so
            // footer i sits at contributeList.size() + header count + i; for example, 2 records
            // and 1 header put the first footer at position 3.
            if(listView.getHeaderViewsCount()>0){
                ListAdapter listAdapter = listView.getAdapter();
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                for (int i = 0; i < listView.getFooterViewsCount(); i++) {
                    // For a footer position, getView returns the footer view itself, so its tag
                    // can be checked.
                    View count = headerViewListAdapter.getView(contributeList.size()+listView.getHeaderViewsCount()+i,null,null);
                    if ("footernomoremsg".equals(count.getTag())) {
                        listView.removeFooterView(count);
                        // At most one tagged footer is removed per reset.
                        break;
                    }
                }
            }else{
                // Without headers, the footer positions are taken to start right after the
                // records, at contributeList.size() + i.
                ContributeMineAdapter adapter = (ContributeMineAdapter) listView.getAdapter();
                for (int i = 0; i < listView.getFooterViewsCount(); i++) {
                    View count = adapter.getView(contributeList.size()+i,null,null);
                    if ("footernomoremsg".equals(count.getTag())) {
                        listView.removeFooterView(count);
                        break;
                    }
                }
            }
        }
        String url = Urls.queryContributeRecordByTypeNo.getValue();
        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.get();
        httpRequestBuilder.setUrl(url);
        httpRequestBuilder.addParam("page", this.pageNo);
        httpRequestBuilder.addParam("pageSize", this.pageSize);
        httpRequestBuilder.addParam("typeNo", null);
        httpRequestBuilder.setToken(AppUtil.getToken(getActivity()));
        httpRequestBuilder.setCallback(new ContributeListCallback(ContributeMainTextListFragment.this, cb));
        httpRequestBuilder.execute();
    }

    @Override
    protected void initListeners() {
        // The Unbinder is kept so onDestroy can clear the bound view.
        unbinder = ButterKnife.bind(this, getContentView());
        contributeList = new ArrayList<>();
        mListView.setAdapter(new ContributeMineAdapter(getActivity(), contributeList));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                //计算后一页
                ContributeMineAdapter contributeAdapter = (ContributeMineAdapter) ((HeaderViewListAdapter) mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
                // Next page is the number of pages already loaded, rounding up, plus one: 40
                // records with pageSize 20 give (40 + 19) / 20 + 1 = 3, and 45 records give 3 + 1
                // = 4.
                int curPageNo = (contributeAdapter.getCount() + pageSize - 1) / pageSize + 1;
                loadPage(curPageNo, new CommonActionHelper.VoidCallback() {

                    @Override
                    public void onComplete() {
                        // Stops the pull-up loading indicator when ContributeListCallback runs
                        // this completion.
                        refreshView.onRefreshComplete();
                    }
                });
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position counts header views, so subtracting them gives the index into
                // contributeList.
                int index = position - mListView.getRefreshableView().getHeaderViewsCount();
                BaseProperties contributeUserInfo = contributeList.get(index);
                // rowCount is set to the raw list position, header views included, before the
                // record is serialised.
                contributeUserInfo.setRowCount(position);

                // The record is passed as a fastjson string under the "jsonStr" extra, and it is
                // started with startActivity, so no result comes back to this fragment.
                String jsonStr = JSON.toJSONString(contributeUserInfo);
                Intent intent = new Intent(getActivity(),ContributeMainTextActivity.class);
                intent.putExtra("jsonStr",jsonStr);
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pub_image_fragment_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load passes no completion callback because no pull gesture is in progress;
        // loadPage dereferences mListView and contributeList, so both must already be set.
        loadPage(pageNo, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if initListeners never ran, hence the check.
        if(unbinder!=null)
            unbinder.unbind();
    }
}
