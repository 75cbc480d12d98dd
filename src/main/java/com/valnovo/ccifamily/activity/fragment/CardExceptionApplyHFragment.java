/*
 * Shows swipe-card exception records one page at a time in a pull-to-refresh list, and lets the
 * user reload them or page through them. onCreate builds the two record lists. onCreateView hands
 * cardExceptions to a CardExceptionAdapter, attaches the refresh, click and multi-choice
 * listeners, and starts the first load. loadCardExceptions requests page pageNo with the stored
 * token; its callback refills the list in place, marks each record, rebuilds pendingExceptions,
 * and then shows either a page label or a no-more-data footer. The adapter reads the same list
 * object, so after changing it the callback only has to notify the adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.CardExceptionAdapter;
import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class CardExceptionApplyHFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper. Its inner ListView wraps the adapter in a HeaderViewListAdapter,
     * which the load code unwraps.
     */
    PullToRefreshListView listView;
    /**
     * Records of the page last loaded. The list is created in onCreate and shared by reference
     * with the adapter, so it is cleared and refilled, never replaced.
     */
    List<CardException> cardExceptions;
    /**
     * Records of the current page whose apply status is "0" or "X". It is rebuilt together with
     * cardExceptions on each successful load.
     */
    List<CardException> pendingExceptions;
    /**
     * One-based page number sent as "page". A failed request steps it back by one unless it is
     * already 1.
     */
    int pageNo = 1;
    private int pageSize = 10;

    public void loadCardExceptions() {
        // Turns pulling from both ends back on, since reaching the last page earlier may have
        // limited the list to pull-from-start.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        HeaderViewListAdapter hvla = (HeaderViewListAdapter) listView.getRefreshableView().getAdapter();
        int headerCnt = listView.getRefreshableView().getHeaderViewsCount();
        int footerCnt = listView.getRefreshableView().getFooterViewsCount();
        int cnt = ((CardExceptionAdapter) hvla.getWrappedAdapter()).getCount();
        // In the wrapped adapter, headers come first, then data rows, then footers. This loop
        // walks from the last data row to the last footer and removes only the view tagged
        // footernomoremsg, which the callback adds when no pages remain, so an old footer does not
        // stay under new data.
        if (footerCnt > 0) {
            for (int i = headerCnt + cnt - 1; i < headerCnt + cnt + footerCnt; i++) {
                View view = hvla.getView(i, null, null);
                if ("footernomoremsg".equals(view.getTag()))
                    listView.getRefreshableView().removeFooterView(view);
            }
        }

        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.showLoading();
        httpRequestBuilder.loadingMessage("刷卡异常信息加载中");

        httpRequestBuilder.addParam("page", pageNo);
        httpRequestBuilder.addParam("pageSize", pageSize);
        httpRequestBuilder.url(Urls.queryCardExcepts.getValue());
        httpRequestBuilder.needToken();
        httpRequestBuilder.token(AppUtil.getToken(getActivity()));

        httpRequestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resultJsonStr, HttpJsonAsyncOptions options) {
                // Ends the refresh animation first, whether the request succeeded or not.
                listView.onRefreshComplete();
                if (success) {
                    JSONObject jb = JSON.parseObject(resultJsonStr);
                    JSONArray jsonArray = jb.getJSONArray("cardException");
                    if (jsonArray != null) {
                        // Dates in the JSON use yyyy-MM-dd'T'HH:mm:ss, so Gson is built with that
                        // pattern to parse them into the bean.
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        List<CardException> cardExceptions =
                                gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<CardException>>() {
                                }.getType());
                        // Both lists are cleared only when there is something to clear, and then
                        // the new page is added, so the list holds only the current page and never
                        // accumulates pages.
                        if (CardExceptionApplyHFragment.this.cardExceptions != null && CardExceptionApplyHFragment.this.cardExceptions.size() > 0) {
                            CardExceptionApplyHFragment.this.pendingExceptions.clear();
                            CardExceptionApplyHFragment.this.cardExceptions.clear();
                        }
                        CardExceptionApplyHFragment.this.cardExceptions.addAll(cardExceptions);
                        for (CardException ce : CardExceptionApplyHFragment.this.cardExceptions) {
                            String cardExceptApplyStatus = ce.getCardExceptApplyStatus();
                            // isDeal is derived here: "N" when the record has no
                            // cardExceptApplyHId, "Y" otherwise.
                            if (ce.getCardExceptApplyHId() == null) {
                                ce.setIsDeal("N");
                            } else {
                                ce.setIsDeal("Y");
                            }
                            if ("0".equals(cardExceptApplyStatus)
                                    || "X".equals(cardExceptApplyStatus))
                                pendingExceptions.add(ce);
                        }

                        // An empty page counts as total 0, which always takes the no-more-data
                        // branch below.
                        int total = jsonArray.isEmpty() ? 0 : jb.getIntValue("total");

                        // More records remain when total is greater than the number of records up
                        // to and including this page. Example: total 23, pageSize 10, page 2 with
                        // 10 rows gives 23 > 20, so the label reads page 2 of (23+9)/10 = 3. Page
                        // 3 with 3 rows gives 23 > 23, which is false, so the footer is added.
                        if (total > (pageNo - 1) * pageSize + CardExceptionApplyHFragment.this.cardExceptions.size()) {
                            StringBuffer sb = new StringBuffer("第").append(pageNo).append("页/共").
                                    append((total +
                                            pageSize - 1) / pageSize).append("页");

                            listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
                        } else {
                            // At the last page only pull-from-start stays enabled, and a footer
                            // tagged footernomoremsg shows the no-more-data text. That tag is what
                            // the removal loop at the start of a load looks for.
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            LinearLayout finalLayout = new LinearLayout(getActivity());
                            finalLayout.setTag("footernomoremsg");
                            finalLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                            finalLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                            finalLayout.setGravity(Gravity.CENTER);
                            finalLayout.setPadding(10, 10, 10, 10);
                            TextView textView1 = new TextView(getActivity());
                            UiHelper.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, textView1, 16f, "无更多数据");
                            finalLayout.addView(textView1);

                            listView.getRefreshableView().addFooterView(finalLayout, null, false);
                        }

                        // A first-page load stamps the header's last-updated label with the
                        // current time. A later page instead nudges the list by 20 pixels over
                        // 1500 ms.
                        if (pageNo == 1) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.CHINA);
                            UiHelper.setLastUpdatedNow(sdf, UiHelper.newBuilderFromString("上次更新:"), listView.getLoadingLayoutProxy(true, false));
                        } else {
                            listView.getRefreshableView().smoothScrollBy(20, 1500);
                        }
                        HeaderViewListAdapter vla = (HeaderViewListAdapter) listView.getRefreshableView().getAdapter();
                        BaseAdapter ca = (BaseAdapter) vla.getWrappedAdapter();

                        // Notifies the unwrapped adapter, which already holds the changed list.
                        ca.notifyDataSetChanged();
                    }
                } else if (pageNo > 1) {
                    // On failure past the first page, the page number steps back by one. A success
                    // whose cardException array is null changes nothing at all.
                    pageNo--;
                }
            }
        });

        httpRequestBuilder.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_card_exception_apply_h, container, false);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.card_exception_h_list);
        // The adapter gets the same list instance that the callback refills, which is why onCreate
        // must have created it first.
        listView.setAdapter(new CardExceptionAdapter(getActivity(), cardExceptions));

        TextView view = new TextView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_font));
        view.setTextSize(16f);
        view.setText(getString(R.string.no_data));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        // The no-data text view is shown whenever the adapter is empty.
        listView.setEmptyView(view);

        listView.setOnRefreshListener(new CardExceptionPullListener(CardExceptionApplyHFragment.this));
        listView.setOnItemClickListener(new CardExceptionItemClickListener(CardExceptionApplyHFragment.this));

        ListView listV = listView.getRefreshableView();
        // Multi-choice modal mode lets a long press start a selection, which
        // CardExceptionChoiceListener handles.
        listV.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listV.setMultiChoiceModeListener(new CardExceptionChoiceListener(CardExceptionApplyHFragment.this, listV));

        loadCardExceptions();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 that carries data resets to the first page and
        // reloads. Any other result leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null) {
            pageNo = 1;
            loadCardExceptions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("刷卡异常记录");

        //菜单栏被点击时调用onCreateOptionsMenu方法
        setHasOptionsMenu(true);
        // Both lists are created here because onCreate runs before onCreateView, which passes
        // cardExceptions to the adapter.
        cardExceptions = new ArrayList<CardException>();
        pendingExceptions = new ArrayList<CardException>();
    }
}
