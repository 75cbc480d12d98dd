/*
 * Applies one page of public notice search results to a pull-to-refresh list. Page 1 replaces
 * fragment.notices, later pages append to it, and the wrapped adapter is then notified. The total
 * count carried by the first notice decides the next step. Either the pager label is updated, or
 * pulling is switched off and a no-more-data footer is added.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.UiHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class SearchPubNoticeLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SearchPubNoticeFragment fragment;

    final SearchPubNoticeFragment.PubNoticeQueryCallback refreshHolder;

    /**
     * The page this reply belongs to; 1 means a refresh, higher values mean a load-more.
     */
    final int page;

    SearchPubNoticeLoadCallback(SearchPubNoticeFragment fragment, SearchPubNoticeFragment.PubNoticeQueryCallback refreshHolder, int finalPage) {
        this.fragment = fragment;
        this.refreshHolder = refreshHolder;
        this.page = finalPage;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {

        // The refresh indicator is stopped before the success check, so it also stops when the
        // request fails.
        if (refreshHolder != null) {
            refreshHolder.onRefreshComplete();
        }
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // Gson returns null when the data string is missing, and the check below treats that
            // like an empty page.
            List<PubNotice> noticeData = gson.fromJson(jsonObject.getString("data"),
                    new TypeToken<List<PubNotice>>() {
                    }.getType());
            if (noticeData == null || noticeData.size() <= 0) {
                // An empty first page clears earlier results; an empty later page leaves the list
                // untouched.
                if (page == 1) {
                    fragment.notices.clear();
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.resultList
                            .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            } else {
                // Both branches end by notifying the BaseAdapter wrapped inside the list's
                // HeaderViewListAdapter, which the cast requires the list view to have.
                if (page == 1) {
                    // 刷新
                    fragment.notices.clear();
                    fragment.notices.addAll(noticeData);
                } else {
                    // 加载更多
                    for (PubNotice _hr : noticeData) {
                        fragment.notices.add(_hr);
                    }
                }
                ((BaseAdapter) ((HeaderViewListAdapter) fragment.resultList
                        .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                if (page > 1) {
                    ListView mListView = fragment.resultList.getRefreshableView();
                    // On a load-more only, the list scrolls 10 positions down to bring the
                    // appended rows into view.
                    mListView.smoothScrollByOffset(10);
                }
            }

            // The total is read from the first notice only; with no notices it is 0, so the else
            // branch runs.
            int total = fragment.notices.size() == 0 ? 0 : fragment.notices.get(0).getTotalCount();
            if (total > fragment.notices.size()) {
                StringBuffer label = new StringBuffer("第").append(page).append("页/共")
                        .append((total + 5 - 1) / 5).append("页");
                fragment.resultList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label.toString());
            } else {
                // Once all results are loaded, pulling is disabled and a non-selectable footer
                // tagged footernomoremsg is added.
                fragment.resultList.setMode(PullToRefreshBase.Mode.DISABLED);
                LinearLayout nofMoreLayout = new LinearLayout(fragment.getActivity());
                nofMoreLayout.setTag("footernomoremsg");
                nofMoreLayout.setBackgroundColor(fragment.getResources().getColor(R.color.light_grey));
                ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nofMoreLayout.setLayoutParams(params);
                nofMoreLayout.setGravity(Gravity.CENTER);
                nofMoreLayout.setPadding(10, 10, 10, 10);
                TextView nofMoretextView = new TextView(fragment.getActivity());
                UiHelper.setupTextView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, nofMoretextView, 16.0F, "无更多数据");
                nofMoreLayout.addView(nofMoretextView);
                fragment.resultList.getRefreshableView().addFooterView(nofMoreLayout, null, false);
            }
        }
    }
}
