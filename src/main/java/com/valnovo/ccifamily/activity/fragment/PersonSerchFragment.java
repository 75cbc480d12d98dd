/*
 * Searches employees or departments by keyword in pages and returns the tapped Employee, as JSON,
 * to the calling activity. The query button clears the shared list and starts at page 1. Pull-down
 * resets to page 1, and pull-up moves to the next page. Each path calls queryEmployees, which
 * sends keyword, type, page and pageSize. Its callback merges the results into the employees list
 * that also backs EmployeeSearchAdapter. It then switches the pull mode against the server total,
 * keeps at most one "all loaded" footer and updates the labels. page and keyword are state shared
 * between these calls.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.EmployeeSearchAdapter;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonSerchFragment extends BaseFragment {


    private TextView emptyView;

    private List<Employee> employees;
    private Button queryButton;
    private EditText searchInput;
    private PullToRefreshListView personList;
    /**
     * page is 1-based and pageSize is fixed at 20 in onCreate. keyword holds the last text sent.
     */
    private int page;
    private int pageSize;
    private String targetType;
    private String keyword;

    public void queryEmployees() {
        String trimmedText = UiHelper.getTrimmedText(searchInput);
        // A changed keyword restarts paging. If "a" was on page 2 and the user types "b" and pulls
        // up, page goes to 3 and is then reset to 1.
        if (!trimmedText.equals(keyword)) {
            page = 1;
        }
        keyword = UiHelper.getTrimmedText(searchInput);
        // An empty keyword stops the refresh spinner and returns without a request.
        if("".equals(keyword)){
            personList.onRefreshComplete();
            Toast.makeText(getContext(),"請輸入查詢條件！",Toast.LENGTH_SHORT).show();
            return;
        }

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.prepare();
        builder.url(Urls.queryInfoByEmpNo.getValue());
        builder.token(AppUtil.getToken(getActivity()));
        builder.loadingMessage("查詢中...");
        builder.param("keyword", keyword);
        builder.param("type", targetType);
        builder.param("page", page);
        builder.param("pageSize", pageSize);
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean netSuccess, String msg, HttpJsonAsyncOptions options) {
                // The spinner is stopped on every reply, success or not.
                personList.onRefreshComplete();
                // A failed later page is rolled back, so a failed request for page 3 leaves page
                // at 2 and the next pull-up asks for 3 again.
                if (!netSuccess && page > 1) {
                    page--;
                }
                if (netSuccess) {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    List<Employee> employeeList;
                    JSONArray employeeArray = jsonObject.getJSONArray("employeeList");
                    // A reply without "employeeList" is treated as an empty page.
                    if (employeeArray != null) {
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        String eStr = employeeArray.toJSONString();
                        employeeList = gson.fromJson(eStr, new TypeToken<List<Employee>>() {
                        }.getType());
                    } else {
                        employeeList = new ArrayList<>();
                    }

                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1)
                        employees.clear();
                    employees.addAll(employeeList);
                    int total = 0;
                    // A missing total counts as 0, so any non-empty result disables further
                    // paging.
                    if (jsonObject.getInteger("total") != null) {
                        total = jsonObject.getInteger("total");
                    }
                    int totalnum = employees.size();
                    // With total 45 and pageSize 20, page 1 gives 20 < 45 and pull-up stays on.
                    // Page 3 reaches 45 and paging is disabled.
                    if (employees.isEmpty()) {
                        personList.setMode(PullToRefreshBase.Mode.DISABLED);
                        personList.setEmptyView(emptyView);
                    } else if (totalnum < total) {
                        personList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        personList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // This relies on the list's adapter being wrapped in a HeaderViewListAdapter.
                    HeaderViewListAdapter headAdapter = (HeaderViewListAdapter) personList.getRefreshableView().getAdapter();
                    int countHeadView = personList.getRefreshableView().getHeaderViewsCount();
                    int countFoot = personList.getRefreshableView().getFooterViewsCount();
                    int countBody = employees.size();
                    if (countFoot > 0) {
                        // The scan runs from the last data row through the footers and removes any
                        // earlier "no more" footer, so only one is ever shown. With 1 header, 20
                        // rows and 1 footer, positions 20 and 21 are checked.
                        for (int i = countHeadView + countBody - 1; i < countHeadView + countBody + countFoot; i++) {
                            View v = headAdapter.getView(i, null, null);
                            Object tag = v.getTag();
                            if ("footernomoremsg".equals(tag)) {
                                personList.getRefreshableView().removeFooterView(v);
                            }
                        }
                    }

                    // 设置已更新
                    if (total > totalnum) {
                        // The page count is rounded up: total 45 and pageSize 20 give (45+19)/20 =
                        // 3, so page 2 shows "第2頁/共3頁".
                        StringBuffer label = new StringBuffer();
                        label.append("第").append(page).append("頁/共").append((total + pageSize - 1) / pageSize).append("頁");
                        personList.getLoadingLayoutProxy(false, true)
                                .setLastUpdatedLabel(label.toString());
                    } else {
                        // Also reached when the list is empty and total is 0, so the footer is
                        // added alongside the empty view.
                        personList.setMode(PullToRefreshBase.Mode.DISABLED);
                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setTag("footernomoremsg");
                        linearLayout.setBackgroundColor(Color.LTGRAY);
                        linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setGravity(Gravity.CENTER);
                        linearLayout.setPadding(10, 10, 10, 10);
                        TextView view = new TextView(getContext());
                        UiHelper.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, view, 16, "已加載全部數據");
                        linearLayout.addView(view);
                        // Passing false makes the footer non-selectable, so taps on it do not
                        // reach the item listener's index arithmetic.
                        personList.getRefreshableView().addFooterView(linearLayout, null, false);

                    }


                    // Page 1 stamps the header's last-updated time. Later pages nudge the list 20
                    // px over 1500 ms to reveal the new rows.
                    if (page == 1) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        ILoadingLayout headerLoadingLayout = personList.getLoadingLayoutProxy(true, false);
                        StringBuilder hsb2 = UiHelper.newBuilderFromString("上次更新:");
                        UiHelper.setLastUpdatedNow(dateFormat, hsb2, headerLoadingLayout);
                    } else {
                        personList.getRefreshableView().smoothScrollBy(20, 1500);
                    }
                    // The wrapped adapter shares the employees list, so notifying it is enough to
                    // redraw the rows.
                    BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) personList.getRefreshableView().getAdapter()).getWrappedAdapter();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.send();
    }

    public PersonSerchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null. The type value also picks the hint below and is passed
        // to the adapter.
        targetType = getArguments().getString("PersonSerchFragment.target_type");
        page = 1;
        pageSize = 20;
        keyword = "";
        employees = new ArrayList<>();
        getActivity().setTitle("溫馨點歌");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View personSerchView = inflater.inflate(R.layout.fragment_person_serch, container, false);
        searchInput = personSerchView.findViewById(R.id.search_person_info);
        queryButton = personSerchView.findViewById(R.id.query_button);
        personList = personSerchView.findViewById(R.id.person_list);
        personList.setGifView(R.drawable.pulltorefresh_gif);
        personList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // Pulling stays disabled until a query reply decides whether more pages exist.
        personList.setMode(PullToRefreshBase.Mode.DISABLED);
        personList.setGifView(R.drawable.pulltorefresh_gif);
        personList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // Types other than "1" and "2" keep the hint from the layout.
        if ("1".equals(targetType)) {
            searchInput.setHint("請輸入工號/姓名");
        } else if ("2".equals(targetType)) {
            searchInput.setHint("請輸入部門代碼/名稱");
        }
        // This view is attached as the list's empty view only when a query returns no rows.
        emptyView = new TextView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setTextSize(20.0f);
        emptyView.setText("查詢無紀錄");
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyView.setGravity(Gravity.CENTER);

        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions include header rows, so with one header, position 1 maps to
                // employees.get(0).
                Employee employee = employees.get(position - personList.getRefreshableView().getHeaderViewsCount());
                // The chosen employee goes back as a fastjson string under this key, with
                // RESULT_OK, and the activity finishes.
                intent.putExtra("SelectionSongFragment.Employee", JSON.toJSONString(employee));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        personList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from the first page.
                page = 1;
                queryEmployees();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances before querying. The callback undoes the step if the request
                // fails.
                page++;
                queryEmployees();

            }
        });
        // The adapter receives the same list instance that queryEmployees fills.
        personList.setAdapter(new EmployeeSearchAdapter(getActivity(), employees, targetType));

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old rows are cleared and redrawn before the new query, so stale results are
                // not shown while it runs.
                employees.clear();
                ((BaseAdapter) ((HeaderViewListAdapter) personList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                page = 1;
                queryEmployees();

            }
        });
        return personSerchView;
    }


}
