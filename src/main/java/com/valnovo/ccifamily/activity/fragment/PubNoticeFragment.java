/*
 * Shows notices in a tab bar kept in step with a ViewPager, where each tab is a pull-to-refresh
 * list filled from a server endpoint eight items at a time. loadTabs fetches the tab list, fills
 * the tab bar and installs a MyPagerAdapter whose page slots start as null. When the pager
 * instantiates a page, initPage builds that slot's list view and either shows the notices cached
 * for the tab's title or calls fetchPage for page 1. showPage fills the list and sets the paging
 * label or a "no more data" footer, and loadPageContent requests the following page. The adapter's
 * pages list, the noticesByTitle cache and the tab bar's item order are shared by index and title,
 * so onCreateView must run before any of these methods.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.SearchPubNoticeActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.PubNoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.util.animator.ViewPagerTransformer.ViewPagerTransformerScaleAlpha;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.ImageFlow;
import com.valnovo.ccifamily.view.ImageFlow.ImageFlowItem;
import com.valnovo.ccifamily.view.TitleBarHorizontalScrollView;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import com.valnovo.ccifamily.util.CommonUtil;

public class PubNoticeFragment extends BaseFragment {

    /**
     * Page selected when the tab bar reports no previous selection, that is, when its last
     * selected index is negative.
     */
    public static final int DEFAULT_INDEX = 0;

    private TextView titleView;
    private ImageView searchButton;
    private ViewPager pager;
    private TitleBarHorizontalScrollView tabBar;
    private ImageView backButton;
    /**
     * Cache of the first page of notices for each tab, keyed by tab title. It is created in
     * onCreateView, filled by fetchPage and read by initPage, so a rebuilt page can be shown
     * without a request.
     */
    Map<String, List<PubNotice>> noticesByTitle;

    /**
     * Login state seen on the last onHiddenChanged check (true when the check returned 1). It is
     * compared with the next result to decide whether tabs must be reloaded, and starts as false.
     */
    private boolean lastSelectedMode = false;
    /**
     * Set only by newInstance. The value "Y" shows the back button and hides the title.
     */
    private String mode;
    private SharedPreferences prefs;
    /**
     * Used by showPage to retry after 100 ms while a page's list view has not been created yet.
     */
    private Handler handler = new Handler();


    /**
     * fetchPage calls onFinished as soon as a response arrives, whether or not it succeeded, and
     * before the notices are handled. loadPageContent passes its callback on to
     * PubNoticeLoadCallback.
     */
    interface LoadCallback {
        void onFinished();
    }

    /**
     * Creates the list view for a pager slot the first time it is needed and stores it in the
     * adapter's pages list, then fills it. The new view gets a header tagged "imgflow" that holds
     * an image strip, a PubNoticeAdapter over an empty list, refresh and click listeners bound to
     * this index, and a centred "暂无信息" empty view. If the slot already holds a view, only the
     * filling step runs. The index must be valid both for the tab bar items and for the pages
     * list.
     */
    static void initPage(final PubNoticeFragment fragment, int index) {
        TitleBarHorizontalScrollView.TabItem item = fragment.tabBar.getItems().get(index);
        String title = item.getTitle();
        PagerAdapter pagerAdapter = fragment.pager.getAdapter();
        List<PullToRefreshListView> pages = ((MyPagerAdapter) pagerAdapter).getPages();
        PullToRefreshListView listView = pages.get(index);
        if (listView == null) {
            listView = new PullToRefreshListView(fragment.getActivity(), Mode.BOTH, AnimationStyle.NONE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listView.setBackgroundColor(Color.WHITE);
            listView.getRefreshableView().setSelector(R.drawable.background_activated);
            listView.setLayoutParams(layoutParams);
            listView.setGifView(R.drawable.pulltorefresh_gif);
            listView.setLoadingDrawable(fragment.getResources().getDrawable(R.drawable.pulltorefresh_gif));

            ListView listView1 = listView.getRefreshableView();
            ArrayList<PubNotice> notices = new ArrayList<PubNotice>();
            AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            LinearLayout imgPanel = new LinearLayout(fragment.getActivity());
            imgPanel.setTag("imgflow");
            imgPanel.setLayoutParams(layoutParams1);
            // The header is added before setAdapter, so the ListView wraps PubNoticeAdapter in a
            // HeaderViewListAdapter. Later code relies on that cast and finds the header by its
            // tag.
            listView1.addHeaderView(imgPanel, null, false);
            // The view is stored in its slot before any content loads, because showPage and
            // fetchPage look it up in pages by index.
            pages.set(index, listView);
            listView.setOnRefreshListener(new PubNoticePullListener(fragment, index));
            listView1.setOnItemClickListener(new PubNoticeItemClickListener(fragment));
            PubNoticeAdapter pubNoticeAdapter = new PubNoticeAdapter(fragment.getActivity(), notices);
            listView1.setAdapter(pubNoticeAdapter);
            TextView emptyView = new TextView(fragment.getActivity());
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setTextColor(fragment.getResources().getColor(R.color.normal_font));
            emptyView.setTextSize(20);
            emptyView.setText("暂无信息");
            emptyView.setGravity(Gravity.CENTER);
            listView.setEmptyView(emptyView);
        }
        // If notices are cached under this title, they are shown without a request. Otherwise page
        // 1 is fetched, and fetchPage caches it for the next time this slot is rebuilt.
        if (fragment.hasNotices(index)) {
            List<PubNotice> emptyNotices = fragment.noticesByTitle.get(title);
            List<PubNotice> notices = new ArrayList<PubNotice>();
            notices.addAll(emptyNotices);
            fragment.showPage(index, notices, pages, item);
        } else {
            fragment.fetchPage(index, false, null);
        }
    }

    /**
     * Replaces the pager adapter with one that has a null slot for each tab, so every page is
     * rebuilt through initPage when it is instantiated. It then moves to the tab last selected in
     * the tab bar, or to DEFAULT_INDEX when that index is negative. hideDropdown repeats the same
     * steps inline.
     */
    static void resetAdapter(PubNoticeFragment fragment, List<TitleBarHorizontalScrollView.TabItem> items) {
        List<PullToRefreshListView> pages = new ArrayList<PullToRefreshListView>();
        for (int i = 0; i < items.size(); i++) {
            pages.add(null);
        }
        fragment.pager.setAdapter(fragment.new MyPagerAdapter(pages));
        int selectIdx = fragment.tabBar.getLastSelectIdx();
        fragment.pager.setCurrentItem(selectIdx >= 0 ? selectIdx : DEFAULT_INDEX, true);
    }

    /**
     * Requests the next page for a tab when the user pulls up. The number of entries already shown
     * is the adapter count plus the images in the header strip. That count and the server's total,
     * read from the first notice's totalCount, are both turned into page numbers of eight, and the
     * response goes to PubNoticeLoadCallback with these values. The tab's list view must already
     * exist, because its adapter is read without null checks.
     */
    static void loadPageContent(final PubNoticeFragment fragment, int position, final LoadCallback callback) {
        TitleBarHorizontalScrollView.TabItem item = fragment.tabBar.getItems().get(position);
        String title = item.getTitle();
        PagerAdapter pagerAdapter = fragment.pager.getAdapter();
        List<PullToRefreshListView> pages = ((MyPagerAdapter) pagerAdapter).getPages();
        String token = AppUtil.getToken(fragment.getActivity());
        PullToRefreshListView listView = pages.get(position);
        ListView listView2 = listView.getRefreshableView();
        HeaderViewListAdapter headaderAdapter = (HeaderViewListAdapter) listView2.getAdapter();
        PubNoticeAdapter pubNoticeAdapter = (PubNoticeAdapter) headaderAdapter.getWrappedAdapter();
        // totalCount stays 0 for an empty list. Each notice carries the overall total, so reading
        // it from the first notice is enough.
        int totalCount = 0;
        if (pubNoticeAdapter != null && !pubNoticeAdapter.isEmpty()) {
            PubNotice item0 = pubNoticeAdapter.getItem(0);
            totalCount = item0.getTotalCount();
        }

        int pageIdx = pubNoticeAdapter.getCount();


        // Walks the header views to find the container tagged "imgflow" that initPage created.
        // Images shown there count as entries already loaded.
        ViewGroup imgflow = null;
        for (int i = 0; i < headaderAdapter.getHeadersCount(); i++) {
            View view = headaderAdapter.getView(i, null, null);
            if ("imgflow".equals(view.getTag())) {
                imgflow = (ViewGroup) view;
                break;
            }
        }
        ImageFlow imageFlow;
        if (imgflow.getChildCount() > 0) {
            imageFlow = (ImageFlow) imgflow.getChildAt(0);
            int imgCount = imageFlow.getImageCount();
            if (imgCount > 0) {  // 图片资讯
                pageIdx += imgCount;
            }
        }
        // Both values are ceiling divisions by the page size of eight, and pageNo is then advanced
        // to the next page. Example: 10 entries loaded with a total of 20 give maxPageIdx 3 and
        // pageNo ceil(10/8)+1 = 3. With 8 entries loaded, pageNo is 1+1 = 2.
        int maxPageIdx = totalCount % 8 == 0 ? totalCount / 8 : totalCount / 8 + 1;
        int pageNo = pageIdx % 8 == 0 ? pageIdx / 8 : pageIdx / 8 + 1;
        pageNo += 1;
        String flag = item.getFlag();
        // The "new" tab uses the latest-notices endpoint. Every other tab uses the category
        // endpoint and sends its flag as menuNo.
        String url = "new".equals(flag) ? Urls.queryLatestPubs.getValue() : Urls.queryCategoryPubs.getValue();
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("page", pageNo);
        urlParams.put("pageSize", 8);
        urlParams.put("menuNo", flag);

        int finalTotalCount = totalCount;
        int finalPageNo = pageNo;
        HttpRequestHelper.execute(
                fragment.getActivity(),
                new HttpJsonAsyncOptions(RequestType.GET, url, urlParams, null, token, new PubNoticeLoadCallback(fragment, callback, title,
                        pubNoticeAdapter, listView2, pageIdx, finalTotalCount, finalPageNo, maxPageIdx, listView)));
    }

    /**
     * Starts PubNoticeDetailActivity with the notice's id, title, source, formatted date, content
     * URL and image URL as extras. The detail screen must read the extras with exactly these key
     * strings. dateStr is null when the caller could not parse a date.
     */
    static void openDetail(PubNoticeFragment fragment, Long htmlDocId, String htmlTitle, String source, String dateStr, String htmlContentUrl, String imgUrl) {
        Intent intent = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", htmlDocId);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", htmlTitle);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", source);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateStr);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url",
                htmlContentUrl);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url",
                imgUrl);
        fragment.startActivity(intent);
    }

    public PubNoticeFragment() {
    }

    /**
     * Returns true only when the cache has an entry for this tab's title whose value is not null.
     * The key loop gives the same answer as looking the title up directly. noticesByTitle must
     * already exist, which means onCreateView has run.
     */
    private boolean hasNotices(int index) {
        String title = tabBar.getItems().get(index).getTitle();
        Set<String> keySet = noticesByTitle.keySet();
        for (String key : keySet) {
            if (title.equals(key) && noticesByTitle.get(title) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads page 1 (eight items) for a tab and replaces what its list shows. Before the request,
     * it re-enables pulling at both ends and removes any "no more data" footer added by showPage,
     * so the refreshed list can page again. On success, the response's "data" string is parsed
     * with Gson using the given date pattern, then cached under the tab title and passed to
     * showPage. The slot at position must already hold a list view.
     */
    final void fetchPage(final int position, boolean asyn, final LoadCallback callback) {
        final TitleBarHorizontalScrollView.TabItem tabItem = tabBar.getItems().get(position);

        String token = AppUtil.getToken(getActivity());

        final String title = tabItem.getTitle();
        final String flag = tabItem.getFlag();
        String url;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("page", 1);
        paramsMap.put("pageSize", 8);
        paramsMap.put("menuNo", flag);

        if ("new".equals(flag)) {
            url = Urls.queryLatestPubs.getValue();
        } else {
            url = Urls.queryCategoryPubs.getValue();
        }

        PagerAdapter pagerAdapter = pager.getAdapter();
        final List<PullToRefreshListView> pages = ((MyPagerAdapter) pagerAdapter).getPages();
        final PullToRefreshListView listView = pages.get(position);
        listView.setMode(Mode.BOTH);
        ListView listView2 = listView.getRefreshableView();
        HeaderViewListAdapter headaderAdapter = (HeaderViewListAdapter) listView.getRefreshableView().getAdapter();
        PubNoticeAdapter pubNoticeAdapter = (PubNoticeAdapter) headaderAdapter.getWrappedAdapter();
        List<PubNotice> notices = pubNoticeAdapter.getNotices();
        // Footers come after the headers and the notices in the HeaderViewListAdapter, so footer i
        // sits at headers + notices.size() + i. Example: one header and 8 notices put the first
        // footer at position 9. Only the first footer tagged "footernomoremsg" is removed.
        for (int i = 0; i < listView2.getFooterViewsCount(); i++) {
            int headerViewsCount = listView2.getHeaderViewsCount();
            View view = headaderAdapter.getView(headerViewsCount + notices.size() + i, null, null);
            if ("footernomoremsg".equals(view.getTag())) {
                listView2.removeFooterView(view);
                break;
            }
        }

        HttpJsonAsyncOptions httpAsyncOptions = new HttpJsonAsyncOptions(asyn, null, true,
                RequestType.GET, url, paramsMap, null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String content,
                                         HttpJsonAsyncOptions option) {
                        // This runs before success is checked, so the callback fires for failed
                        // requests too.
                        if (callback != null) {
                            callback.onFinished();
                        }

                        if (success) {

                            JSONObject fromObject = JSON.parseObject(content);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

                            List<PubNotice> notices = gson.fromJson(fromObject.getString("data"),
                                    new TypeToken<List<PubNotice>>() {
                                    }.getType());

                            // Clearing entrySet empties the whole map whenever this tab had an
                            // entry, which drops the cached notices of every tab, not only this
                            // one. If the new list is then empty, this tab stays uncached and
                            // initPage will fetch again.
                            if (hasNotices(position)) {
                                noticesByTitle.entrySet().clear();
                            }

                            // The cache gets its own copy while showPage gets the parsed list, so
                            // later changes to one list do not affect the other. An empty or
                            // missing list leaves the view unchanged.
                            if (notices != null && notices.size() > 0) {
                                List<PubNotice> emptyNotices = new ArrayList<PubNotice>();
                                emptyNotices.addAll(notices);
                                noticesByTitle.put(title, emptyNotices);
                                showPage(position, notices, pages, tabItem);
                            }

                        }

                    }
                });

        HttpRequestHelper.execute(getActivity(), httpAsyncOptions);
    }


    /**
     * Creates the fragment and stores the display mode in the instance's field.
     */
    public static PubNoticeFragment newInstance(String mode) {
        PubNoticeFragment pubNoticeFragment = new PubNoticeFragment();
        pubNoticeFragment.mode = mode;
        return pubNoticeFragment;
    }

    /**
     * Finds the header views, tab bar and pager and wires their listeners. It then starts a login
     * check, whose result PubNoticeMaskCallback handles while a "身份验证中..." mask is shown. The
     * pager starts with no pages, and pages appear once tabs are loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pub_notice, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        backButton = rootView.findViewById(R.id.go_back);
        titleView = rootView.findViewById(R.id.title);
        // In "Y" mode the fragment shows a back button that finishes the hosting activity instead
        // of the title.
        if (mode != null && "Y".equals(mode)) {
            titleView.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }


        searchButton = (ImageView) rootView.findViewById(R.id.searchEdit);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchPubNoticeActivity.class);
                startActivity(intent);
            }
        });
        tabBar = (TitleBarHorizontalScrollView) rootView
                .findViewById(R.id.titleScrollbar);
        pager = (ViewPager) rootView.findViewById(R.id.pubnoticeViewpager);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });
        pager.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_6));
        pager.setPageTransformer(true, new ViewPagerTransformerScaleAlpha());
        // This empty adapter lets code that casts pager.getAdapter() to MyPagerAdapter work before
        // any tabs arrive.
        pager.setAdapter(new MyPagerAdapter(new ArrayList<PullToRefreshListView>()));
        // initPage, hasNotices and fetchPage all read this map, so none of them may run before
        // this point.
        noticesByTitle = new HashMap<String, List<PubNotice>>();

        // Swiping updates the highlighted tab. Tapping a tab moves the pager the other way,
        // through itemSelected.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                tabBar.setCurrentItem(index);
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabBar.setOnCallbackListener(new TitleBarHorizontalScrollView.OnCallback() {

            @Override
            public void showDropdown() {

            }

            // When the dropdown editor closes with isSave set, the pager is rebuilt for the
            // possibly reordered tab list and the menu order is saved. The JSON lists every tab
            // except "new" with its menuNo and a 1-based itemNo in tab order. Example: tabs [new,
            // A, B] give [{A,1},{B,2}].
            @Override
            public void hideDropdown(boolean isSave) {
                if (isSave) {
                    List<PullToRefreshListView> pages = new ArrayList<PullToRefreshListView>();
                    List<TitleBarHorizontalScrollView.TabItem> tabItems = tabBar.getItems();
                    for (int i = 0; i < tabItems.size(); i++) {
                        pages.add(null);
                    }
                    pager.setAdapter(new MyPagerAdapter(pages));
                    int selectIdx = tabBar.getLastSelectIdx();
                    pager.setCurrentItem(selectIdx >= 0 ? selectIdx : DEFAULT_INDEX, true);

                    JSONArray jsonArray = new JSONArray();
                    int idx = 1;
                    for (TitleBarHorizontalScrollView.TabItem tabItem : tabItems) {
                        if ("new".equals(tabItem.getFlag())) {
                            continue;
                        }
                        JSONObject json = new JSONObject();
                        json.put("menuNo", tabItem.getFlag());
                        json.put("itemNo", idx++);
                        jsonArray.add(json);
                    }
                    final JSONArray finalJsonArray = jsonArray;
                    AppUtil.checkLoginValid(getActivity(), new ResultListener() {
                        @Override
                        public void onResult(int result) {
                            // A result of 1 counts as logged in. Otherwise the order is committed
                            // to the default SharedPreferences under the local_menu key and no
                            // request is sent.
                            boolean mode = result == 1;
                            if ((!mode)) {
                                prefs.edit().putString("com.valnovo.ccifamily.activity.PubNoticeFragment.local_menu", finalJsonArray.toJSONString()).commit();
                                return;
                            }
                            String token = AppUtil.getToken(getActivity());

                            JSONObject reqJson = new JSONObject();
                            reqJson.put("webMenus", null);
                            if (finalJsonArray != null) {
                                reqJson.put("webMenus", finalJsonArray);
                            }
                            // For logged-in users, the order is posted to syncUserMenus with their
                            // token, and PubNoticeSyncCallback handles the reply.
                            HttpJsonAsyncOptions httpAsyncOptions = new HttpJsonAsyncOptions(RequestType.POST, Urls.syncUserMenus.getValue(), null, reqJson, token, new PubNoticeSyncCallback(PubNoticeFragment.this));
                            HttpRequestHelper.execute(getActivity(), httpAsyncOptions);
                        }
                    });

                }
            }

            @Override
            public void itemSelected(int index, TitleBarHorizontalScrollView.TabItem tabItem) {
                pager.setCurrentItem(index, true);
            }

            @Override
            public void itemExistSelected(int index, TitleBarHorizontalScrollView.TabItem tabItem, boolean fromDropdown) {
                // When the selection comes from the dropdown, the pager is first rebuilt with
                // empty slots for the current tab list, so every page is recreated to match it.
                if (fromDropdown) {
                    List<PullToRefreshListView> pages = new ArrayList<PullToRefreshListView>();
                    List<TitleBarHorizontalScrollView.TabItem> tabItems = tabBar.getItems();
                    for (int i = 0; i < tabItems.size(); i++) {
                        pages.add(null);
                    }
                    pager.setAdapter(new MyPagerAdapter(pages));
                }
                pager.setCurrentItem(index, true);
            }
        });
        // The mask stays up during the login check that PubNoticeMaskCallback receives along with
        // it.
        CustomMask customMask = CustomMask.mask(getActivity(), "身份验证中...");//加载时的加载提示框。
        AppUtil.checkLoginValid(getActivity(), new PubNoticeMaskCallback(this, customMask));

        return rootView;
    }

    /**
     * Each time the fragment becomes visible, it re-checks the login state and decides whether the
     * tabs must be reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            AppUtil.checkLoginValid(getActivity(), new ResultListener() {
                @Override
                public void onResult(int result) {
                    boolean curSelectedMode = result == 1;
                    // Inside this listener hidden is always false, so the tabs reload through
                    // loadTabs when the login state differs from the last check, or when the tab
                    // bar has no items. Example: hidden while logged out and shown after logging
                    // in makes lastSelectedMode false and the new state true, so the tabs reload.
                    if ((hidden || lastSelectedMode == curSelectedMode) && tabBar.getItems() != null && !tabBar.getItems().isEmpty()) {
                    } else {
                        loadTabs();
                    }
                    lastSelectedMode = curSelectedMode;
                }
            });
        }
    }

    /**
     * Fills one tab's list with notices and sets its paging state. If the slot's view does not
     * exist yet, the method reposts itself every 100 ms, with no limit on retries, until
     * instantiateItem has built it. It stamps the pull-down label with the current time and works
     * out from the total and the list size whether more pages remain. For tabs other than "new" it
     * rebuilds the image header, and it replaces the adapter's notices with the given list.
     */
    public void showPage(final int position, final List<PubNotice> notices, final List<PullToRefreshListView> pages, final TitleBarHorizontalScrollView.TabItem tabItem) {
        PullToRefreshListView listView = null;
        listView = pages.get(position);
        if (listView == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPage(position, notices, pages, tabItem);
                }
            }, 100);
            return;
        }
        ListView listView2 = listView.getRefreshableView();

        String flag = tabItem.getFlag();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
        UiHelper.setLastUpdatedNow(format, UiHelper.newBuilderFromString("上次更新:"), proxy);
        listView.setMode(Mode.BOTH);

        int totalCount = 0;
        if (notices != null && !notices.isEmpty()) {
            PubNotice item0 = notices.get(0);
            totalCount = item0.getTotalCount();
        }
        // Example: a total of 20 with 8 notices gives maxPageIdx 3 and pageNo 1, so pulling up
        // stays enabled and the bottom label reads "第1页/共3页". A total of 0 makes countOfPaged 0,
        // so both numbers are 0 and the label reads "第0页/共0页".
        int maxPageIdx = totalCount % 8 == 0 ? totalCount / 8 : totalCount / 8 + 1;
        int countOfPaged = totalCount == 0 ? 0 : notices.size();
        int pageNo = countOfPaged % 8 == 0 ? countOfPaged / 8 : countOfPaged / 8 + 1;
        // Pulling up is disabled, and a tagged "无更多数据" footer is appended, when the list holds
        // more items than the total or its page number passes the last page. Example: a total of 5
        // with 9 notices takes this branch. fetchPage removes this footer on refresh.
        if (totalCount < countOfPaged || pageNo > maxPageIdx) {
            listView.setMode(Mode.PULL_FROM_START);
            LinearLayout linForFooter = new LinearLayout(getActivity());
            linForFooter.setTag("footernomoremsg");
            linForFooter.setBackgroundColor(getResources().getColor(R.color.light_grey));
            linForFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            linForFooter.setGravity(Gravity.CENTER);
            linForFooter.setPadding(10, 10, 10, 10);
            TextView textView = new TextView(getActivity());
            UiHelper.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, textView, 16,
                    "无更多数据");
            linForFooter.addView(textView);
            listView2.addFooterView(linForFooter, null, false);
        } else {
            StringBuffer stringBuffer = new StringBuffer("第").append(pageNo).append("页/共").append(maxPageIdx).append("页");
            listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(stringBuffer.toString());
        }
        if (notices != null && notices.size() > 0) {
            HeaderViewListAdapter headaderAdapter = (HeaderViewListAdapter) listView2.getAdapter();
            PubNoticeAdapter pubNoticeAdapter = (PubNoticeAdapter) headaderAdapter.getWrappedAdapter();
            ViewGroup imgflow = null;
            for (int i = 0; i < listView2.getHeaderViewsCount(); i++) {
                View view = headaderAdapter.getView(i, null, null);
                if ("imgflow".equals(view.getTag())) {
                    imgflow = (ViewGroup) view;
                    break;
                }
            }
            // The image strip is built only for category tabs, and the "new" tab leaves the header
            // untouched.
            if (!"new".equals(flag)) {
                List<PubNotice> imgNotices = new ArrayList<PubNotice>();
                for (PubNotice notice : notices) {
                }
                if (!imgNotices.isEmpty()) {
                    // The strip's height is half the smaller screen side, because comparing the
                    // halves picks the smaller of width and height. Example: 1080 by 1920 gives
                    // 1080 and a height of 540.
                    int[] displayWidth_height = CommonUtil.getScreenSize(getActivity());
                    ImageFlow imageFlow = new ImageFlow(getActivity());
                    int find = displayWidth_height[0] / 2 > displayWidth_height[1] / 2 ? displayWidth_height[1] : displayWidth_height[0];
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, find / 2);
                    imageFlow.setLayoutParams(params);
                    List<ImageFlowItem> imgSrcList = new ArrayList<ImageFlowItem>();
                    Urls baseLoad = Urls.baseLoad;
                    String base = baseLoad.getValue();
                    for (PubNotice pn : imgNotices) {
                        String orgUrl = pn.getImgUrl() == null ? "" : pn.getImgUrl().trim();
                        // The thumbnail path inserts "m/" before the file name, so "a/b/c.jpg"
                        // becomes "a/b/m/c.jpg". With no slash, idx is 0 and the result is
                        // "m/c.jpg". A null image URL becomes "m/".
                        int idx = orgUrl.lastIndexOf("/") + 1;
                        String thumbnailUrl = new String(orgUrl.substring(0, idx)).concat("m/")
                                .concat(orgUrl.substring(idx));
                        ImageFlowItem iRec = new ImageFlowItem();
                        iRec.setPath(thumbnailUrl);
                        iRec.setUri(Uri.parse(Urls.baseLoad.getValue().concat(thumbnailUrl)));
                        iRec.setTag(pn.getHtmlDocId().toString());
                        iRec.setTitle(pn.getHtmlTitle());
                        // This tag replaces the id set just above it, and the click handler reads
                        // it back as the notice's JSON.
                        iRec.setTag(JSON.toJSONString(pn));
                        imgSrcList.add(iRec);
                    }
                    try {
                        imageFlow.setImages(imgSrcList);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                    }
                    imageFlow.isShowTitleBar(true);
                    if (imgflow != null) {
                        imgflow.addView(imageFlow);
                        imageFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {
                            @Override
                            public void click(Context context, int idx, ImageFlow.ImageFlowItem item) {
                                JSONObject notice = JSON.parseObject(item.getTag());
                                String jsonDate = notice.getString("createDate");
                                SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                                String dateStr = null;
                                try {
                                    Date date = null;
                                    // createDate may arrive as epoch milliseconds (digits only) or
                                    // as "yyyy-MM-dd'T'HH:mm:ss" text, and either form is shown as
                                    // "yyyy年MM月dd日". A parse failure, or a missing date that makes
                                    // matches throw, is logged and leaves dateStr null, which is
                                    // still passed to openDetail.
                                    if (jsonDate.matches("^\\d+$")) {
                                        date = new Date(Long.valueOf(jsonDate));
                                    } else {
                                        date = parse.parse(jsonDate);
                                    }
                                    if (date != null) {
                                        dateStr = format.format(date);
                                    }
                                } catch (Exception e) {
                                    Log.e("PubNoticeFragment", "日期反序列化失败", e);
                                }
                                openDetail(PubNoticeFragment.this,
                                        notice.getLong("htmlDocId"),
                                        notice.getString("htmlTitle"),
                                        notice.getString("source"),
                                        dateStr,
                                        notice.getString("htmlContentUrl"),
                                        notice.getString("imgUrl"));
                            }
                        });
                    }
                } else {
                    // Without images the header is emptied, so loadPageContent no longer counts
                    // images towards the entries already loaded.
                    if (imgflow != null && imgflow.getChildCount() > 0) {
                        imgflow.removeAllViews();
                    }
                }
            }
            // The adapter's list is cleared and refilled rather than appended to, so the view
            // shows exactly the given notices.
            if (!(pubNoticeAdapter.getNotices() == null || pubNoticeAdapter.getNotices().isEmpty())) {
                pubNoticeAdapter.getNotices().clear();
            }
            pubNoticeAdapter.getNotices().addAll(notices);
            pubNoticeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Requests the user's menu list with the token and a "栏目更新中..." progress message. Entries with
     * userMenu true become visible tabs, and the rest go to the dropdown. The fixed "最新" tab with
     * flag "new" is prepended, both lists go to the tab bar, and resetAdapter runs. A missing
     * webMenus array leaves only the "最新" tab, and a failed request changes nothing.
     */
    public void loadTabs() {
        String token = AppUtil.getToken(getActivity());
        Urls queryPubtabsByToken = Urls.queryPubtabsByToken;
        String value = queryPubtabsByToken.getValue();

        HttpJsonAsyncOptions httpAsyncOptions = new HttpJsonAsyncOptions(true, "栏目更新中...", true, RequestType.GET, value,
                token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String content, HttpJsonAsyncOptions httpJsonAsyncOptions) {

                if (success) {
                    JSONObject fromObject = JSON.parseObject(content);
                    JSONArray tabsArray = fromObject.getJSONArray("webMenus");
                    List<TitleBarHorizontalScrollView.TabItem> items = new ArrayList<TitleBarHorizontalScrollView.TabItem>();
                    List<TitleBarHorizontalScrollView.TabItem> dropItems = new ArrayList<TitleBarHorizontalScrollView.TabItem>();
                    // Slots are appended to the current adapter's list while tabs are read.
                    // resetAdapter afterwards installs a fresh adapter sized to items, and that
                    // adapter is the one the pager uses.
                    List<PullToRefreshListView> pages = ((MyPagerAdapter) pager.getAdapter()).getPages();
                    if (tabsArray != null) {
                        for (Object obj : tabsArray) {
                            JSONObject json = (JSONObject) obj;
                            TitleBarHorizontalScrollView.TabItem item = new TitleBarHorizontalScrollView.TabItem(json.getString("menuName"), json.getString("menuNo"));
                            boolean isUserMenu = json.getBooleanValue("userMenu");
                            if (isUserMenu) {
                                items.add(item);
                                pages.add(null);
                            } else {
                                dropItems.add(item);
                            }
                        }
                    }

                    TitleBarHorizontalScrollView.TabItem newItem = new TitleBarHorizontalScrollView.TabItem("最新", "new");
                    items.add(0, newItem);
                    pages.add(null);
                    // The tab bar is filled first because initPage, which runs when the new
                    // adapter instantiates pages, reads tab items by index.
                    tabBar.initItmes(items, dropItems);

                    resetAdapter(PubNoticeFragment.this, items);
                }
            }
        });
        HttpRequestHelper.execute(getActivity(), httpAsyncOptions);

    }

    /**
     * Pager adapter over a list of list-view slots, one per tab in tab bar order, where a null
     * slot means the page is not built yet. initPage, showPage, fetchPage and loadPageContent
     * share the list by reference and read or write it by index.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<PullToRefreshListView> pages;

        public MyPagerAdapter(List<PullToRefreshListView> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(pages.get(position));
            // Clearing the slot makes the next instantiateItem build a new list view through
            // initPage, which reloads from the cache or the server.
            pages.set(position, null);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        public List<PullToRefreshListView> getPages() {
            return pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // initPage fills the slot first, so the view added and returned here is not null.
            PubNoticeFragment.initPage(PubNoticeFragment.this, position);
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page is identified by the list view object itself.
            return view == obj;
        }
    }


}
