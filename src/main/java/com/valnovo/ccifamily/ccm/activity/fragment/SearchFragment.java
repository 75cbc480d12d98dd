/*
 * Searches coursewares with a keyword, keeps a newest-first search history in shared preferences,
 * and shows paged results in a list that has three sort tabs. A search starts from the button, the
 * Enter key, or a tapped history row. submitSearch saves a new keyword into both the stored
 * ";"-joined string and historyAdapter, then calls loadCoursewares, which fetches page 1 and
 * replaces the result adapter. Scrolling to the bottom calls loadNextPage for the following page.
 * Focus on the search input decides whether the history panel is shown. orderType, currentPage and
 * totalCount are shared by the request code, the scroll listener and the row renderer.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.DetailActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.ViewHolder;
import com.google.gson.GsonBuilder;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchFragment extends CcmFragment {
    private String searchKey;
    /**
     * Sort order sent to the server; 1, 2 and 3 light the new, hot and good tabs in
     * highlightOrderTab.
     */
    private int orderType = 1;
    private int searchType = 0; // 0: 课程， 1：讲师
    private SharedPreferences historyPrefs;
    private ArrayAdapter<String> historyAdapter;
    /**
     * Number of the last loaded page; 0 means nothing is loaded, so the scroll listener will not
     * page.
     */
    int currentPage = 0;
    private int pageSize = 15;
    /**
     * Result count taken from the server's "total" field; the scroll listener uses it to find the
     * last page number.
     */
    private int totalCount;
    private View rootView;
    CoursewareAdapter coursewareAdapter;
    /**
     * Guards loadNextPage so only one page request starts while the flag is true; this code sets
     * it only to true.
     */
    boolean isLoading = false;

    /**
     * Hiding the panel also hides the soft keyboard, and nothing changes when the panel already
     * has the wanted visibility, so repeated focus events do no extra work.
     */
    static void toggleSearchHistory(SearchFragment searchFragment, boolean hideHistory) {
        View searchHisContainer = searchFragment.rootView.findViewById(R.id.searchHisContainer);
        if (hideHistory) {
            if (searchHisContainer.getVisibility() != View.INVISIBLE) {
                searchHisContainer.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) searchFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchFragment.rootView.getWindowToken(), 0);
            }
        } else {
            if (searchHisContainer.getVisibility() != View.VISIBLE) {
                searchHisContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rejects an empty key with a toast and puts focus back on the input, so no request is sent. A
     * key not yet in historyAdapter (exact, case-sensitive match) is put in front of the stored
     * string and at adapter position 0. For example, stored "b;a;" plus key "c" becomes "c;b;a;".
     * Every accepted search then reloads page 1 in order 1, so it resets the sort tab as well.
     */
    static void submitSearch(SearchFragment searchFragment) {
        EditText searchTextInput = searchFragment.rootView.findViewById(R.id.searchTextInput);
        searchFragment.searchKey = searchTextInput.getText() == null ? "" : UiHelper.getTrimmedText(searchTextInput);
        if (searchFragment.searchKey == null || searchFragment.searchKey.length() <= 0) {
            Toast.makeText(searchFragment.getActivity(), "请输入查询条件", Toast.LENGTH_SHORT).show();
            searchTextInput.requestFocus();
            return;
        }

        boolean isDuplicate = false;
        for (int i = 0; i < searchFragment.historyAdapter.getCount(); i++) {
            if (searchFragment.historyAdapter.getItem(i).equals(searchFragment.searchKey)) {
                isDuplicate = true;
                break;
            }
        }

        if (!isDuplicate) {
            String searchHisStrings = searchFragment.historyPrefs.getString("searchQueryHis", null);
            if (searchHisStrings == null) {
                searchHisStrings = searchFragment.searchKey.concat(";");
            } else {
                searchHisStrings = searchFragment.searchKey.concat(";").concat(searchHisStrings);
            }
            UiHelper.saveString(searchFragment.historyPrefs, "searchQueryHis", searchHisStrings);
            searchFragment.historyAdapter.insert(searchFragment.searchKey, 0);
            searchFragment.historyAdapter.notifyDataSetChanged();
        }
        searchFragment.loadCoursewares(1);
    }

    /**
     * Asks for page currentPage + 1 with the same key, order and type as the current list. The
     * focus shift and keyboard hiding match loadCoursewares. The reply goes to SearchCallback.
     */
    static void loadNextPage(SearchFragment searchFragment) {
        if (!searchFragment.isLoading) {
            searchFragment.isLoading = true;
            // Moving focus onto a tab takes it off the search input, so the focus listener hides
            // the history panel.
            View keyboarFocus = searchFragment.rootView.findViewById(R.id.newCoursewareBtn);
            keyboarFocus.setFocusableInTouchMode(true);
            keyboarFocus.requestFocus();
            InputMethodManager imm = (InputMethodManager) searchFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchFragment.rootView.getWindowToken(), 0);
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", searchFragment.currentPage + 1);
            params.put("limit", searchFragment.pageSize);
            params.put("searchKey", searchFragment.searchKey);
            params.put("orderType", searchFragment.orderType);
            params.put("searchType", searchFragment.searchType);
            String url = searchFragment.getString(R.string.searchCoursewareUrl);
            HttpJsonTask.startFragmentRequest(true, searchFragment.getActivity(),
                    new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, url, params,
                            null, AppUtil.getToken(searchFragment.getActivity()), new SearchCallback(searchFragment)));
        }
    }

    /**
     * Called whenever a row view is added to or removed from the history list, so the
     * clear-history button is shown only while history entries exist.
     */
    static void updateFilterTitleVisibility(SearchFragment searchFragment) {
        View searchFilterTitleBtn = searchFragment.rootView.findViewById(R.id.searchFilterTitleBtn);
        if (searchFragment.historyAdapter != null && searchFragment.historyAdapter.getCount() > 0) {
            searchFilterTitleBtn.setVisibility(View.VISIBLE);
        } else {
            searchFilterTitleBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets orderType before the request, so highlightOrderTab and CoursewareAdapter.getView read
     * the new order when the reply comes. The request always asks for page 1. The reply replaces
     * the whole result list with a new adapter instead of adding to the old one.
     */
    private void loadCoursewares(int newOrderType) {
        View keyboarFocus = SearchFragment.this.rootView.findViewById(R.id.newCoursewareBtn);
        keyboarFocus.setFocusableInTouchMode(true);
        keyboarFocus.requestFocus();
        InputMethodManager imm = (InputMethodManager) SearchFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SearchFragment.this.rootView.getWindowToken(), 0);
        HashMap<String, Object> params = new HashMap<>();
        orderType = newOrderType;
        params.put("page", 1);
        params.put("limit", pageSize);
        params.put("searchKey", searchKey);
        params.put("orderType", orderType);
        params.put("searchType", searchType);
        String url = getString(R.string.searchCoursewareUrl);
        HttpJsonTask.startFragmentRequest(true, getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, url, params, null,
                        AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean result, String resultData, HttpJsonAsyncOptions options) {
                        // The tab is lit only when the reply comes, but orderType is already set,
                        // so the lit tab matches the order that was asked for.
                        highlightOrderTab(SearchFragment.this);
                        JSONObject resultJson = JSON.parseObject(resultData);
                        List<CoursewareInfo> coursewareList = null;
                        // On success, paging restarts at page 1 with the server's total. On
                        // failure, currentPage and totalCount go to 0, which turns off scroll
                        // paging, and the list is shown empty.
                        if (result) {
                            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            coursewareList = JSON.parseArray(JSON.toJSONString(resultJson.getJSONArray("coursewareList")), CoursewareInfo.class);
                            currentPage = 1;
                            totalCount = resultJson.getIntValue("total");
                        } else {
                            currentPage = 0;
                            totalCount = 0;
                        }
                        ListView coursewareListView = rootView.findViewById(R.id.coursewareListView);
                        // A failed request or a missing array still sets an empty adapter, so the
                        // list's empty view appears in place of stale results.
                        if (coursewareList == null) coursewareList = new ArrayList<>();
                        coursewareAdapter = new CoursewareAdapter(coursewareList);
                        coursewareListView.setAdapter(coursewareAdapter);
                    }
                }));
    }

    /**
     * Every tab is reset to light gray before one is colored, so only one tab stays highlighted.
     * An orderType other than 1 to 3 leaves all tabs gray.
     */
    static void highlightOrderTab(SearchFragment searchFragment) {
        TextView newCoursewareBtn = searchFragment.rootView.findViewById(R.id.newCoursewareBtn);
        TextView hotCoursewareBtn = searchFragment.rootView.findViewById(R.id.hotCoursewareBtn);
        TextView goodCoursewareBtn = searchFragment.rootView.findViewById(R.id.goodCoursewareBtn);
        int normColor = Color.LTGRAY;
        newCoursewareBtn.setTextColor(normColor);
        hotCoursewareBtn.setTextColor(normColor);
        goodCoursewareBtn.setTextColor(normColor);
        switch (searchFragment.orderType) {
            case 3:
                goodCoursewareBtn.setTextColor(searchFragment.getResources().getColor(R.color.light_orange));
                break;
            case 2:
                hotCoursewareBtn.setTextColor(searchFragment.getResources().getColor(R.color.light_orange));
                break;
            case 1:
                newCoursewareBtn.setTextColor(searchFragment.getResources().getColor(R.color.light_orange));
                break;
            default:
        }
    }

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("课程搜索");
        setHasOptionsMenu(true);
        // getArguments() must be non-null here. A missing search_type key gives 0, the default
        // type.
        searchKey = getArguments().getString("com.valnovo.ccifamily.ccm.activity.SearchFragment.search_key");
        searchType = getArguments().getInt("com.valnovo.ccifamily.ccm.activity.SearchFragment.search_type");
        historyPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The history adapter starts empty and is filled from preferences in onCreateView.
        historyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_simple);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Spinner positions 0 and 1 line up with the searchType values, so onItemSelected stores
        // the position as it is.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.cus_spinner_search,
                new String[]{"课程","讲师"});
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        Spinner spinner = rootView.findViewById(R.id.searchSpinner);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                searchType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the searchType passed in the arguments. Other values leave the spinner at its
        // default position.
        switch (searchType) {
            case 1:
                spinner.setSelection(1);
                break;
            case 0:
                spinner.setSelection(0);
                break;
            default:
        }

        final EditText searchTextInput = rootView.findViewById(R.id.searchTextInput);
        final View searchButton = rootView.findViewById(R.id.searchButton);
        final View searchTextDelete = rootView.findViewById(R.id.searchTextDelete);
        View searchFilterTitleBtn = rootView.findViewById(R.id.searchFilterTitleBtn);
        ListView coursewareListView = rootView.findViewById(R.id.coursewareListView);
        ListView filterListView = rootView.findViewById(R.id.searchFilterListView);
        coursewareListView.setEmptyView(rootView.findViewById(R.id.myEmpty1));
        filterListView.setEmptyView(rootView.findViewById(R.id.myEmpty));
        filterListView.setAdapter(historyAdapter);
        // The history ListView adds and removes child views as its adapter changes, so this
        // listener keeps the clear-history button in step with the list's contents.
        filterListView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                updateFilterTitleVisibility(SearchFragment.this);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                updateFilterTitleVisibility(SearchFragment.this);
            }
        });
        String searchQueryHis = historyPrefs.getString("searchQueryHis", null);
        Set<String> hisStrings = null;
        if (searchQueryHis != null) {
            String[] strings = searchQueryHis.split(";");
            if (strings != null && strings.length > 0) {
                // The LinkedHashSet drops duplicates and blank or padded entries and keeps the
                // stored newest-first order. split drops the empty piece
                // after the trailing ";".
                hisStrings = new LinkedHashSet<>();
                for (String s : strings) {
                    if (s != null && s.trim().length() > 0) {
                        hisStrings.add(s.trim());
                    }
                }
            }

            if (hisStrings != null && !hisStrings.isEmpty()) {
                for (String s : hisStrings) {
                    historyAdapter.add(s);
                }
                historyAdapter.notifyDataSetChanged();
                // The clear button is shown at once because the hierarchy listener only fires
                // later, when rows are laid out.
                searchFilterTitleBtn.setVisibility(View.VISIBLE);
            }
        }

        // Focus on the input shows the history panel. Losing focus hides it and the keyboard,
        // which is why the other handlers move focus to hide the panel.
        searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    toggleSearchHistory(SearchFragment.this, false);
                } else {
                    toggleSearchHistory(SearchFragment.this, true);
                }
            }
        });

        searchTextInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //如果输入框中有值，且监听到了回车事件
                if (searchTextInput.getText() != null &&
                        searchTextInput.getText().toString().trim().length() > 0) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        submitSearch(SearchFragment.this);
                    }
                }
                // Returning false lets the input still handle the key itself.
                return false;
            }
        });
        
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch(SearchFragment.this);
            }
        });

        searchTextDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refocusing after the clear brings the history panel back through the focus
                // listener.
                searchTextInput.setText("");
                searchTextInput.requestFocus();
            }
        });

        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the stored entry as the key as it is and calls loadCoursewares directly.
                // This skips the history update in submitSearch and resets the order to 1.
                searchKey = historyAdapter.getItem(position);
                searchTextInput.setText(searchKey);
                loadCoursewares(1);
            }
        });

        coursewareListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // position is one past the last visible row, so it equals totalItemCount when the
                // bottom row is on screen.
                int position = firstVisibleItem + visibleItemCount;
                // Ceiling division gives the page count. For example, totalCount 31 and pageSize
                // 15 give (31 + 14) / 15 = 3 pages, so pages are loaded while currentPage is 1 or
                // 2.
                int maxPageCnt = (totalCount + pageSize - 1) / pageSize;
                //滚动到底部
                if (totalItemCount > 0 && position == totalItemCount) {
                    if (currentPage > 0 && currentPage < maxPageCnt) {
                        loadNextPage(SearchFragment.this);
                    }
                }
            }
        });

        coursewareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // coursewareAdapter is set by the first successful or failed load; rows can only
                // be tapped after that. The courseware number is the only data passed to
                // DetailActivity.
                CoursewareInfo coursewareInfo = coursewareAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no", coursewareInfo.getCoursewareNo());
                startActivity(intent);
            }
        });

        View newCoursewareBtn = rootView.findViewById(R.id.newCoursewareBtn);
        View hotCoursewareBtn = rootView.findViewById(R.id.hotCoursewareBtn);
        View goodCoursewareBtn = rootView.findViewById(R.id.goodCoursewareBtn);

        newCoursewareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does not send a request again.
                if (orderType != 1) {
                   loadCoursewares(1);
                }
            }
        });
        hotCoursewareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType != 2)
                   loadCoursewares(2);
            }
        });
        goodCoursewareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType != 3)
                    loadCoursewares(3);
            }
        });

        searchFilterTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves null as the stored history and empties the adapter. Removing the rows
                // makes the hierarchy listener hide this button.
                UiHelper.saveString(historyPrefs, "searchQueryHis", null);
                historyAdapter.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });

        View closeHisBtn = rootView.findViewById(R.id.closeHisBtn);
        closeHisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button is made focusable so it can take focus from the input, which
                // hides the history panel and the keyboard.
                searchButton.setFocusable(true);
                searchButton.setFocusableInTouchMode(true);
                searchButton.requestFocus();
            }
        });
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Home item closes the host activity instead of going back to an earlier
        // fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders one result row. The text below the rating depends on the fragment's current
     * orderType, so rows follow the active sort tab.
     */
    public class CoursewareAdapter extends ArrayAdapter<CoursewareInfo> {
        public CoursewareAdapter(List<CoursewareInfo> coursewareInfos) {
            // A resource id of 0 is passed because getView inflates list_item_courseware itself
            // and never uses the adapter's default layout.
            super(SearchFragment.this.getActivity(), 0, coursewareInfos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, so every field below must be set on each call or
            // an earlier row's values would stay visible.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.list_item_courseware, parent, false);
            }
            ViewHolder viewHolder = ViewHolder.get(convertView);
            CoursewareInfo courseware = getItem(position);
            TextView titleTextView = (TextView) viewHolder.findView(R.id.courseware_list_item_titleTextView);
            TextView descTextView = (TextView) viewHolder.findView(R.id.courseware_list_item_descTextView);
            titleTextView.setText(courseware.getCoursewareName());
            String description = courseware.getCoursewareDesc();
            descTextView.setText(description);
            RatingBar ratingBar = (RatingBar) viewHolder.findView(R.id.ratingBar);
            // A missing average grade shows as zero stars.
            ratingBar.setRating(courseware.getAvgGradeNum() == null ? 0.0F : courseware.getAvgGradeNum().floatValue());
            TextView msgTextView = (TextView) viewHolder.findView(R.id.msgTextView);
            // Any order other than 1 shows the click count, with a null count shown as 0. Order 1
            // shows the creation date as yyyy-MM-dd.
            if (orderType != 1) {
                msgTextView.setText("已有 " + (courseware.getTotalClickNum() != null ? courseware.getTotalClickNum().intValue() : 0) + " 次点击");
            } else {
                msgTextView.setText(UiHelper.newBuilderFromString("创建日期 ").append(DateFormat.format("yyyy-MM-dd", courseware.getCreateDate())).toString());
            }
            ImageView imageView = (ImageView) viewHolder.findView(R.id.courseware_list_item_img);
            // A cover path that is not blank is added to imgBaseUrl and loaded by Glide, and a
            // failed load shows pro_no_img.
            if (courseware.getCoverImgUrl() != null && courseware.getCoverImgUrl().trim().length() > 0) {
                ((RequestBuilder) Glide.with(getActivity()).load(getString(R.string.imgBaseUrl) + courseware.getCoverImgUrl())
                        .error(R.drawable.pro_no_img)).into(imageView);
            } else {
                // Clearing cancels any Glide load still running for this recycled ImageView, so an
                // earlier row's cover cannot replace the placeholder when it finishes.
                Glide.with(getActivity()).clear(imageView);
                imageView.setImageResource(R.drawable.pro_no_img);
            }
            return convertView;
        }

    }


}
