/*
 * Shows a paged, pull-to-refresh list of the e-books the user has read, and can download an e-book
 * and open it in LibPDFViewActivity. requestRecords and applyRecords follow the same page,
 * loadedCount and totalCount cycle as the book loan list, but read the bkEbookList array.
 * downloadAndOpen fetches the file through a FileDownloader started in initData and shows a
 * progress mask, then on success starts the viewer with request code 544. A RESULT_OK return from
 * the viewer reloads page 1 and sets RESULT_OK on the host activity. Pending downloads are
 * cancelled when the view is destroyed, and the downloader is quit in onDestroy.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电子书阅读记录
 *
 */

public class LibraryEbookRecordFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;


    private Unbinder unbinder;
    private int page = 1;
    /**
     * Twenty rows per request, sent as "limit" and also given to openLoadMore.
     */
    private int pageSize = 20;
    /**
     * End-of-list footer, inflated once and reused whenever loadedCount reaches totalCount.
     */
    private View notLoadingView;
    LibEBookAdapter adapter;
    /**
     * Adapter row count after the latest apply.
     */
    int loadedCount;
    /**
     * Total reported by the server, taken from the first row of a non-empty page; an empty page
     * keeps the previous value.
     */
    private int totalCount;
    /**
     * Started in initData, cancelled in onDestroyView and quit in onDestroy; downloadAndOpen uses
     * it for every download.
     */
    private FileDownloader downloader;

    @Override
    protected void initData() {
        // The Handler passed in is tied to the looper of the thread that runs initData.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
        getActivity().setTitle("电子书阅读记录");
    }

    @Override
    protected void initViews() {
        requestRecords();
    }

    @Override
    protected void initListeners() {
        unbinder = ButterKnife.bind(this, getContentView());

        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Starts with no data; rows arrive only through setNewData and load-more calls in
        // applyRecords.
        adapter = new LibEBookAdapter(null);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        mSwipeLayout.setOnRefreshListener(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyText = new TextView(getActivity());
        emptyText.setLayoutParams(layoutParams);
        emptyText.setTextColor(getResources().getColor(R.color.normal_font));
        emptyText.setTextSize(16);
        emptyText.setText(getString(R.string.no_data));
        emptyText.setBackgroundColor(getResources().getColor(R.color.white));
        emptyText.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyText);

        mContriRec.setAdapter(adapter);

        // Item taps are handled by LibraryEbookItemClickListener2, which is given this fragment.
        adapter.setOnRecyclerViewItemClickListener(new LibraryEbookItemClickListener2(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, before the super call at the end.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // 544 is the request code downloadAndOpen uses when it starts LibPDFViewActivity.
            case 544:
                page = 1;
                requestRecords();
                // Sets RESULT_OK as the host activity's result after the reload is requested.
                getActivity().setResult(Activity.RESULT_OK);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // Runs after unbind; it relies on initData having created the downloader.
        downloader.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding downloads as soon as the view is torn down, before onDestroy quits
        // the downloader.
        downloader.cancelAll();
    }

    @Override
    public void onLoadMoreRequested() {
        page += 1;
        requestRecords();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestRecords();
    }

    /**
     * Page 1 replaces the rows, later pages are appended, and loadedCount is set each time. Load-more is
     * reopened every time, then closed with an end footer once loadedCount reaches totalCount.
     */
    static void applyRecords(LibraryEbookRecordFragment fragment, List records) {
        // With pageSize 20 and a reported total of 45, pages 1 and 2 leave loadedCount at 20 and
        // 40. Page 3 brings it to 45, which closes load-more and adds the end footer.
        if (fragment.page == 1) {
            fragment.adapter.setNewData(records);
            fragment.loadedCount = fragment.adapter.getData().size();
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(records, true);
            fragment.loadedCount = fragment.adapter.getData().size();
        }
        // Clears an end footer from an earlier pass, so that a refresh after reaching the end
        // starts without it.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // An empty first page with totalCount still 0 also lands here and shows the end footer.
        if (fragment.loadedCount >= fragment.totalCount) {
            if (fragment.notLoadingView == null)
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        } else {
            // While rows remain, a LibraryEbookCountTask for this fragment is posted to run one
            // second later.
            new Handler().postDelayed(new LibraryEbookCountTask(fragment), 1000);
        }
    }

    /**
     * Row adapter for BkEbook items, using the list_libebook_record layout.
     */
    public class LibEBookAdapter extends BaseQuickAdapter {

        public LibEBookAdapter(List<BkEbook> list) {
            super(R.layout.list_libebook_record, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            BkEbook ebook = (BkEbook) item;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // A missing name or a missing read date each show the 暂无 placeholder.
            helper.setText(R.id.bookname, ebook.getBookname() != null ? ebook.getBookname() : "暂无")
                    .setText(R.id.lookdate, ebook.getCreateDate() != null ? sdf.format(ebook.getCreateDate()) : "暂无")
            ;

        }

    }

    /**
     * 下载完成后打开PDF进行阅读
     */
    public void downloadAndOpen(File outputFile, BkEbook ebook, String ebookSerflow) {
        // Without a network connection a toast is shown and nothing is downloaded.
        if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络连接不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URL is the image base value, then resources/download, then ebookSerflow appended
        // directly with no separator, so ebookSerflow has to supply any leading slash.
        String ebookPath = Urls.base.getImageValue().concat("resources/download").concat(ebookSerflow);
        // A modal mask with progress stays up until the download callback removes it.
        CustomMask mask = CustomMask.mask(getActivity(), "文档下载中...");
        downloader.download(outputFile.getAbsolutePath(), ebookPath, new FileDownloader.DownloadCallback() {
            @Override
            public void onResult(boolean status, String response, File file) {
                // The mask is removed on both outcomes. Success opens the viewer with the e-book
                // serialized as JSON, and failure shows the response text in a dialog.
                mask.unmask();
                if (status) {
                    Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                    intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                    // The result comes back through onActivityResult under code 544.
                    startActivityForResult(intent, 544);
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage(response).create().show();
                }
            }

            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                // Updates the mask only when the fractional part of percent is below one half. For
                // 42.3, rounding and truncation both give 42, so 42 is shown; for 42.7, rounding
                // gives 43 but truncation gives 42, so the update is skipped.
                if (Math.round(percent) == (int) percent)
                    mask.updateProcess((int) percent);
            }
        });
    }

    /**
     * 请求历史记录
     */
    public void requestRecords() {
        // Posts page and limit as JSON together with the user's token; the outcome arrives in the
        // callback below.
        new HttpRequestHelper.HttpRequestBuilder(getActivity())
                .url(Urls.queryReadEbooks.getValue())
                .usePost()
                .useJson()
                .addParam("page", page)
                .addParam("limit", pageSize)
                .setToken(AppUtil.getToken(getContext()))
                .setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean b,String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                        if (b) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                            // The rows for this page come in the bkEbookList array of the reply
                            // object.
                            JSONArray ebookList = jsonObject.getJSONArray("bkEbookList");
                            List<BkEbook> ebooks;
                            if (ebookList != null && ebookList.size() > 0) {
                                // The date pattern must match the server's timestamps so that Gson
                                // can parse the BkEbook dates.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                ebooks = gson.fromJson(ebookList.toJSONString(), new TypeToken<List<BkEbook>>() {
                                }.getType());
                                // Each row carries the overall total, so the first row is enough.
                                totalCount = ebooks.get(0).getTotalCount();
                            } else {
                                // A missing or empty array is still applied, so the spinner stops
                                // and the end check runs.
                                ebooks = new ArrayList<>();
                            }
                            applyRecords(LibraryEbookRecordFragment.this,ebooks);
                        } else {
                            // On failure the spinner stops. For a later page, the page number also
                            // steps back so the next load-more asks for the same page again, and
                            // load-more is closed.
                            mSwipeLayout.setRefreshing(false);
                            if (page > 1) {
                                page -= 1;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                    }
                })
                .execute();

    }
}
