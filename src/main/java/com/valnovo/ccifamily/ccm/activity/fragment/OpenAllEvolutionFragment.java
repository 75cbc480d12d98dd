/*
 * Lists all comments of a course ten at a time and adds the next ten whenever the list is scrolled
 * to its end. onCreate parses the full list from a JSON intent extra into allComments.
 * onCreateView creates displayedComments and loads page 1, and loadPage copies slices from the
 * first list into the second, which CommentAdapter shows. The menu's evolution item opens
 * EvolutionActivity for request code 5; a result for that code replaces the whole list and
 * restarts at page 1.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.EvolutionActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareGradeLog;
import com.valnovo.ccifamily.util.ViewHolder;
import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpenAllEvolutionFragment extends CcmFragment {
    private String courseNo;
    private String imageUrl;
    private String title;
    private ListView listView;
    /**
     * 1-based number of the last page copied into displayedComments.
     */
    private int page = 1;
    /**
     * Every comment parsed from JSON; it must be non-null before loadPage runs.
     */
    private List<CoursewareGradeLog> allComments;
    /**
     * ArrayAdapter keeps this same list, so appending to it and notifying the adapter updates the
     * rows.
     */
    private List<CoursewareGradeLog> displayedComments;

    public void loadPage(int page) {
        // Page p covers indices (p-1)*10 up to p*10, clipped to the list size. Example: with 23
        // comments, page 2 copies 10 to 19 and page 3 copies 20 to 22. Items are appended, never
        // cleared here.
        for (int i = (page - 1) * 10; i < (page * 10 > this.allComments.size() ? this.allComments.size()
                : page * 10); i++) {
            this.displayedComments.add(this.allComments.get(i));
        }
        if (listView == null) {
            return;
        }

        // Page 1 installs a fresh adapter, which is why callers clear displayedComments before
        // reloading page 1; later pages only notify the existing adapter.
        if (page == 1) {
            listView.setAdapter(new CommentAdapter(getActivity(), this.displayedComments));
        } else {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    public OpenAllEvolutionFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, as is any request code other than 5.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (data == null) {
                        return;
                    }
                    String commentsStr = data.getStringExtra("comments");
                    List<CoursewareGradeLog> comments = JSON.parseArray(commentsStr, CoursewareGradeLog.class);
                    this.allComments.clear();
                    this.allComments.addAll(comments);
                    // Without this clear, page 1 would be appended after the old rows and shown
                    // twice.
                    this.displayedComments.clear();
                    this.page = 1;
                    loadPage(this.page);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("全部评论");
        Intent data = getActivity().getIntent();
        if (data != null) {
            this.courseNo = data.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no");
            this.imageUrl = data.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.image_url");
            this.title = data.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.title");

            // loadPage reads the parsed list, so this extra has to be present when the fragment is
            // created.
            String evolutionStr = data.getStringExtra("com.valnovo.ccifamily.ccm.activity.fragment.OpenAllEvolutionFragment.EVOLUTION_DATA");
            this.allComments = JSON.parseArray(evolutionStr, CoursewareGradeLog.class);
        }
    }

    public class CommentAdapter extends ArrayAdapter<CoursewareGradeLog> {

        public CommentAdapter(Context context, List<CoursewareGradeLog> objects) {
            // Resource id 0 is passed because getView inflates list_item_grade_log itself.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused; only a null convertView is inflated anew.
            if (convertView == null)
                convertView = LayoutInflater.from(OpenAllEvolutionFragment.this.getActivity()).inflate(R.layout.list_item_grade_log, parent, false);
            ViewHolder holder = ViewHolder.get(convertView);
            ImageView userImage = holder.findView(R.id.user_image);
            TextView userNoLog = holder.findView(R.id.user_no_log);
            RatingBar userGradeNum = holder.findView(R.id.user_evalution_rating);
            TextView userComment = holder.findView(R.id.user_evolution_content);
            TextView createDate = holder.findView(R.id.evolution_date);
            CoursewareGradeLog log = this.getItem(position);
            // empSex "0" picks the female placeholder and any other value the male one. A load is
            // started even without a portrait path, with a null model, so a recycled row drops the
            // previous user's image.
            String empSex = log.getEmpSex();
            //使用Glide加载网络图片
            if (log.getPortraitPath() != null)
                Glide.with(OpenAllEvolutionFragment.this.getActivity()).load(OpenAllEvolutionFragment.this.getString(R.string.imgBaseUrl) + log.getPortraitPath()).error("0".equals(empSex) ? R.drawable.user_female_large : R.drawable.user_male_large).into(userImage);
            else
                Glide.with(OpenAllEvolutionFragment.this.getActivity()).load((String) null).error("0".equals(empSex) ? R.drawable.user_female_large : R.drawable.user_male_large).into(userImage);

            StringBuilder sb = new StringBuilder();
            // Example: creater "c1" with name "N" shows "c1-N"; with no name only "c1" shows.
            sb.append(log.getCreater())
                    .append(log.getEmpName() != null ? UiHelper.newBuilderFromString("-").append(log.getEmpName()).toString() : "");

            userNoLog.setText(sb.toString());
            userGradeNum.setRating(log.getScoreNum());
            userComment.setText(log.getCommentContent());

            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            createDate.setText(formatDate.format(log.getCreateDate()));

            return convertView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_all_evolution, container, false);

        this.listView = view.findViewById(R.id.all_evolution);

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll also fires after layout, so if the loaded rows all fit on screen the
                // next page is pulled in at once, repeating until the screen is filled or pages
                // run out. totalItemCount > 0 keeps an empty list from matching 0 + 0 == 0.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Page count is the size divided by 10, rounded up: 23 comments give (23+9)/10
                    // = 3 pages.
                    if (page < ((OpenAllEvolutionFragment.this.allComments.size() + 10 - 1) / 10)) {
                        page++;
                        loadPage(page);
                    }
                }
            }
        });

        // Created here, before the first loadPage, because loadPage appends to it.
        this.displayedComments = new ArrayList<>();
        loadPage(page);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(this.getContext());
        inflater.inflate(R.menu.menu_evolution, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.evolution:
                Intent intent = new Intent(getActivity(), EvolutionActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no", this.courseNo);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.image_url", this.imageUrl);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.title", this.title);
                // The activity starts EvolutionActivity with request code 5 to match
                // onActivityResult; the three extras use the keys EvolutionFragment reads.
                getActivity().startActivityForResult(intent, 5);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
