/*
 * Main course list: a pull-to-refresh list whose header holds an image carousel and four category
 * tabs, with links to the rank and download screens. Each request sends currentPage and pageSize
 * as page and limit, and its URL is chosen by the category field. The first load and pull-down
 * fetch page 1, pull-up asks for the next page while pages remain, and a tab tap switches category
 * behind a loading dialog. onDataLoaded rebuilds the adapter, tab colours and pull labels.
 * Next-page and tab results go to CcmRefreshCallback and CcmMainLoadCallback.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.DetailActivity;
import com.valnovo.ccifamily.ccm.activity.RankActivity;
import com.valnovo.ccifamily.ccm.activity.UserDownloadActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.ccm.view.MainTopHorizontalScrollView;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.ViewHolder;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * CCM主界面课程列表
 */
public class CcmMainFragment extends CcmFragment {

    PullToRefreshListView listView;
    CoursewareAdapter adapter;
    private TextView newCoursewareButton;
    private TextView hotCoursewareButton;
    private TextView goodCoursewareButton;
    private TextView topCoursewareButton;
    private MainTopHorizontalScrollView topScrollView;
    private View downloadView;
    private View rankView;

    /**
     * 1 is newest, 2 hot, 3 well rated and 4 recommended, as named in switchCategory. The adapter
     * shows dates only for 1, and click counts for the others.
     */
    private int category = 1;

    /**
     * The 1-based page last requested. After a failed load it is 0, which blocks pull-up paging.
     */
    int currentPage;
    private int pageSize = 15;
    /**
     * Filled from the response's total field; the page count is derived from it together with
     * pageSize.
     */
    int totalCount;

    /**
     * Created with the fragment; loadCourseware posts its results here so the view work runs on
     * this handler's thread, not inside the request callback.
     */
    private Handler handler = new Handler();

    /**
     * The pull-down label gets a last-updated time only when hasData is true. The pull-up label
     * shows the page position, or a no-next-page message when currentPage is 0.
     */
    final void updateRefreshLabels(boolean hasData) {
        StringBuffer lastLabel;

        if (hasData) {
            lastLabel = new StringBuffer("上次更新 ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastLabel.toString());
        }

        // 后拉更新
        if (currentPage > 0) {
            updatePageLabel();

        } else {
            listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("无法获得下一页");
        }
    }

    final void updatePageLabel() {
        // Page count is the ceiling of totalCount / pageSize. With total 31 and size 15, (31 + 14)
        // / 15 = 3, so page 1 reads as 1 of 3. A total of 0 gives 0 pages.
        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(new StringBuffer("第 ").append(currentPage)
                .append(" 页/共 ").append((totalCount + pageSize - 1) / pageSize).append(" 页").toString());
    }

    private void loadCourseware(boolean isCreate) {
        HashMap<String, Object> params = new HashMap<>();
        // Always restarts at page 1, so a pull-down reloads from the start instead of appending.
        currentPage = 1;
        params.put("page", currentPage);
        params.put("limit", pageSize);

        // On creation mainUrl is used whatever the category. Otherwise the category's URL is used,
        // with mainUrl for any value outside 1 to 4. Only the first load passes true.
        HttpJsonTask.startFragmentRequest(isCreate, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, isCreate ? getString(R.string.mainUrl) :
                (category == 1 ? getString(R.string.mainNewsUrl) : category == 2 ? getString(R.string.mainHotsUrl) :
                 category == 3 ? getString(R.string.mainGradesUrl) : category == 4 ? getString(R.string.mainTopsUrl) : getString(R.string.mainUrl)
                ), params, null, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(final boolean success, final String responseMsg, final HttpJsonAsyncOptions options) {
                // The result is posted rather than handled in place, so list and label updates run
                // through the fragment's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDataLoaded(CcmMainFragment.this, success, responseMsg);
                    }
                });

            }
        }));
    }

    static void onDataLoaded(CcmMainFragment fragment, boolean success, String dataString) {
        // The refresh animation is stopped first, on success and on failure alike.
        fragment.listView.onRefreshComplete();
        if (success) {
            JSONObject jsonObject = JSON.parseObject(dataString);
            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

            // Optional carousel data: each key is a courseware identifier mapped to an array.
            JSONObject indexImgNames = jsonObject.getJSONObject("indexImgNames");
            if (indexImgNames != null && !indexImgNames.keySet().isEmpty()) {
                List<String> imgs = new ArrayList<>();
                List<String> coursewares = new ArrayList<>();
                for (String key : indexImgNames.keySet()) {
                    JSONArray jsonArray = indexImgNames.getJSONArray(key);
                    // Element 1 of each array is an image path appended to imgBaseUrl. Both lists
                    // grow in the same order, so carousel image i belongs to courseware key i.
                    imgs.add(fragment.getString(R.string.imgBaseUrl) + jsonArray.get(1));
                    coursewares.add(key);
                }

                // The carousel is replaced only when the object has keys, so a missing or empty
                // object keeps the current images; both delays are 3000 ms.
                fragment.topScrollView.setImages(imgs, true, 3000L, 3000L, new TopImageClickListener(fragment, coursewares));
            }

            JSONArray coursewareArray = jsonObject.getJSONArray("coursewareList");
            // The raw array is serialised back to text and parsed again as typed CoursewareInfo
            // objects.
            List<CoursewareInfo> coursewareList = JSON.parseArray(JSON.toJSONString(coursewareArray), CoursewareInfo.class);

            // fastjson's getIntValue yields 0 when total is absent, which makes the page count 0.
            fragment.totalCount = jsonObject.getIntValue("total");

            if (coursewareList == null) {
                coursewareList = new ArrayList<>();
            }

            // A fresh adapter replaces the old one on every success, so the list shows only this
            // response's rows.
            fragment.adapter = fragment.new CoursewareAdapter(fragment.getActivity(), coursewareList);
            fragment.listView.setAdapter(fragment.adapter);

            fragment.updateCategoryColors();

        } else {
            // On failure both counters reset to 0. The labels then report no next page, and the
            // pull-up check 0 < 0 fails.
            fragment.currentPage = 0;
            fragment.totalCount = 0;
        }

        // Passed true even on failure, so the last-updated time changes after every response.
        fragment.updateRefreshLabels(true);
    }

    /**
     * All four tabs are greyed first and then only the current category is highlighted; a category
     * outside 1 to 4 leaves all grey.
     */
    final void updateCategoryColors() {
        newCoursewareButton.setTextColor(Color.LTGRAY);
        hotCoursewareButton.setTextColor(Color.LTGRAY);
        goodCoursewareButton.setTextColor(Color.LTGRAY);
        topCoursewareButton.setTextColor(Color.LTGRAY);

        switch (category) {
            case 1:
                newCoursewareButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_orange));
                break;
            case 2:
                hotCoursewareButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_orange));
                break;
            case 3:
                goodCoursewareButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_orange));
                break;
            case 4:
                topCoursewareButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_orange));
                break;
        }
    }

    static void loadNextPage(CcmMainFragment fragment) {
        HashMap<String, Object> params = new HashMap<>();
        // The page is incremented before the request, so from page 1 this asks for page 2. A
        // category outside 1 to 4 falls back to mainNewsUrl here, not mainUrl.
        fragment.currentPage++;
        params.put("page", fragment.currentPage);
        params.put("limit", fragment.pageSize);

        HttpJsonTask.startFragmentRequest(false, fragment.getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET,
                (fragment.category == 1 ? fragment.getString(R.string.mainNewsUrl) :
                        fragment.category == 2 ? fragment.getString(R.string.mainHotsUrl) :
                        fragment.category == 3 ? fragment.getString(R.string.mainGradesUrl) :
                        fragment.category == 4 ? fragment.getString(R.string.mainTopsUrl) : fragment.getString(R.string.mainNewsUrl)
                ),
                params, null, AppUtil.getToken(fragment.getActivity()),
                new CcmRefreshCallback(fragment)));

    }

    /**
     * Category and page are set before the response arrives, so any row redrawn in between already
     * uses the new category's message text.
     */
    static void switchCategory(CcmMainFragment fragment, int category) {
        HashMap<String, Object> params = new HashMap<>();
        fragment.currentPage = 1;
        fragment.category = category;
        params.put("page", fragment.currentPage);
        params.put("limit", fragment.pageSize);

        // For a category outside 1 to 4 the generic name and mainNewsUrl stay in place.
        String url = fragment.getString(R.string.mainNewsUrl);
        String categoryName = "课程";
            switch (category) {
                case 1:
                    categoryName = "最新课程";
                    url = fragment.getString(R.string.mainNewsUrl);
                    break;
                case 2:
                    categoryName = "热门课程";
                    url = fragment.getString(R.string.mainHotsUrl);
                    break;
                case 3:
                    categoryName = "好评课程";
                    url = fragment.getString(R.string.mainGradesUrl);
                    break;
                case 4:
                    categoryName = "推荐课程";
                    url = fragment.getString(R.string.mainTopsUrl);
                    break;
            }

        // The dialog is shown before the request starts and handed to CcmMainLoadCallback together
        // with the fragment.
        LoadingDialog loadingDialog = LoadingDialog.show(fragment.getActivity(), categoryName + "加载中...");
        HttpJsonTask.startFragmentRequest(false, fragment.getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, url,
                params, null, AppUtil.getToken(fragment.getActivity()),
                new CcmMainLoadCallback(fragment, loadingDialog)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // 最后的参数表示是否需要附加到父容器。select Fragment为false
        View fragmentView = inflater.inflate(R.layout.fragment_main_ccm, parent, false);

        rankView = fragmentView.findViewById(R.id.main_rank);
        downloadView = fragmentView.findViewById(R.id.main_dowonload);
        listView = (PullToRefreshListView) fragmentView.findViewById(R.id.mainList);

        // The header is inflated on its own and added to the inner ListView. This shifts item
        // positions by the header count, which the item click handler subtracts.
        View headerView = inflater.inflate(R.layout.headview_main_list, (ViewGroup) fragmentView.getParent(), false);
        topScrollView = (MainTopHorizontalScrollView)headerView.findViewById(R.id.mainTopHorizontalScrollView) ;
        newCoursewareButton = (TextView) headerView.findViewById(R.id.newCoursewareBtn);
        hotCoursewareButton = (TextView) headerView.findViewById(R.id.hotCoursewareBtn);
        goodCoursewareButton = (TextView) headerView.findViewById(R.id.goodCoursewareBtn);
        topCoursewareButton = (TextView) headerView.findViewById(R.id.topCoursewareBtn);

        ListView mListView = listView.getRefreshableView();
        mListView.addHeaderView(headerView);

        listView.setGifView(R.drawable.ccm_pulltorefresh_gif);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_png));

        rankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
        });
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDownloadActivity.class);
                startActivity(intent);
            }
        });
        // A tap on the tab already selected is ignored, so the shown category is not fetched
        // again; the other three tabs work the same way.
        newCoursewareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 1) {
                    switchCategory(CcmMainFragment.this, 1);
                }
            }
        });
        hotCoursewareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 2) {
                    switchCategory(CcmMainFragment.this, 2);
                }
            }
        });
        goodCoursewareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 3) {
                    switchCategory(CcmMainFragment.this, 3);
                }
            }
        });
        topCoursewareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 4) {
                    switchCategory(CcmMainFragment.this, 4);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Paging continues while currentPage is below the page count. With total 31 and
                // size 15 there are 3 pages, so page 2 loads page 3 and page 3 stops.
                if (currentPage < (totalCount + pageSize - 1)/pageSize) {
                    loadNextPage(CcmMainFragment.this);
                } else {
                    // 已是最后一页，结束刷新
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    });
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新，重新加载当前分类
                loadCourseware(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the list position to an adapter index. With one header, position 1 is
                // index 0, and a tap on the header gives a negative index and is ignored.
                int index = position - ( listView.getRefreshableView() ).getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                CoursewareInfo coursewareInfo =  adapter.getItem(index);

                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no", coursewareInfo.getCoursewareNo());
                CcmMainFragment.this.startActivity(intent);
            }
        });

        // The first load passes true, which selects mainUrl and is the only call that does.
        loadCourseware(true);
        ( listView.getRefreshableView() ).smoothScrollToPosition(0, 0);

        return fragmentView;
    }

    /**
     * An inner class, so each row reads the fragment's current category when it is drawn.
     */
    public class CoursewareAdapter extends ArrayAdapter<CoursewareInfo> {
        public CoursewareAdapter(Context context, List<CoursewareInfo> coursewares) {
            super(context, 0, coursewares);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_courseware, parent, false);
            }

            ViewHolder holder = ViewHolder.get(convertView);
            CoursewareInfo courseware = getItem(position);

            ( (TextView) holder.findView(R.id.courseware_list_item_titleTextView) ).setText(courseware.getCoursewareName());
            ( (TextView) holder.findView(R.id.courseware_list_item_descTextView) ).setText(courseware.getCoursewareDesc());
            ( (RatingBar) holder.findView(R.id.ratingBar) ).setRating(courseware.getAvgGradeNum() == null ? 0.0F : courseware.getAvgGradeNum().floatValue());

            TextView msgTextView = (TextView) holder.findView(R.id.msgTextView);
            // Newest (category 1) shows the creation date; the other categories show the click
            // count, with 0 when the count is null.
            if (category != 1) {
                msgTextView.setText(new StringBuffer().append(courseware.getTotalClickNum() != null ? courseware.getTotalClickNum().intValue() : 0).append(" 次点击").toString());
            } else {
                msgTextView.setText(DateFormat.format("yyyy-MM-dd", courseware.getCreateDate()));
            }

            ImageView imageView = (ImageView) holder.findView(R.id.courseware_list_item_img);
            // A non-blank cover path is loaded from imgBaseUrl plus that path, with pro_no_img on
            // error.
            if (courseware.getCoverImgUrl() != null && courseware.getCoverImgUrl().trim().length() > 0) {
                Glide.with(getActivity())
                        .load(getString(R.string.imgBaseUrl) + courseware.getCoverImgUrl())
                        .error(R.drawable.pro_no_img)
                        .into(imageView);
            } else {
                // Loading a null model makes Glide show the error image and replaces any picture
                // left on a recycled row.
                Glide.with(getActivity())
                        .load((String) null)
                        .error(R.drawable.pro_no_img)
                        .into(imageView);
            }

            return convertView;
        }
    }
}
