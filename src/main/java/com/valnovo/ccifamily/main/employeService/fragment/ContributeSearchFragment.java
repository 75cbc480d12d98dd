/*
 * Runs a keyword search over contributions and shows the results in a pull-up-to-load list, where
 * each row opens a detail screen. A search starts from the keyboard's search action, the search
 * button or searchByKeyword, and calls loadContributes with page 1. That call clears the previous
 * end-of-list footer and turns pull-up back on, and pulling up then requests the next page, worked
 * out from the adapter's row count. Each response replaces or extends userInfoList, stores its
 * page number in the field and ends in updateFooter, which either labels the page position or
 * turns loading off and adds a footer. The detail screen returns updated counters through
 * onActivityResult, which writes them into the row that was opened.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeMineAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ContributeSearchFragment extends BaseToolbarFragment {

    @BindView(R.id.item_list_view)
    PullToRefreshListView mListView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    @BindView(R.id.search_text)
    EditText mSearchText;

    /**
     * A new search resets this to 1, each non-empty page that loads stores its number here, and
     * updateFooter reads it for its label.
     */
    private int page = 1;
    /**
     * Sent as the request's pageSize, and also used to work out the next page in onPullUpToRefresh
     * and the total page count in updateFooter.
     */
    private int pageSize = 10;
    private ContributeMineAdapter listAdapter;
    /**
     * Handed to the adapter when it is built; loadContributes clears or appends to it and then
     * notifies the adapter, and item clicks index into it directly.
     */
    private List<ContributeUserInfo> userInfoList = new ArrayList<>();


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Binding must come first, since every line below uses the bound views.
        ButterKnife.bind(this,getContentView());
        listAdapter = new ContributeMineAdapter(getActivity(),userInfoList);
        mListView.setAdapter(listAdapter);
        // mEmptyText is shown in place of the list when the adapter has no rows, for example after
        // a page-1 search that found nothing.
        mListView.setEmptyView(mEmptyText);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The next page is one past the number of full or partial pages already shown,
                // counted from the wrapped adapter's rows. With 20 rows this gives (20 + 9) / 10 +
                // 1 = 3, and with 0 rows it gives (0 + 9) / 10 + 1 = 1. The cast requires the
                // list's adapter to be wrapped in a HeaderViewListAdapter.
                int p1 = (((ContributeMineAdapter)((HeaderViewListAdapter)mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).getCount() + pageSize - 1) / pageSize + 1;
                // Uses the trimmed search text, while the button and keyboard paths pass the text
                // as typed.
                loadContributes(p1, UiHelper.getTrimmedText(mSearchText), new CommonActionHelper.VoidCallback() {
                    @Override
                    public void onComplete() {
                        // Runs whether the request succeeded or not, so the pull-up indicator
                        // stops in both cases.
                        refreshView.onRefreshComplete();
                    }
                });
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the inner ListView include its header views, so subtracting them
                // gives the index into userInfoList; with one header, position 3 maps to item 2.
                int index = position - mListView.getRefreshableView().getHeaderViewsCount();
                ContributeUserInfo item = userInfoList.get(index);
                // The list index is stored in the item so the detail activity can hand it
                // back, and onActivityResult uses it to find the row to update.
                item.setRowCount(index);
                // The whole item goes to the detail activity as a fastjson string under the
                // "jsonStr" extra, and onActivityResult reads the same key back.
                String jsonStr = JSON.toJSONString(item);
                Intent intent = new Intent(getActivity(), ContributeMainTextActivity.class);
                intent.putExtra("jsonStr", jsonStr);
                // Request code 306 is the one onActivityResult matches.
                startActivityForResult(intent, 306);
            }
        });
        mSearchText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // passed over.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchByKeyword(mSearchText.getText() + "");
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // of it still runs.
                return false;
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.es_contribute_search, container,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled return leaves the list as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 306) {
            // rowCount is the index saved in onItemClick, so the four counters below land on the
            // row that was opened, as long as the list still holds the same rows at that index.
            ContributeUserInfo contributeUserInfo = JSON.parseObject(data.getStringExtra("jsonStr"), ContributeUserInfo.class);
            listAdapter.getItem(contributeUserInfo.getRowCount()).setScanNum(contributeUserInfo.getScanNum());
            listAdapter.getItem(contributeUserInfo.getRowCount()).setUserContNum(contributeUserInfo.getUserContNum());
            listAdapter.getItem(contributeUserInfo.getRowCount()).setUserPraiseNum(contributeUserInfo.getUserPraiseNum());
            listAdapter.getItem(contributeUserInfo.getRowCount()).setIsPraise(contributeUserInfo.getIsPraise());
            // A single notify after all four setters redraws the changed row.
            listAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.start_search, R.id.clear_search_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_search:
                // The field is reset before the request because an empty response never updates
                // it.
                page = 1;
                loadContributes(page, mSearchText.getText() + "", null);
                break;
            case R.id.clear_search_text:
                // Clearing the text does not reload; the current results stay until the next
                // search.
                mSearchText.setText("");
                break;
        }
    }

    @SuppressLint("NewApi")
    private void loadContributes(final int page,String keyword,
                                final CommonActionHelper.VoidCallback callback){
        // The keyboard is hidden on every load, including pull-up pages.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        ListView refreshableView = mListView.getRefreshableView();
        if (page == 1) {
            // updateFooter disables the mode once every row is loaded, so each new search has to
            // turn pull-up back on.
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            int count;
            // Remove the "no more data" footer left over from a previous search
            if (refreshableView.getHeaderViewsCount() > 0) {
                HeaderViewListAdapter listViewAdapter = (HeaderViewListAdapter) refreshableView.getAdapter();
                for (int i = 0; i < refreshableView.getFooterViewsCount(); i++) {
                    count = refreshableView.getHeaderViewsCount();
                    View v = listViewAdapter.getView(userInfoList.size() + count + i, null, null);
                    // The tag must match the one updateFooter sets, and at most one matching
                    // footer is removed per search.
                    if ("footernomoremsg".equals(v.getTag())) {
                        refreshableView.removeFooterView(v);
                        break;
                    }
                }
            } else {
                // With no header views, the adapter is cast to ContributeMineAdapter directly and
                // probed at the positions after the data rows.
                ContributeMineAdapter listViewAdapter = (ContributeMineAdapter) refreshableView.getAdapter();
                for (int i = 0; i < refreshableView.getFooterViewsCount(); i++) {
                    View v = listViewAdapter.getView(userInfoList.size() + i, null, null);
                    if ("footernomoremsg".equals(v.getTag())) {
                        refreshableView.removeFooterView(v);
                        break;
                    }
                }
            }
        }

        // The page parameter shadows the field here; a non-empty response copies it into the field.
        String url = Urls.queryContributeByCon.getValue();
        // A POST carrying page, pageSize and keyword, sent with the stored login token.
        HttpRequestBuilder builder = new HttpRequestBuilder(getActivity());
        builder.post();
        builder.setUrl(url);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addParam("keyword", keyword);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean result, String json,
                                         HttpJsonAsyncOptions httpJsonAsyncOptions) {
                        // A failed request changes nothing in the list and skips updateFooter;
                        // only the callback below still runs.
                        if (result) {
                            JSONObject jsonObj = JSON.parseObject(json);
                            // Rows arrive under "contributeUserInfoList", and re-serialising that
                            // array lets fastjson map each entry to ContributeUserInfo.
                            JSONArray contents = jsonObj.getJSONArray("contributeUserInfoList");
                            List<ContributeUserInfo> contributeInfoList = JSON.parseArray(JSON.toJSONString(contents),
                                    ContributeUserInfo.class);

                            // For a null or empty page, a page-1 search empties the list so old
                            // results do not remain, while a later page leaves both the list and
                            // the page field as they were.
                            if (contributeInfoList != null && contributeInfoList.size() > 0) {
                                if (page == 1) {
                                    userInfoList.clear();
                                    userInfoList.addAll(contributeInfoList);
                                } else {
                                    for (ContributeUserInfo contribute : contributeInfoList) {
                                        userInfoList.add(contribute);
                                    }
                                }
                                ((BaseAdapter) ((HeaderViewListAdapter) mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                ContributeSearchFragment.this.page = page;
                                if (page > 1) {
                                    // After appending, the list scrolls 10 positions toward the
                                    // new rows.
                                    mListView.getRefreshableView().smoothScrollByOffset(10);
                                }
                            } else {
                                if (page == 1) {
                                    userInfoList.clear();
                                    ((BaseAdapter) ((HeaderViewListAdapter) mListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                }
                            }

                            // Runs after both empty and non-empty results; a page-1 search with no
                            // hits gives a total of 0, so the footer is added and pull-up is
                            // disabled.
                            updateFooter(ContributeSearchFragment.this);

                        }

                        // This is null for searches, and onPullUpToRefresh passes one to stop its
                        // refresh animation.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
        builder.execute();
    }

    // Shows the page label while more rows remain, otherwise disables loading and adds a "no more data" footer
    static void updateFooter(ContributeSearchFragment ContributeSearchFragment) {
        // Each row is expected to carry the server's total hit count, so the first row's value is
        // used, and an empty list counts as 0.
        int totalRowCount = ContributeSearchFragment.userInfoList.size() == 0 ? 0 : ContributeSearchFragment.userInfoList.get(0).getTotalCount();
        // With pageSize 10, a total of 23 and 20 rows loaded shows page 2 of (23 + 9) / 10 = 3
        // pages; once all 23 rows are loaded, the else branch runs.
        if (totalRowCount > ContributeSearchFragment.userInfoList.size()) {
            StringBuffer count = new StringBuffer("第").append(ContributeSearchFragment.page).append("页/共");
            count.append((totalRowCount + ContributeSearchFragment.pageSize - 1) / ContributeSearchFragment.pageSize).append("页");
            // The label goes only on the bottom (pull-up) loading layout.
            ContributeSearchFragment.mListView.getLoadingLayoutProxy(false, true)
                    .setLastUpdatedLabel(count.toString());
        } else {
            // Further pull-up loads stay off until loadContributes sets PULL_FROM_END on the next
            // page-1 search.
            ContributeSearchFragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);

            LinearLayout footerNomoreMsg = new LinearLayout(ContributeSearchFragment.getActivity());
            // loadContributes finds this footer by its tag in order to remove it.
            footerNomoreMsg.setTag("footernomoremsg");
            footerNomoreMsg.setBackgroundColor(ContributeSearchFragment.getResources().getColor(R.color.light_grey));
            footerNomoreMsg.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            footerNomoreMsg.setGravity(Gravity.CENTER);
            footerNomoreMsg.setPadding(10, 10, 10, 10);
            TextView textView = new TextView(ContributeSearchFragment.getActivity());
            UiHelper.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, textView, 16, "无更多数据");
            footerNomoreMsg.addView(textView);
            // Passing false for isSelectable stops the footer from being clicked or selected as a
            // row.
            ContributeSearchFragment.mListView.getRefreshableView().addFooterView(footerNomoreMsg, null, false);
        }
    }

    /**
     * Starts a page-1 search for the given keyword without touching the page field;
     * loadContributes sets the field only when results arrive.
     */
    public void searchByKeyword(String keyword){
        loadContributes(1,keyword,null);
    }
}
