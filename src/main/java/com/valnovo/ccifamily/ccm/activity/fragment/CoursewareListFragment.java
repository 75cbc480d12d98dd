/*
 * Lists the coursewares of one course class in a paged list. The first page is loaded when the
 * view is created, and each time the last row comes into view, the next page is requested while
 * fewer items than the server's total are loaded. The rows, the first-page callback and
 * CoursewareLoadMoreCallback all share the items list, which the adapter wraps. The loading flag
 * keeps the repeated onScroll calls from sending overlapping requests. Tapping a row opens
 * DetailActivity with that courseware's number.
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
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.DetailActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The coursewares of one course class (arguments class_no, class_name), paged; scrolling to the
 * end loads the next page (CoursewareLoadMoreCallback), a tap opens the courseware.
 */
public class CoursewareListFragment extends CcmFragment {
    /**
     * Argument keys under which the caller puts the class number, which is sent with every page
     * request, and the class name, which becomes the activity title when present.
     */
    static final String KEY_CLASS_NO = "com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_no";
    static final String KEY_CLASS_NAME = "com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_name";

    View rootView;
    /**
     * The same list instance the adapter shows. Callbacks change it in place and then notify the
     * adapter; they never swap the adapter.
     */
    final List<CoursewareInfo> items = new ArrayList<>();
    /**
     * The last page loaded. The next request asks for currentPage + 1, and the first-page reply
     * resets it to 1.
     */
    int currentPage = 1;
    int pageSize = 10;
    int totalCount = 0;
    /**
     * Set by load and cleared by the first-page callback, even on failure, so that scrolling can
     * try again.
     */
    boolean loading = false;
    private String classNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments; without them, getArguments() returns null
        // and this line throws.
        classNo = getArguments().getString(KEY_CLASS_NO);
        String className = getArguments().getString(KEY_CLASS_NAME);
        if (className != null) {
            getActivity().setTitle(className);
        }
        rootView = inflater.inflate(R.layout.fragment_courseware_list, container, false);
        final ListView listView = (ListView) rootView.findViewById(R.id.categoryCoursewareListView);
        // Shown in place of the list while items is empty, for example before the first page
        // arrives or when the class has no coursewares.
        listView.setEmptyView(rootView.findViewById(R.id.myEmpty));
        listView.setAdapter(new CoursewareListAdapter(items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no", items.get(position).getCoursewareNo());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 rows are loaded, the total is 23 and the last row is visible, so 0 +
                // 10 >= 10 and page 2 is requested. The totalItemCount > 0 check stops an empty
                // list from asking for more, and the size check stops once all 23 rows are loaded.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && items.size() < totalCount) {
                    load(currentPage + 1, new CoursewareLoadMoreCallback(CoursewareListFragment.this));
                }
            }
        });
        load(1, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String body, HttpJsonAsyncOptions options) {
                loading = false;
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // A missing "total" reads as 0, which keeps onScroll from ever asking for
                    // more.
                    totalCount = jsonObject.getIntValue("total");
                    List<CoursewareInfo> list = JSON.parseArray(JSON.toJSONString(jsonObject.getJSONArray("coursewareList")), CoursewareInfo.class);
                    // Clearing and refilling keeps the list instance the adapter holds. A missing
                    // coursewareList leaves the list empty.
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                    }
                    currentPage = 1;
                    ((CoursewareListAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        return rootView;
    }

    /**
     * Marks a request as loading, then sends a GET with classNo, page and limit (pageSize) plus
     * the user's token. Whether this is page 1 goes as the first argument of startFragmentRequest.
     */
    private void load(int page, HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
        loading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("classNo", classNo);
        params.put("page", page);
        params.put("limit", pageSize);
        HttpJsonTask.startFragmentRequest(page == 1, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.classCoursewareUrl), params, null,
                AppUtil.getToken(getActivity()), callback));
    }

    /**
     * The row layout's root view is a TextView, which is why the cast in getView works. Each row
     * shows only the courseware name.
     */
    public class CoursewareListAdapter extends ArrayAdapter<CoursewareInfo> {
        public CoursewareListAdapter(List<CoursewareInfo> coursewares) {
            super(getActivity(), android.R.layout.simple_list_item_1, coursewares);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).getCoursewareName());
            return view;
        }
    }
}
