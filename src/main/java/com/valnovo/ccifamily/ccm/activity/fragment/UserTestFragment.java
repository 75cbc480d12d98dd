/*
 * Lists the user's exams in pages of 15 and opens the matching exam screen on a tap. onResume
 * requests page 1, the scroll listener requests the next page when the last row shows and fewer
 * rows are held than the server's total, and each reply fills the tests list that both the adapter
 * and the click handler read. The loading flag is set by load and cleared in its callback, so the
 * scroll listener never starts a second request while one runs.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.CourseReportActivity;
import com.valnovo.ccifamily.ccm.activity.TestPageActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考试 tab: the user's exams, paged. A tap starts the exam the way the web pages' ccmExam call
 * does: testType "1" opens the paper exam (TestPageActivity), any other type the report exam
 * (CourseReportActivity), both with the exam's JSON as extra "jsonStr"
 * {coursewareNo, coursewareName, testType, isSubmit, allowRepeatTime, testTime}.
 */
public class UserTestFragment extends CcmFragment {

    /**
     * The adapter was built on this same list, so a position in the list view is an index here and
     * changes show after notifyDataSetChanged.
     */
    private final List<JSONObject> tests = new ArrayList<>();
    private ListView listView;
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Comes from the last successful reply and stays 0 until then, so no further page is requested
     * before the first reply arrives.
     */
    private int totalCount = 0;
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_courseware_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.categoryCoursewareListView);
        listView.setEmptyView(rootView.findViewById(R.id.myEmpty));
        listView.setAdapter(new TestAdapter(tests));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject test = tests.get(position);
                Intent intent;
                if ("1".equals(test.getString("testType"))) {
                    intent = new Intent(getActivity(), TestPageActivity.class);
                } else {
                    intent = new Intent(getActivity(), CourseReportActivity.class);
                }
                intent.putExtra("jsonStr", test.toJSONString());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 15 rows held and a total of 40; once the first visible row 6 plus 9
                // visible rows reaches 15, page 2 loads. After page 3 the list holds 40 rows and
                // the size check stops further loads. An empty list never triggers this.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && tests.size() < totalCount) {
                    load(currentPage + 1);
                }
            }
        });
        return rootView;
    }

    /**
     * Reloads page 1 on every return, so an exam saved or submitted meanwhile shows its new state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page 1 clears the old rows only when its reply arrives, so they stay visible until then.
        load(1);
    }

    private void load(final int page) {
        loading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageSize);
        // Only page 1 passes true as the first argument; later pages pass false.
        HttpJsonTask.startFragmentRequest(page == 1, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryUserTestUrl), params, null,
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String body, HttpJsonAsyncOptions options) {
                // Cleared before the success check, and currentPage is left unchanged on failure,
                // so the next scroll retries the same page.
                loading = false;
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // getIntValue gives 0 for a missing total, which stops any further paging.
                    totalCount = jsonObject.getIntValue("total");
                    JSONArray list = jsonObject.getJSONArray("testList");
                    // Page 1 replaces the list; any other page appends to it.
                    if (page == 1) {
                        tests.clear();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            tests.add(list.getJSONObject(i));
                        }
                    }
                    currentPage = page;
                    ((TestAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Rows: the courseware name, then the exam kind, its state and the attempts used.
     */
    private class TestAdapter extends ArrayAdapter<JSONObject> {
        TestAdapter(List<JSONObject> tests) {
            // super.getView fills text1 from the item's toString; the code below overwrites both
            // lines.
            super(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, tests);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            JSONObject test = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(test.getString("coursewareName"));
            String isSubmit = test.getString("isSubmit");
            // "Y" gives submitted, "N" not yet submitted but can continue, anything else including
            // null gives not taken. Example: testType "1", isSubmit "N", testTime 1 and
            // allowRepeatTime 3 show 试卷考试  未提交(可继续考试)  考试次数 1/3; a missing count shows as 0.
            String state = "Y".equals(isSubmit) ? "已提交" : "N".equals(isSubmit) ? "未提交(可继续考试)" : "未考试";
            ((TextView) view.findViewById(android.R.id.text2)).setText(new StringBuilder()
                    .append("1".equals(test.getString("testType")) ? "试卷考试" : "心得考试")
                    .append("  ").append(state)
                    .append("  考试次数 ").append(test.getIntValue("testTime"))
                    .append("/").append(test.getIntValue("allowRepeatTime")).toString());
            return view;
        }
    }
}
