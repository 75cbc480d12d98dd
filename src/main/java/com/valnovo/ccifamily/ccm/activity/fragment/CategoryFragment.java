/*
 * Shows the courseware classes. The list starts with an empty adapter, so its empty view is
 * visible. A GET request to the class URL, carrying the user's token, is then started with a
 * CategoryLoadCallback holding this fragment. Tapping a row opens CoursewareListActivity with that
 * class's number and name as extras.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.CoursewareListActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareClass;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类
 */
public class CategoryFragment extends CcmFragment {

    /**
     * Package-private, so the click listener and other code in this package that holds the
     * fragment can reach the list and its adapter.
     */
    ListView categoryListView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // 最后的参数表示是否需要附加到父容器。select Fragment为false
        View fragmentView = inflater.inflate(R.layout.fragment_category, container, false);

        categoryListView = (ListView) fragmentView.findViewById(R.id.categoryListView);
        View empty = fragmentView.findViewById(R.id.myEmpty);
        categoryListView.setEmptyView(empty);
        // An empty list keeps the count at zero, so the myEmpty view shows until rows are present.
        categoryListView.setAdapter(new CourseClassAdapter(new ArrayList<CoursewareClass>()));
        // 点击课程分类 打开课程列表
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list directly because this ListView has no
                // header views. The adapter is read back from the view, so whichever adapter is
                // set at click time is used.
                CoursewareClass coursewareClass = ( (CourseClassAdapter) categoryListView.getAdapter() ).getClasses().get(position);
                if (coursewareClass != null) {
                    Intent i = new Intent(getActivity(), CoursewareListActivity.class);
                    // 设置key的值为包名+类名作为唯一标识
                    i.putExtra("com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_no", coursewareClass.getClassNo());
                    i.putExtra("com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_name", coursewareClass.getClassName());
                    startActivity(i);
                }
            }
        });

        // Runs on every view creation, so a recreated view requests the classes again; the first
        // argument is true here.
        HttpJsonTask.startFragmentRequest(true, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.coursewareClassUrl), null, null, AppUtil.getToken(getActivity()),
                new CategoryLoadCallback(this)
        ));

        return fragmentView;
    }

    /**
     * Keeps its own reference to the list it was given and exposes it through getClasses, so the
     * click handler can index rows by position.
     */
    public class CourseClassAdapter extends ArrayAdapter<CoursewareClass> {
        private List<CoursewareClass> classes;

        public CourseClassAdapter(List<CoursewareClass> classes) {
            super(getActivity(), 0, classes);
            this.classes = classes;
        }

        public List<CoursewareClass> getClasses() {
            return classes;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            if (convertView == null) {
                convertView = getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.list_item_courseware_class, parent, false);
            }

            CoursewareClass c = getItem(position);
            TextView titleTextView = (TextView) convertView
                    .findViewById(R.id.classNameTextView);
            // A null item or a null class name gives an empty title rather than failing.
            titleTextView.setText(c != null && c.getClassName() != null ? c.getClassName() : "");

            return convertView;
        }
    }
}
