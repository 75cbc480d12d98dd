/*
 * Shows the user's favorite coursewares in a list with cover, title, rating and click count. Every
 * onResume resets to page 1 and reloads through FavRefreshCallback. Scrolling to the last row
 * requests the next page through FavLoadMoreCallback while the loaded pages hold fewer items than
 * the total. The callbacks reach the shown list through the adapter's getItems, and they share
 * currentPage, totalCount and loading with the fragment. A long press starts a multi-select
 * handled by FavMultiChoiceListener, and a tap opens the courseware in DetailActivity.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.DetailActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏: the user's favorite coursewares, paged. Each visit reloads page 1 (FavRefreshCallback),
 * scrolling to the end loads the next page (FavLoadMoreCallback), a long press selects items for
 * removal (FavMultiChoiceListener), a tap opens the courseware.
 */
public class UserFavFragment extends CcmFragment {

    ListView listView;
    /**
     * The last page requested. It is reset to 1 on each resume, and a next-page request asks for
     * currentPage + 1.
     */
    int currentPage = 1;
    int pageSize = 15;
    int totalCount = 0;
    /**
     * Set only in onScroll before a next-page request; the refresh in onResume does not set it.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("我的收藏");
        View rootView = inflater.inflate(R.layout.fragment_courseware_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.categoryCoursewareListView);
        listView.setEmptyView(rootView.findViewById(R.id.myEmpty));
        // The adapter gets its own new list, and the callbacks reach it through getItems.
        listView.setAdapter(new CoursewareAdapter(getActivity(), new ArrayList<CoursewareInfo>()));
        // A long press starts an action mode with selectable rows, handled by
        // FavMultiChoiceListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new FavMultiChoiceListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter, since the fragment keeps no list of its
                // own.
                CoursewareInfo coursewareInfo = ((CoursewareAdapter) listView.getAdapter()).getItem(position);
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no", coursewareInfo.getCoursewareNo());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for only while the loaded pages hold fewer items than total.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && currentPage * pageSize < totalCount) {
                    // Set before the request goes out, so the onScroll calls that follow while it
                    // is in flight send nothing. Example: page 2 is loaded, pageSize is 15 and the
                    // total is 40, so 30 < 40 and page 3 is requested; with a total of 30, it
                    // stops.
                    loading = true;
                    load(currentPage + 1, new FavLoadMoreCallback(UserFavFragment.this));
                }
            }
        });
        return rootView;
    }

    /**
     * A courseware unfavorited on its detail screen drops out when the user comes back here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means the first scroll after a refresh asks for page 2 again.
        currentPage = 1;
        load(1, new FavRefreshCallback(this));
    }

    /**
     * Sends a GET with page, limit (pageSize) and the user's token. Whether this is page 1 goes as
     * the first argument of startFragmentRequest.
     */
    private void load(int page, HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageSize);
        HttpJsonTask.startFragmentRequest(page == 1, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryFavUrl), params, null,
                AppUtil.getToken(getActivity()), callback));
    }

    /**
     * The row of CcmMainFragment.CoursewareAdapter (cover, title, description, rating, click count);
     * getItems is the list the adapter shows, which the callbacks fill.
     */
    public class CoursewareAdapter extends ArrayAdapter<CoursewareInfo> {
        /**
         * Kept because ArrayAdapter has no public getter for the list it shows.
         */
        private final List<CoursewareInfo> items;

        public CoursewareAdapter(Context context, List<CoursewareInfo> coursewares) {
            // Resource 0 is never used, since getView inflates its own row.
            super(context, 0, coursewares);
            this.items = coursewares;
        }

        public List<CoursewareInfo> getItems() {
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_courseware, parent, false);
            }

            ViewHolder holder = ViewHolder.get(convertView);
            CoursewareInfo courseware = getItem(position);

            ((TextView) holder.findView(R.id.courseware_list_item_titleTextView)).setText(courseware.getCoursewareName());
            ((TextView) holder.findView(R.id.courseware_list_item_descTextView)).setText(courseware.getCoursewareDesc());
            ((RatingBar) holder.findView(R.id.ratingBar)).setRating(courseware.getAvgGradeNum() == null ? 0.0F : courseware.getAvgGradeNum().floatValue());

            TextView msgTextView = (TextView) holder.findView(R.id.msgTextView);
            // The click count is preferred. Without it, the creation date is shown as yyyy-MM-dd,
            // or nothing if there is no date.
            if (courseware.getTotalClickNum() != null) {
                msgTextView.setText(new StringBuffer().append(courseware.getTotalClickNum().intValue()).append(" 次点击").toString());
            } else {
                msgTextView.setText(courseware.getCreateDate() == null ? "" : DateFormat.format("yyyy-MM-dd", courseware.getCreateDate()));
            }

            ImageView imageView = (ImageView) holder.findView(R.id.courseware_list_item_img);
            // Cover paths are joined onto the imgBaseUrl resource. A null or blank path, or a
            // failed load, shows the pro_no_img placeholder, which also replaces the cover left on
            // a reused row.
            if (courseware.getCoverImgUrl() != null && courseware.getCoverImgUrl().trim().length() > 0) {
                Glide.with(getActivity())
                        .load(getString(R.string.imgBaseUrl) + courseware.getCoverImgUrl())
                        .error(R.drawable.pro_no_img)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.pro_no_img);
            }

            return convertView;
        }
    }
}
