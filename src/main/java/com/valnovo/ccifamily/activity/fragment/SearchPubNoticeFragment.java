/*
 * Runs a keyword search over public notices, with a saved search-history panel and paged results.
 * onCreateView wires the views: the input toggles the clear button and the history panel, the
 * query button and history rows start a page-1 search, and pulling up on the result list works out
 * the next page from the adapter count. Every search goes through the static searchPubNotices. It
 * hides the keyboard, strips the "no more" footer on a new search and sends a GET. The response
 * goes to SearchPubNoticeLoadCallback, along with the fragment, the page and an optional
 * PubNoticeQueryCallback. History is kept in searchHistory and persisted as a JSON array in the
 * default SharedPreferences.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.PubNoticeAdapter;
import com.valnovo.ccifamily.adapter.SearchHistoryAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

public class SearchPubNoticeFragment extends BaseFragment {
    private EditText searchInput;
    private View clearInputButton;
    private View hiddenFocusView;
    /**
     * Package-private, like notices, so the static searchPubNotices can reach it through its
     * fragment argument.
     */
    PullToRefreshListView resultList;
    private View queryButton;
    private ViewGroup historyContainer;
    private ListView historyList;
    private TextView clearHistoryButton;
    /**
     * Holds the newest term first. The same list instance backs the history adapter, so it is
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<String> searchHistory;
    private SharedPreferences preferences;
    /**
     * Backs PubNoticeAdapter. searchPubNotices uses its size to find the footer views that follow
     * the notice rows.
     */
    List<PubNotice> notices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        getActivity().setTitle("搜索公告");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serarch_pub_notice, container, false);

        searchInput = view.findViewById(R.id.pub_notice_search);
        clearInputButton = view.findViewById(R.id.pub_notice_edit_clear_button);
        queryButton = view.findViewById(R.id.pub_notice_query);
        hiddenFocusView = view.findViewById(R.id.hiddenEt);
        resultList = view.findViewById(R.id.pub_notice_list);

        historyContainer = view.findViewById(R.id.search_his_container);
        historyList = view.findViewById(R.id.search_his_list);
        clearHistoryButton = view.findViewById(R.id.search_his_clear_btn);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A null value, meaning nothing saved yet or cleared by the clear button, gives an empty
        // list. Otherwise fastjson rebuilds the list of strings.
        String historyJson = preferences.getString("com.valnovo.fujinfamily.pn_search_his", null);
        if (historyJson != null)
            searchHistory = com.alibaba.fastjson.JSON.parseArray(historyJson, String.class);
        else
            searchHistory = new ArrayList<>();
        SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(getActivity(), searchHistory);
        historyList.setAdapter(historyAdapter);

        notices = new ArrayList<>();
        PubNoticeAdapter pubNoticeAdapter = new PubNoticeAdapter(getActivity(), notices);
        resultList.setAdapter(pubNoticeAdapter);

        // The list shows this view instead of rows while notices is empty.
        resultList.setEmptyView(view.findViewById(R.id.myEmpty));

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistory.clear();
                ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                // Stores null under the same key read at load and commits synchronously, so the
                // next onCreateView takes the null branch and starts with an empty list.
                preferences.edit().putString("com.valnovo.fujinfamily.pn_search_his", null).commit();
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus opens the history panel only if it has entries. Losing focus hides
                // the soft keyboard, for example when the query button moves focus to
                // hiddenFocusView.
                if (b) {
                    if (searchHistory.size() > 0)
                        historyContainer.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the clear button visible only while there is text. The clear button's
                // setText("") also lands here and hides it.
                if (charSequence.length() == 0)
                    clearInputButton.setVisibility(View.GONE);
                else
                    clearInputButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing into the focused input reopens the panel even when history is empty,
                // unlike the focus handler.
                if (searchInput.isFocused() && historyContainer.getVisibility() != View.VISIBLE)
                    historyContainer.setVisibility(View.VISIBLE);
            }
        });
        clearInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                // Focus is requested only when the input lacks it, and that request fires the
                // focus listener, which may show the history panel.
                if (!searchInput.isFocused()) {
                    searchInput.requestFocusFromTouch();
                    searchInput.requestFocus();
                }
                if (historyContainer.getVisibility() != View.VISIBLE)
                    historyContainer.setVisibility(View.VISIBLE);
            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trimmed = searchInput.getText().toString().trim();
                // Blank or whitespace-only input starts no search and puts focus back on the
                // input.
                if (trimmed == null || trimmed.trim().length() == 0) {
                    searchInput.requestFocus();
                    return;
                }

                // The trimmed text is both checked for duplicates and stored; the newest term goes
                // to index 0.
                if (!searchHistory.contains(trimmed.trim())) {
                    searchHistory.add(0, trimmed);
                    ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                    String json = com.alibaba.fastjson.JSON.toJSONString(searchHistory);
                    UiHelper.saveString(preferences, "com.valnovo.fujinfamily.pn_search_his", json);
                }
                // Hides the panel, then moves focus to the hidden view so the focus listener drops
                // the keyboard, before page 1 is requested with no refresh callback.
                historyContainer.setVisibility(View.INVISIBLE);
                hiddenFocusView.requestFocus();
                searchPubNotices(SearchPubNoticeFragment.this, 1, trimmed, null);
            }
        });
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down does nothing here. Each new search sets the mode to PULL_FROM_END, so only
            // pull-up paging is offered.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The loaded count comes from PubNoticeAdapter, reached by unwrapping the
                // HeaderViewListAdapter that the list view returns.
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) resultList.getRefreshableView().getAdapter();
                PubNoticeAdapter pna = (PubNoticeAdapter) adapter.getWrappedAdapter();
                int count = pna.getCount();
                // next page after the ones already loaded, 5 items per page
                int page = (count + 5 - 1) / 5  + 1;
                String searchKey = UiHelper.getTrimmedText(searchInput);
                // Only this path supplies a callback; its onRefreshComplete ends the pull-up
                // refresh state of resultList.
                searchPubNotices(SearchPubNoticeFragment.this, page, searchKey, new PubNoticeQueryCallback() {
                    @Override
                    public void onRefreshComplete() {
                        resultList.onRefreshComplete();
                    }
                });
            }
        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String s = searchHistory.get(i);
                // The stored term is searched directly. setText can reopen the panel through
                // afterTextChanged while the input is focused, so hiding the panel has to come
                // after it.
                searchPubNotices(SearchPubNoticeFragment.this, 1, s, null);
                searchInput.setText(s);
                historyContainer.setVisibility(View.INVISIBLE);
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions count the list's header views, so the header count is subtracted.
                // With one header, position 3 maps to notices.get(2).
                PubNotice notice = notices.get(i - resultList.getRefreshableView().getHeaderViewsCount());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
                String formatDate = null;
                try {
                    // A missing date or a formatting failure leaves formatDate null, and the null
                    // is still passed to the detail screen.
                    if (notice.getCreateDate() != null)
                        formatDate = sdf.format(notice.getCreateDate());
                } catch (Exception e) {
                    Log.e("SearchPubNoticeFragment", "转换日期出错", e);
                }
                startActivity(notice.getHtmlDocId(), notice.getHtmlTitle(), notice.getSource(), formatDate,
                        notice.getHtmlContentUrl(), notice.getImgUrl());
            }

            // Its name shadows the fragment's startActivity inside this anonymous class, so the
            // actual launch below has to be qualified with SearchPubNoticeFragment.this.
            private void startActivity(Long id, String title, String source, String date, String url, String imgUrl) {
                Intent intent = new Intent(SearchPubNoticeFragment.this.getActivity(), PubNoticeDetailActivity.class);
                // PubNoticeDetailActivity must read these extras back with exactly these keys.
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", id);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", title);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", source);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", url);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", imgUrl);
                SearchPubNoticeFragment.this.startActivity(intent);

            }
        });

        return view;
    }

    /**
     * Static and given the fragment explicitly, it reads the fragment's searchInput, resultList
     * and notices. Page 1 marks a fresh search: it switches the list to pull-up only, turns on the
     * progress indicator and removes the footer tagged "footernomoremsg". Later pages skip those
     * steps. The page size of 5 must match the divisor used in onPullUpToRefresh.
     */
    static void searchPubNotices(SearchPubNoticeFragment fragment, int page, String searchKey, final PubNoticeQueryCallback callback) {
        String token = AppUtil.getToken(fragment.getActivity());
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for every request, including pull-up paging.
        inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 5);
        params.put("searchKey", searchKey);
        String url = Urls.queryConditionPubs.getValue();
        ListView refreshableView = fragment.resultList.getRefreshableView();

        boolean showProgress = false;
        if (page == 1) {
            fragment.resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            showProgress = true;
            // a new search drops the "no more" footer left by the previous one
            if (refreshableView.getHeaderViewsCount() > 0) {
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) refreshableView.getAdapter();
                for(int j = 0; j < refreshableView.getFooterViewsCount(); j++) {
                    int headerCount = refreshableView.getHeaderViewsCount();
                    View view = adapter.getView(headerCount + fragment.notices.size() + j, null, null);
                    if ("footernomoremsg".equals(view.getTag())) {
                        refreshableView.removeFooterView(view);
                        break;
                    }
                }
            } else {
                PubNoticeAdapter adapter = (PubNoticeAdapter) refreshableView.getAdapter();
                for(int j = 0; j < refreshableView.getFooterViewsCount(); j++) {
                    View view = adapter.getView(fragment.notices.size() + j, null, null);
                    if ("footernomoremsg".equals(view.getTag())) {
                        refreshableView.removeFooterView(view);
                        break;
                    }
                }
            }
        }

        // The response is handled by SearchPubNoticeLoadCallback, which receives the fragment, the
        // optional callback and the page. showProgress is true only for page 1.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(showProgress, null, true, RequestType.GET, url, params, null, token, new SearchPubNoticeLoadCallback(fragment, callback, page));
        HttpRequestHelper.execute(fragment.getActivity(), options);
    }

    /**
     * Lets a caller hear when a load finishes. Only the pull-up path supplies one, to end the
     * refresh state.
     */
    interface PubNoticeQueryCallback {
        void onRefreshComplete();
    }
}
