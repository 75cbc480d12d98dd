/*
 * Shows library search results for one keyword on two swipeable pages: paper books on page 0 and
 * e-books on page 1. Each page has its own RecyclerView, pull-to-refresh and paged load-more.
 * searchBooks and searchEbooks post the keyword, pageNo and pageSize, then parse the JSON reply
 * with Gson. They pass the rows to applyBookResult or applyEbookResult, which replace or append
 * adapter data and close load-more once the server total is reached. Both queries share the one
 * pageNo field. openEbook downloads a missing PDF on the FileDownloader thread before opening the
 * viewer.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkAffixfile;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class LibrarySearchInfoFragment extends BaseToolbarFragment {

    private Unbinder unbinder;
    private RecyclerView bookRecycler;
    private RecyclerView ebookRecycler;
    private List<BkLiber> bookList;
    private List<BkEbook> ebookList;
    /**
     * Download worker created and started in initData. onDestroyView calls cancelAll on it and
     * onDestroy quits it, so its lifetime spans initData to onDestroy.
     */
    private FileDownloader worker;

    @BindView(R.id.searchedit)
    EditText seachbar;

    @BindView(R.id.sousuotxt)
    TextView mSearchBtn;

    @BindView(R.id.bookView)
    TextView mBookView;

    @BindView(R.id.ebookView)
    TextView mEbookView;

    @BindView(R.id.fanhui)
    ImageView mFanHui;

    @BindView(R.id.activity_viewpager)
    ViewPager mViewPager;

    /**
     * Right-hand clear drawable, shown only while the search box holds text. Its bounds are set in
     * initListeners, because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable clearIcon;
    /**
     * End-of-results footers, Footer2 for the e-book list and Footer for the book list. Each is
     * inflated on first need and then reused, since removeAllFooterView runs before every re-add.
     */
    private View Footer2;
    private View Footer;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private SwipeRefreshLayout mySwipeRefreshLayout2;
    /**
     * Rows asked of the server per query. The same value is handed to each adapter's openLoadMore.
     */
    private int pageSize = 10;

    //调整搜索关键字图标
    private void hideClearIcon() {
        // Rebuilds all four compound drawables with only the right slot set to null, so the search
        // icon in the left slot stays put.
        seachbar.setCompoundDrawables(
                seachbar.getCompoundDrawables()[0],
                seachbar.getCompoundDrawables()[1],
                null,
                seachbar.getCompoundDrawables()[3]);
    }

    /**
     * Server-reported totals, taken from the first row of the latest non-empty page. Comparing
     * them with the adapter size decides whether another page may exist.
     */
    private int totalBookCount;
    private int totalEbookCount;
    /**
     * Current search text. It comes from the fragment arguments, is replaced by the box contents
     * on search, and is emptied by a tap on the clear icon.
     */
    String keyword;
    LibBookAdapter bookAdapter;
    LibEBookAdapter ebookAdapter;
    /**
     * 1-based page number shared by both queries. Every fresh search sets it to 1 first, and a
     * failed later page steps it back by one.
     */
    int pageNo = 1;
    /**
     * Row counts held by each adapter after the last result was applied.
     */
    int loadedBookCount;
    int loadedEbookCount;

    //调整搜索关键字图标
    public void updateClearIcon() {
        // Runs on every text change. Any non-empty text shows the clear icon and empty text hides
        // it; the other three drawable slots keep their current drawables.
        String content = seachbar.getText().toString();
        if (TextUtils.isEmpty(content)) {
            hideClearIcon();
        } else {
            seachbar.setCompoundDrawables(
                    seachbar.getCompoundDrawables()[0],
                    seachbar.getCompoundDrawables()[1],
                    clearIcon,
                    seachbar.getCompoundDrawables()[3]);
        }
    }

    /**
     * Binds one BkEbook per row. A null name, author or creation date shows the placeholder text,
     * while type and click count are shown as returned.
     */
    public class LibEBookAdapter extends BaseQuickAdapter {
        public LibEBookAdapter(List<BkEbook> data) {
            super(R.layout.list_library_searchebook, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            BkEbook ebook = (BkEbook) item;
            // Built per row, so no formatter is shared. The pattern prints year, month and day
            // joined by dots.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            helper
                    .setText(R.id.ebookname, ebook.getBookname() != null ? ebook.getBookname() : "暂无")
                    .setText(R.id.bookauther, ebook.getAuthor() != null ? ebook.getAuthor() : "暂无")
                    .setText(R.id.bookdate, ebook.getCreateDate() != null ? sdf2.format(ebook.getCreateDate()) : "暂无")
                    .setText(R.id.booktype, ebook.getMaintype())
                    .setText(R.id.bookcount, ebook.getClicknumber() + "");
        }
    }

    /**
     * Binds one BkLiber per row: the reserve button and hint, the cover image, the text fields and
     * the price.
     */
    public class LibBookAdapter extends BaseQuickAdapter {
        final LibrarySearchInfoFragment fragment = LibrarySearchInfoFragment.this;
        public LibBookAdapter(List<BkLiber> data) {
            super(R.layout.list_library_searchinfo, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            BkLiber book = (BkLiber) item;
            // The button, hint and price views are looked up directly because their visibility,
            // enabled state or text depend on the branches below.
            Button btn = helper.getView(R.id.detail_quxiao);
            TextView tarentxt = helper.getView(R.id.tarentxt);
            TextView price = helper.getView(R.id.bookprice);
            // Only the first pre-loan record is consulted. If it belongs to the current user, the
            // button shows the reservation state (status 0 or 1; other statuses hide it) and the
            // hint is hidden. If it belongs to anyone else, the button is hidden and the hint is shown.
            if ((book.getPreloanrecordList() != null) && (book.getPreloanrecordList().size() > 0)) {
                if ((book.getPreloanrecordList().get(0).getUserno() != null) && ((AppUtil.getUserNo(mContext)).equals(book.getPreloanrecordList().get(0).getUserno()))) {
                    tarentxt.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);
                    if (book.getPreloanrecordList().get(0).getStatus() == 0) {
                        btn.setText("已预约");
                        btn.setEnabled(false);
                    } else if (book.getPreloanrecordList().get(0).getStatus() == 1) {
                        btn.setText("预留中");
                        btn.setEnabled(false);
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                } else {
                    btn.setVisibility(View.GONE);
                    tarentxt.setVisibility(View.VISIBLE);
                }
            } else {
                // With no pre-loan record, only the two loan statuses offer an enabled reserve
                // button. Any other status hides both the button and the hint.
                if (("SHORT_LOAN".equals(book.getStatus())) | ("LONG_LOAN".equals(book.getStatus()))) {
                    btn.setText("预  约");
                    btn.setVisibility(View.VISIBLE);
                    btn.setEnabled(true);
                    tarentxt.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.GONE);
                    tarentxt.setVisibility(View.GONE);
                }
            }

            ImageView bookImage = helper.getView(R.id.bookimage);
            // Cover URL is the image base value with storeplace appended directly, then "/" and
            // linkname of the first file. Glide shows a sync icon while loading and emptyimage_m
            // if loading fails; rows with no files get lib_empty.
            if ((book.getBookFileList() != null) && (book.getBookFileList().size() > 0)) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getActivity())
                        .load(
                                Urls.loadImage.getImageValue().concat(book.getBookFileList().get(0).getStoreplace()).concat(UiHelper.newBuilderFromString("/").append(book.getBookFileList().get(0).getLinkname()).toString())
                        ).placeholder(android.R.drawable.stat_notify_sync))
                        .error(R.drawable.emptyimage_m))
                        .into(bookImage);
            } else {
                bookImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lib_empty));
            }
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            helper.setText(R.id.bookname, book.getName() != null ? book.getName() : "暂无")
                    .setText(R.id.bookpeople, (book.getAuthor() != null ? UiHelper.newBuilderFromString("作者: ").append(book.getAuthor()).toString() : "作者: 暂无"))
                    .setText(R.id.bookdate, book.getCreatedate() != null ? sdf2.format(book.getCreatedate()) : "暂无")
                    .setText(R.id.bookcount, book.getLongloanamount() + book.getShortloanamount() + "")
                    .setText(R.id.bookposition, book.getBookrack() != null ? book.getBookrack() : "暂无")
                    .setText(R.id.bookstate, book.getStatus() != null ? CommonUtil.bookStatusName(book.getStatus()) : "暂无");

            // Only a positive price is formatted. The ".00" pattern keeps two decimals and no
            // leading zero, so 12.5 gives "12.50" and 0.5 gives ".50", followed by the money type.
            if (book.getPrice() > 0) {
                float prices = book.getPrice();
                DecimalFormat df = new DecimalFormat(".00");
                String priceStr = df.format(prices);
                price.setText(priceStr + book.getMoneytype());
            } else {
                price.setText("暂无");
            }

            // A new listener is set on every bind because rows are recycled and each one must act
            // on its current book and button.
            btn.setOnClickListener(new LibBookPreloadClickListener(this, book, btn));

        }
    }

    @Override
    protected void initData() {
        // new Handler() binds to the looper of the thread running initData. The worker is started
        // here, before openEbook can queue a download.
        worker = new FileDownloader(new Handler());
        worker.start();
        worker.getLooper();
        bookList = new ArrayList<>();
        ebookList = new ArrayList<>();
        // Requires arguments holding this key. A missing key leaves keyword null, and that null is
        // then sent as the search condition.
        keyword = getArguments().getString("com.valnovo.ccifamily.activity.fragment.LibrarySearchInfoFragment.editstr");
    }

    @Override
    protected void initViews() {
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initListeners() {
        // Binds the @BindView fields to the content view, so seachbar, the tabs and the pager can
        // be used only after this line.
        unbinder = ButterKnife.bind(this, getContentView());

        //初始化删除图标
        clearIcon = getResources().getDrawable(R.drawable.common_icon_close);
        // Bounds set to the intrinsic size; without them the drawable would not show in the
        // EditText.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        //初始化搜索图标
        Drawable icon = getContext().getResources().getDrawable(R.drawable.searchs);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        seachbar.setCompoundDrawables(icon, null, null, null);

        //返回上一页面
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // The same layout is inflated twice with no parent, so each page gets its own RecyclerView
        // and SwipeRefreshLayout. Both share ids and are found through their own root.
        LayoutInflater bookInflater = getActivity().getLayoutInflater();
        View bookView = bookInflater.inflate(
                R.layout.layout_recyclerview, null, false);
        LayoutInflater ebookInflater = getActivity().getLayoutInflater();
        View ebookView = ebookInflater.inflate(
                R.layout.layout_recyclerview, null, false);

        bookRecycler = (RecyclerView) bookView.findViewById(R.id.recyclerview);
        ebookRecycler = (RecyclerView) ebookView.findViewById(R.id.recyclerview);

        mySwipeRefreshLayout = bookView.findViewById(R.id.contribute_swipe);
        mySwipeRefreshLayout2 = ebookView.findViewById(R.id.contribute_swipe);

        //选中纸质图书与电子图书
        mBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });

        mEbookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });

        // Array order sets page order: the book view at 0 and the e-book view at 1, matching the
        // two tab clicks above.
        mViewPager.setAdapter(new ViewListPagerAdapter(new View[]{bookView, ebookView}));
        // Only onPageSelected does work. It gives the selected tab the theme background with white
        // text and makes the other tab transparent with black text.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mBookView.setBackgroundColor(getResources().getColor(R.color.normal_theme));
                    mBookView.setTextColor(getResources().getColor(R.color.white));
                    mEbookView.setTextColor(getResources().getColor(R.color.black));
                    mEbookView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    mEbookView.setBackgroundColor(getResources().getColor(R.color.normal_theme));
                    mEbookView.setTextColor(getResources().getColor(R.color.white));
                    mBookView.setTextColor(getResources().getColor(R.color.black));
                    mBookView.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

//        搜索按钮监听
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and runs no query. Otherwise both lists restart at page
                // 1; the e-book query is sent first, but the callbacks may come back in either
                // order.
                keyword = seachbar.getText().toString();
                if (!"".equals(keyword)) {
                    pageNo = 1;
                    searchEbooks(keyword);
                    searchBooks(keyword);
                } else {
                    Toast.makeText(getActivity(), "请输入搜索条件!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //清除图标监听
        seachbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A touch counts as hitting the clear icon when x lies in the icon's band at
                    // the right edge. For example, width 600, right padding 20 and icon width 40
                    // make any x above 540 clear the box. Returning false lets the EditText still
                    // handle focus and cursor.
                    if (event.getX() > seachbar.getWidth() - seachbar.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                        seachbar.setText("");
                        keyword = "";
                        hideClearIcon();
                    }
                }

                return false;
            }
        });
        seachbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon in step with typed or pasted text; the touch handler above
                // hides it directly after clearing.
                LibrarySearchInfoFragment.this.updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //获取recyclerview
        bookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bookRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        ebookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ebookRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        //初始化适配器
        bookAdapter = new LibBookAdapter(bookList);
        bookAdapter.openLoadAnimation(2);
        bookAdapter.isFirstOnly(true);
        // The load-more and refresh listeners are given this fragment. pageSize is also passed to
        // openLoadMore here, and applyBookResult reopens it after every result.
        bookAdapter.setOnLoadMoreListener(new LibrarySearchLoadMoreListener2(this));
        bookAdapter.openLoadMore(pageSize, true);
        //下拉刷新
        mySwipeRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        //如搜索内容为空时提示
        ViewGroup.LayoutParams fp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size centred "no data" view that the adapter shows while its list is empty. A
        // second copy is built for the e-book adapter, since one view cannot sit in two lists.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(fp);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText(this.getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        bookAdapter.setEmptyView(emptyView);
        //加载内容至recyclerview
        bookRecycler.setAdapter(bookAdapter);


        ebookAdapter = new LibEBookAdapter(ebookList);
        ebookAdapter.openLoadAnimation(2);
        ebookAdapter.isFirstOnly(true);
        ebookAdapter.setOnLoadMoreListener(new LibrarySearchLoadMoreListener(this));
        ebookAdapter.openLoadMore(pageSize, true);
        //下拉刷新
        mySwipeRefreshLayout2.setOnRefreshListener(new LibrarySearchRefreshListener(this));
        ViewGroup.LayoutParams fp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView2 = new TextView(getActivity());
        emptyView2.setLayoutParams(fp2);
        emptyView2.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView2.setTextSize(16);
        emptyView2.setText(this.getString(R.string.no_data));
        emptyView2.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView2.setGravity(Gravity.CENTER);
        ebookAdapter.setEmptyView(emptyView2);
        //加载内容至recyclerview
        ebookRecycler.setAdapter(ebookAdapter);

        // Only the e-book list gets an item click handler; book rows act through their reserve
        // button.
        ebookAdapter.setOnRecyclerViewItemClickListener(new LibraryEbookItemClickListener(this));

    }

    /**
     * Page 1 replaces the data and later pages append. The footer is then removed, the spinner
     * stopped and load-more reopened. If the loaded count reaches the total, load-more is closed
     * and the footer added; otherwise a runnable is posted after one second. For example, with a
     * total of 23 and pages of 10, the footer appears after page 3.
     */
    void applyBookResult(List resultList) {
        if (pageNo == 1) {
            bookAdapter.setNewData(resultList);
        } else {
            bookAdapter.notifyDataChangedAfterLoadMore(resultList, true);
        }

        bookAdapter.removeAllFooterView();
        mySwipeRefreshLayout.setRefreshing(false);
        bookAdapter.openLoadMore(pageSize, true);
        loadedBookCount = bookAdapter.getData().size();
        if (loadedBookCount >= totalBookCount) {
            if (Footer == null) {
                Footer = LayoutInflater.from(this.getContext()).inflate(R.layout.not_loading, null);
            }
            bookAdapter.notifyDataChangedAfterLoadMore(false);
            bookAdapter.addFooterView(Footer);
        } else {
            new Handler().postDelayed(new LibrarySearchCountRunnable(this), 1000);
        }
    }

    /**
     * Mirrors applyBookResult for the e-book adapter, using Footer2, mySwipeRefreshLayout2 and
     * totalEbookCount.
     */
    void applyEbookResult(List resultList) {
        if (pageNo == 1) {
            ebookAdapter.setNewData(resultList);
        } else {
            ebookAdapter.notifyDataChangedAfterLoadMore(resultList, true);
        }

        ebookAdapter.removeAllFooterView();
        mySwipeRefreshLayout2.setRefreshing(false);
        ebookAdapter.openLoadMore(pageSize, true);
        loadedEbookCount = ebookAdapter.getData().size();
        if (loadedEbookCount >= totalEbookCount) {
            if (Footer2 == null) {
                Footer2 = LayoutInflater.from(this.getContext()).inflate(R.layout.not_loading, null);
            }
            ebookAdapter.notifyDataChangedAfterLoadMore(false);
            ebookAdapter.addFooterView(Footer2);
        } else {
            new Handler().postDelayed(new LibrarySearchCountRunnable2(this), 1000);
        }
    }

    /**
     * Serves the two fixed page views. isViewFromObject compares by identity because
     * instantiateItem returns the view itself as the page key.
     */
    class ViewListPagerAdapter extends PagerAdapter {
        private View[] views;

        public ViewListPagerAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views[position]);

        }

        /**
         * Creating a page also starts a page-1 query for that page. With two pages and ViewPager's
         * default offscreen limit of one, both are created on setup, which runs the first searches
         * with the keyword from the arguments.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views[position]);
            switch (position) {
                case 0:
                    pageNo = 1;
                    searchBooks(keyword);
                    break;
                case 1:
                    pageNo = 1;
                    searchEbooks(keyword);
                    break;
            }
            return views[position];
        }
    }


    /**
     * Files live in the cczj/pdf folder under external storage. The folder is created if missing,
     * and only a failed mkdirs on a missing folder stops with a toast. Only the first entry of
     * eBookFileList is used, so the list must be non-empty.
     */
    public void openEbook(BkEbook ebook) {
        StringBuilder sb = new StringBuilder();
        UiHelper.appendExternalStoragePath(sb);
        UiHelper.appendFour(sb, File.separator, "cczj", File.separator, "pdf");
        String path = sb.append(File.separator).toString();
        File downPath = new File(path);
        if (!downPath.exists() && !downPath.mkdirs()) {
            Toast.makeText(this.getActivity(), "文件创建失败", Toast.LENGTH_SHORT).show();
        } else {
            BkAffixfile bkAffixfile = ebook.geteBookFileList().get(0);
            File targetFile = new File(UiHelper.newBuilderFromString(path).append(bkAffixfile.getLinkname()).toString());
            // A file already on disk opens at once. The viewer receives the whole ebook as
            // fastjson JSON, and request code 552 is matched in onActivityResult.
            if (targetFile.exists()) {
                //show
                Intent i = new Intent(getActivity(), LibPDFViewActivity.class);
                i.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                startActivityForResult(i, 552);
            } else {
                if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getActivity())) {
                    Toast.makeText(this.getActivity(), "网络连接不存在", Toast.LENGTH_SHORT).show();
                } else {
                    // Download URL is the base value followed by "resources/download/", the
                    // storeplace, "/" and the linkname. The file is written to the same target
                    // path checked above, so the next open finds it on disk.
                    String linkUrl = Urls.base.getImageValue().concat("resources/download/").concat(bkAffixfile.getStoreplace()).concat(UiHelper.newBuilderFromString("/").append(bkAffixfile.getLinkname()).toString());
                    final CustomMask mask = CustomMask.mask(this.getActivity(), "文档下载中...");
                    worker.download(targetFile.getAbsolutePath(), linkUrl, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String info, File downloadFile) {
                            // The mask is removed before either branch, so it goes away on success
                            // and on failure alike.
                            mask.unmask();
                            if (isSuccess) {
                                Intent i = new Intent(getActivity(), LibPDFViewActivity.class);
                                i.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                                startActivityForResult(i, 552);
                            } else {
                                UiHelper.showMessageDialog(new AlertDialog.Builder(LibrarySearchInfoFragment.this.getActivity()), info);
                            }
                        }

                        @Override
                        public void onProgress(long max, long progress, float percent) {
                            // The progress mask is updated only when rounding and truncating
                            // agree, which is the lower half of each whole percent. For example,
                            // 42.3 gives 42 both ways and updates the mask, while 42.7 rounds to
                            // 43 and is skipped.
                            if (Math.round(percent) == (int) percent) {
                                mask.updateProcess((int) percent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts a JSON body with con, page and limit plus the user token. The page number is read from
     * pageNo when the request is built, not when the reply arrives.
     */
    public void searchBooks(String keyword) {
        HttpRequestBuilder request = new HttpRequestBuilder(this.getActivity());
        request.setUrl(Urls.queryBookByCon.getValue());
        request.post();
        request.json();
        request.addParam("con", keyword);
        request.addParam("page", pageNo);
        request.addParam("limit", pageSize);
        request.setToken(AppUtil.getToken(getContext()));
        request.setCallback(
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        // Only a successful response changes the list; a failure stops the spinner,
                        // and a failed later page also steps pageNo back and closes load-more.
                        if (isSuccess) {
                            JSONObject resultObj = JSON.parseObject(result);
                            JSONArray arr = resultObj.getJSONArray("bkLiberList");
                            List<BkLiber> list;
                            if ((arr != null) && (arr.size() > 0)) {
                                Gson gson =
                                        UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                                list =
                                        gson.fromJson(
                                                arr.toJSONString(), new TypeToken<List<BkLiber>>() {
                                                }.getType());
                                // The total is read from the first row only, so each row of a page
                                // is expected to carry the same total. An empty page leaves the
                                // previous total in place.
                                totalBookCount = list.get(0).getTotalCount();
                            } else {
                                list = new ArrayList<>();
                            }
                            applyBookResult(list);
                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                            if (pageNo > 1) {
                                pageNo--;
                                bookAdapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                    }
                });
        request.execute();
    }

    /**
     * Same request shape as searchBooks, against the e-book endpoint and with the bkEbookList key.
     */
    public void searchEbooks(String keyword) {
        HttpRequestBuilder request = new HttpRequestBuilder(this.getActivity());
        request.setUrl(Urls.queryEbookByCon.getValue());
        request.post();
        request.json();
        request.addParam("con", keyword);
        request.addParam("page", pageNo);
        request.addParam("limit", pageSize);
        request.setToken(AppUtil.getToken(getContext()));
        request.setCallback(
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        // Same handling as the book callback: only success touches the list, while
                        // a failed later page steps pageNo back and closes e-book load-more.
                        if (isSuccess) {
                            JSONObject resultObj = JSON.parseObject(result);
                            JSONArray arr = resultObj.getJSONArray("bkEbookList");
                            List<BkEbook> list;
                            if ((arr != null) && (arr.size() > 0)) {
                                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                                list = gson.fromJson(arr.toJSONString(), new TypeToken<List<BkEbook>>() {
                                }.getType());
                                totalEbookCount = list.get(0).getTotalCount();
                            } else {
                                list = new ArrayList<>();
                            }
                            applyEbookResult(list);
                        } else {
                            mySwipeRefreshLayout2.setRefreshing(false);
                            if (pageNo > 1) {
                                pageNo--;
                                ebookAdapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                    }
                });
        request.execute();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_libserchinfo, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any non-OK result is ignored, including the viewer's.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // An OK return from the PDF viewer reloads the e-books from page 1. Because pageNo is
            // shared, this also resets the page that book load-more will build on.
            case 552:
                pageNo = 1;
                searchEbooks(keyword);

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader thread is quit here, after onDestroyView has already called cancelAll on
        // it.
        worker.quit();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancelAll runs as soon as the view goes away, so download callbacks, which touch the
        // mask and start activities, are expected to stop arriving while the view is absent.
        worker.cancelAll();
    }
}
