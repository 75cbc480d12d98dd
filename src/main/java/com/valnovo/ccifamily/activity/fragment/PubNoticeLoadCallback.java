/*
 * Appends one page of public notices to a pull-to-refresh list and updates its paging state. On
 * success the data array is parsed and the notices are added to the fragment's per-tag list and to
 * the adapter. The loaded count is then compared with the totals: at the end, pull-up loading is
 * turned off and a footer is added, and otherwise the bottom loading layout shows a page label.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.PubNoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

class PubNoticeLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PubNoticeAdapter adapter;
    final PubNoticeFragment.LoadCallback callback;
    final PubNoticeFragment fragment;
    final ListView listView;
    final PullToRefreshListView pullView;
    final int startIndex;
    final String tag;
    final int totalCount;
    final int totalPage;
    final int visiblePage;

    PubNoticeLoadCallback(PubNoticeFragment fragment, PubNoticeFragment.LoadCallback callback, String tag, PubNoticeAdapter adapter, ListView listView, int startIndex, int totalCount, int visiblePage, int totalPage, PullToRefreshListView pullView) {
        this.fragment = fragment;
        this.callback = callback;
        this.tag = tag;
        this.adapter = adapter;
        this.listView = listView;
        this.startIndex = startIndex;
        this.totalCount = totalCount;
        this.visiblePage = visiblePage;
        this.totalPage = totalPage;
        this.pullView = pullView;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        // onFinished runs before the success check, so the caller is notified even when the
        // request fails.
        if (this.callback != null) {
            this.callback.onFinished();
        }
        if (success) {
            JSONObject jo = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            List<PubNotice> noticeList = gson.fromJson(jo.getString("data"), new TypeToken<List<PubNotice>>() {
            }.getType());
            if (noticeList != null && noticeList.size() > 0) {
                // When noticesByTitle already holds a list for this tag, the new page is appended
                // to that list in place.
                List<PubNotice> list = this.fragment.noticesByTitle.get(this.tag) != null ? this.fragment.noticesByTitle.get(this.tag) : new ArrayList<>();
                list.addAll(noticeList);
                for (PubNotice pubNotice : noticeList) {
                    this.adapter.getNotices().add(pubNotice);
                }
                this.adapter.notifyDataSetChanged();
                // After the rows are added, the list scrolls 20 pixels over 1000 milliseconds.
                this.listView.smoothScrollBy(20, 1000);
            }
            // count is the number of items loaded once this page is included. For example,
            // startIndex 20 plus a page of 10 gives 30, and with totalCount 30 the end branch
            // runs. That branch also runs whenever visiblePage is above totalPage, as with 4 and
            // 3, and a null list counts as 0.
            int count = this.startIndex + (noticeList == null ? 0 : noticeList.size());
            // nothing more to load: stop pull-up loading and show a "no more data" footer
            if (this.totalCount <= count || this.visiblePage > this.totalPage) {
                this.pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LinearLayout line = new LinearLayout(this.fragment.getActivity());
                line.setTag("footernomoremsg");
                line.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_grey));
                line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                line.setGravity(Gravity.CENTER);
                line.setPadding(10, 10, 10, 10);
                TextView nomoreText = new TextView(this.fragment.getActivity());
                UiHelper.setupTextView(-2, -2, nomoreText, 16.0f, "\u65e0\u66f4\u591a\u6570\u636e");
                line.addView(nomoreText);
                // Passing false for isSelectable keeps the footer from being selected or clicked,
                // and null attaches no data object to it.
                this.listView.addFooterView(line, null, false);
                return;
            }
            // The label places visiblePage and totalPage, for example 2 and 5, in that order
            // between fixed pieces of text.
            StringBuffer footerTextString = new StringBuffer("\u7b2c").append(this.visiblePage).append("\u9875/\u5171").append(this.totalPage).append("\u9875");
            // getLoadingLayoutProxy(false, true) applies the label only to the end, pull-up
            // loading layout and not to the start one.
            this.pullView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(footerTextString.toString());
        }
    }
}
