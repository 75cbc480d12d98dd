/*
 * Shows the user's study records: a header text view with a list of records under it, one row per
 * courseware. Each request always asks for page 1, and the limit grows by one page each time, so
 * StuLogSyncCallback gets a reply that covers every row already shown. When the last row is
 * visible and fewer logs are held than totalCount, the list asks for its current size plus
 * pageSize. The adapter shows the logs list, and the callback fills that same list.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.UserStuLog;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * 学习记录: the user's total study time and one row per studied courseware. Each reply replaces the
 * list (StuLogSyncCallback), so scrolling to the end asks again for the rows already shown plus
 * one more page.
 */
public class StuLogFragment extends CcmFragment {

    ListView listView;
    TextView studyLengthView;
    final List<UserStuLog> logs = new ArrayList<>();
    /**
     * Compared with logs.size() in onScroll; more rows are requested only while fewer are held
     * than this. It starts at 0.
     */
    int totalCount = 0;
    long userStudyLength = 0L;
    /**
     * Set by load. While it is true, onScroll requests nothing.
     */
    boolean isLoading = false;
    private int pageSize = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("学习记录");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        studyLengthView = new TextView(getActivity());
        studyLengthView.setPadding(30, 20, 30, 20);
        studyLengthView.setTextSize(16);
        // Placeholder shown until a reply arrives.
        studyLengthView.setText("您的总学习时长: 0秒");
        layout.addView(studyLengthView);
        listView = new ListView(getActivity());
        // Fills the space under the header, so the list is the part that scrolls.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(new StuLogAdapter(logs));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 15 logs are shown, the total is 40 and the last row is visible, so
                // load(30) runs and the next reply carries rows 1 to 30.
                if (!isLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && logs.size() < totalCount) {
                    load(logs.size() + pageSize);
                }
            }
        });
        load(pageSize);
        return layout;
    }

    /**
     * Always asks for page 1 with the given limit and the user's token. Whether the list is still
     * empty goes as the first argument of startFragmentRequest.
     */
    private void load(int limit) {
        isLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", limit);
        HttpJsonTask.startFragmentRequest(logs.isEmpty(), getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryStuLogUrl), params, null,
                AppUtil.getToken(getActivity()), new StuLogSyncCallback(this)));
    }

    /**
     * One row per log: the courseware name, then the time studied and the date of the last study.
     */
    public class StuLogAdapter extends ArrayAdapter<UserStuLog> {
        public StuLogAdapter(List<UserStuLog> logs) {
            // text1 receives ArrayAdapter's default text, and getView overwrites it.
            super(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, logs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            UserStuLog log = getItem(position);
            String coursewareName = log.getCoursewareName();
            Long studyLength = log.getStudyLength();
            String lastStudyDate = log.getLastStudyDate();
            ((TextView) view.findViewById(android.R.id.text1)).setText(coursewareName);
            StringBuilder info = new StringBuilder("学习时长: ")
                    .append(CommonUtil.formatDuration(studyLength == null ? 0L : studyLength.longValue()));
            if (lastStudyDate != null) {
                // A T between the date and the time is shown as a space. If the record has no
                // date, only the duration is shown.
                info.append("    ").append(lastStudyDate.replace('T', ' '));
            }
            ((TextView) view.findViewById(android.R.id.text2)).setText(info.toString());
            return view;
        }
    }
}
