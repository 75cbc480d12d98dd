/*
 * Searches dishes by a keyword condition, with the same persisted history panel and five-per-page
 * paging as the notice search. onCreateView loads the history JSON from the default
 * SharedPreferences under the key the notice search also uses, so both screens share one history
 * list. It also wires the input, clear, search, history and back controls. Every query goes
 * through the static searchDishes, which hides the keyboard and POSTs page, pageSize and
 * condition, handing the response to SearchResCallback with the fragment and page. Tapping a
 * result serialises its DishInfo to JSON and opens AffairsAndResDetailActivity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.AffairsAndResDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.DishListAdapter;
import com.valnovo.ccifamily.adapter.SearchHistoryAdapter;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.UiHelper;

public class SearchResFragment extends BaseFragment {
    private EditText searchInput;
    private View clearInputButton;
    PullToRefreshListView resultList;
    private View searchButton;
    private ViewGroup historyContainer;
    private ListView historyList;
    private TextView clearHistoryButton;
    private List<String> searchHistory;
    private SharedPreferences preferences;
    /**
     * Backs DishListAdapter. Result clicks index into it after subtracting the header views.
     */
    List<DishInfo> dishes;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        getActivity().setTitle("搜索公告");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_dishdetal, container, false);
        backButton = view.findViewById(R.id.fuihui_image);
        searchInput = view.findViewById(R.id.dish_edit);
        clearInputButton = view.findViewById(R.id.searchTextDelete);
        searchButton = view.findViewById(R.id.searchButton);
        resultList = view.findViewById(R.id.dish_search_list);

        historyContainer = view.findViewById(R.id.search_his_container);
        historyList = view.findViewById(R.id.search_his_list);
        clearHistoryButton = view.findViewById(R.id.search_his_clear_btn);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This is the same key the notice search uses, so terms entered on either screen appear on
        // both. A null value gives an empty list.
        String historyJson = preferences.getString("com.valnovo.fujinfamily.pn_search_his", null);
        if (historyJson != null)
            searchHistory = com.alibaba.fastjson.JSON.parseArray(historyJson, String.class);
        else
            searchHistory = new ArrayList<>();
        SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(getActivity(), searchHistory);
        historyList.setAdapter(historyAdapter);

        dishes = new ArrayList<>();
        DishListAdapter dishAdapter = new DishListAdapter(getActivity(), dishes);
        resultList.setAdapter(dishAdapter);

        // The list shows this view instead of rows while dishes is empty.
        resultList.setEmptyView(view.findViewById(R.id.myEmpty));

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistory.clear();
                ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                // The in-memory list is cleared first so the adapter empties at once. Then null is
                // handed to UiHelper.saveString under the key read at load.
                UiHelper.saveString(preferences, "com.valnovo.fujinfamily.pn_search_his", null);
                preferences.edit().commit();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The history panel opens only on focus when there is history to show; losing
                // focus hides the keyboard.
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

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trimmed = searchInput.getText().toString().trim();
                // Blank or whitespace-only input starts no search and puts focus back on the
                // input.
                if (trimmed == null || trimmed.trim().length() == 0) {
                    searchInput.requestFocus();
                    return;
                }

                // Duplicates are checked with the trimmed text, and the trimmed text is stored at
                // index 0.
                if (!searchHistory.contains(trimmed.trim())) {
                    searchHistory.add(0, trimmed.trim());
                    ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                    String json = com.alibaba.fastjson.JSON.toJSONString(searchHistory);
                    UiHelper.saveString(preferences, "com.valnovo.fujinfamily.pn_search_his", json);
                }
                // Focus stays on the input here. searchDishes hides the keyboard itself, and page
                // 1 is requested with no callback.
                historyContainer.setVisibility(View.INVISIBLE);
                searchDishes(SearchResFragment.this, 1, trimmed, null);
            }
        });
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reruns page 1 with the current trimmed input, so it reloads the first
                // page.
                searchDishes(SearchResFragment.this, 1, UiHelper.getTrimmedText(searchInput), null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The loaded count comes from DishListAdapter, reached by unwrapping the
                // HeaderViewListAdapter that the list view returns.
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) resultList.getRefreshableView().getAdapter();
                DishListAdapter pna = (DishListAdapter) adapter.getWrappedAdapter();
                // Loaded items map to the next page number: 12 loaded gives (12 + 4) / 5 + 1 = 4,
                // 10 gives 3, and 0 gives 1.
                int count = pna.getCount();
                // next page after the loaded items, 5 items per page
                int page = (count + 5 - 1) / 5 + 1;
                String searchKey = UiHelper.getTrimmedText(searchInput);
                searchDishes(SearchResFragment.this, page, searchKey, new DishQueryCallback() {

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
                searchDishes(SearchResFragment.this, 1, s, null);
                searchInput.setText(s);
                historyContainer.setVisibility(View.INVISIBLE);
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions count the list's header views, so the header count is subtracted.
                // With one header, position 3 maps to dishes.get(2).
                DishInfo dishInfo = dishes.get(position - resultList.getRefreshableView().getHeaderViewsCount());
                // The whole DishInfo travels as a fastjson string, so the detail screen must parse
                // it back from this same extra key.
                String dishInfoStr = JSON.toJSONString(dishInfo);
                Intent intent = new Intent(getActivity(), AffairsAndResDetailActivity.class);
                intent.putExtra("AffairsAndResDetailFragment.dishInfoStr", dishInfoStr);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Runs every dish query, first hiding the keyboard. Unlike the notice search, it always sends
     * a POST with no progress indicator, names the term "condition" and leaves the list mode and
     * footers alone. The page size of 5 must match the divisor in onPullUpToRefresh.
     */
    static void searchDishes(SearchResFragment fragment, int page, String searchKey, final DishQueryCallback callback) {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 5);
        params.put("condition", searchKey);
        String url = Urls.queryDishesByCondition.getValue();
        String token = AppUtil.getToken(fragment.getActivity());
        // The response is handled by SearchResCallback, which is given the fragment and the
        // requested page.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url,
                params, token, new SearchResCallback(fragment, page));
        HttpRequestHelper.execute(fragment.getActivity(), options);
    }

    /**
     * Declares no methods. It only types the optional callback argument of searchDishes.
     */
    private interface DishQueryCallback {
    }
}
