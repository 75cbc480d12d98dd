/*
 * Drives a library home screen that shows recommended books, newest books and hot ebooks, and can
 * open an ebook as a PDF. initViews starts a file downloader thread and sends three POST requests,
 * each with the user token. The recommendation and newest-book responses go to callback objects
 * that are given this fragment. The hot-ebook response fills ebookList and the name and click
 * count of its first entry. Tapping that entry goes through openEbook, which opens a cached PDF or
 * downloads it first. The hot list is reloaded when the viewer returns RESULT_OK for request code
 * 554, and on each broadcast with the action registered in initData; onDestroy quits the
 * downloader and unregisters that receiver.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.activity.LibraryAllBookActivity;
import com.valnovo.ccifamily.activity.LibraryAllElebookActivity;
import com.valnovo.ccifamily.activity.LibraryPersonInfoActivity;
import com.valnovo.ccifamily.activity.LibrarySearchActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkAffixfile;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ViewHolder;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.ImageFlow;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibraryFirstFragment extends BaseToolbarFragment {

    @BindView(R.id.fuihui_image)
    ImageView mFanHui;
    @BindView(R.id.peopletxt)
    ImageView mPeopleTxt;
    @BindView(R.id.editTxt)
    TextView mSearchBar;
    @BindView(R.id.imageflow)
    ImageFlow mImageFlow;
    @BindView(R.id.listview)
    ListViewForScrollView mListView;
    @BindView(R.id.alltxt)
    TextView mAllBook;
    @BindView(R.id.moretxt)
    TextView mAllEleBook;
    @BindView(R.id.ebookname)
    TextView mEbookName;
    @BindView(R.id.ebookcount)
    TextView mEbookCount;
    @BindView(R.id.layout_relative)
    RelativeLayout mRelative;
    @BindView(R.id.ebookitem)
    LinearLayout mEbookLinear;
    ArrayList<BkLiber> liberList;
    /**
     * Started in initViews so that openEbook can queue downloads on it. Its pending work is
     * cancelled in onDestroyView and the thread is quit in onDestroy.
     */
    private FileDownloader loaderThread;
    LibraryListAdapter adapter;
    /**
     * Replaced as a whole by each hot-ebook response. Only index 0 is ever shown or opened.
     */
    private List<BkEbook> ebookList;
    /**
     * Registered on the host activity in initData and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private EbookUpdateReceiver receiver;

    private Unbinder unbinder;

    @Override
    protected void initData() {

        // 注册 广播
        receiver = new EbookUpdateReceiver();
        // Any broadcast with this action reaches EbookUpdateReceiver, which reloads the hot-ebook
        // entry.
        IntentFilter filter = new IntentFilter();
        filter.addAction("activity.LibPDFViewActivity");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recycleview_library, container, false);
    }

    @Override
    protected void initViews() {
        // The Handler is built on the thread that runs initViews and is passed to the downloader;
        // the thread is started before any download can be requested.
        loaderThread = new FileDownloader(new Handler());
        loaderThread.start();
        loaderThread.getLooper();

        liberList = new ArrayList<>();
        ebookList = new ArrayList<>();
        mImageFlow.isShowTitleBar(true);
        // First request: recommendations. The response is handled by LibraryBookListCallback,
        // which receives this fragment; no request body is sent, only the token.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true,
                "加载中", true, RequestType.POST, Urls.queryLast3Recommends.getValue(), null, AppUtil.getToken(getActivity()),
                new LibraryBookListCallback(this)));

        //获取最新图书列表
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true,
                "加载中", true, RequestType.POST, Urls.queryNew3Libers.getValue(), null, AppUtil.getToken(getActivity()),
                new LibraryListCallback(this)));

        //获取电子书列表
        loadHotEbooks();
    }

    @Override
    protected void initListeners() {

        // Fills every @BindView field from the content view. The listeners below read those
        // fields, so binding must come first; the Unbinder is kept for release in onDestroy.
        unbinder = ButterKnife.bind(this, getContentView());

        // Builds the search hint label in code and centres it in mRelative. It is disabled, so it
        // only displays text and an icon.
        TextView textView = new TextView(getActivity());
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setHint("请输入书名");
        textView.setGravity(Gravity.CENTER);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.searchs);
        // setCompoundDrawables draws the drawable with the bounds it already has, so the bounds
        // are set to the intrinsic size first; without this step the icon would have no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        //设置TextView控件的图片与文字间的间距
        textView.setCompoundDrawablePadding(3);
        textView.setEnabled(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelative.addView(textView, params);

        mSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LibrarySearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mPeopleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LibraryPersonInfoActivity.class);
                startActivity(intent);
            }
        });
        mAllBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LibraryAllBookActivity.class);
                startActivity(intent);
            }
        });
        mAllEleBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LibraryAllElebookActivity.class);
                startActivity(intent);
            }
        });

        // Opens only the first hot ebook. Nothing happens if the list is empty or that ebook has
        // no files. Mounted external storage is checked before the network type.
        mEbookLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ebookList.size() > 0) {
                    final BkEbook ebook = ebookList.get(0);
                    if (ebook.geteBookFileList() != null && ebook.geteBookFileList().size() > 0) {
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Off Wi-Fi, a dialog must be answered first. Only its negative button
                        // goes on to openEbook; the positive button just dismisses the dialog.
                        if (!com.valnovo.ccifamily.util.SystemUtil.isOnWifi(getActivity())) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？")
                                    .setNegativeButton("继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            openEbook(ebook);
                                        }
                                    })
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            openEbook(ebook);
                        }
                    }
                }
            }
        });

    }

    /**
     * Reloads on any non-null intent; the intent's extras are not read.
     */
    private class EbookUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                loadHotEbooks();
            }
        }
    }


    /**
     * Code 554 matches the startActivityForResult calls in openEbook. Non-OK results return early;
     * an OK result for 554 reloads the hot ebooks before super is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 554:
                loadHotEbooks();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases what earlier steps set up: the downloader thread from initViews, the bindings from
     * initListeners, and the receiver registered in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loaderThread.quit();
        if (unbinder != null)
            unbinder.unbind();

        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Pending downloads are cancelled when the view is torn down, while the downloader thread
     * itself lives on until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaderThread.cancelAll();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Returns one item per entry of fileUrls, which must not be null; null entries are kept as
     * items. A non-null entry gets a URI of image base + "resources/download/" + storeplace + "/"
     * + linkname. For example, storeplace "covers" and linkname "x.jpg" give base +
     * "resources/download/covers/x.jpg". The entry's name becomes the title and its storeplace the
     * path.
     */
    public List<ImageFlow.ImageFlowItem> buildImageItems(List<BkAffixfile> fileUrls) {
        ArrayList<ImageFlow.ImageFlowItem> items = new ArrayList<>();

        for (BkAffixfile affixfile : fileUrls) {
            ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
            if (affixfile != null) {
                String spacePlace = affixfile.getStoreplace();
                item.setUri(Uri.parse(Urls.base.getImageValue().concat("resources/download/").concat(spacePlace).concat(new StringBuilder("/").append(affixfile.getLinkname()).toString())));
            } else {
                // A null entry gets the empty-image drawable and no title or path.
                item.setResourceId(R.drawable.emptyimage_m);
            }

            if (affixfile != null) {
                item.setTitle(affixfile.getName());
                item.setPath(affixfile.getStoreplace());
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Renders BkLiber rows. The cover image is the first book file, loaded from Urls.loadImage +
     * storeplace + "/" + linkname. A sync icon shows while it loads, and lib_empty shows on error
     * or when the book has no files.
     */
    public class LibraryListAdapter extends ArrayAdapter<BkLiber> {

        Context context;

        public LibraryListAdapter(Context context,
                                  List<BkLiber> objects) {
            super(context, 0, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_libraryfirst, parent, false);

            // Get the data item for this position
            BkLiber bkLiber = getItem(position);

            ViewHolder vh = ViewHolder.get(itemView);
            ImageView bookImage = (ImageView) vh.findView(R.id.bookimage);
            TextView bookName = (TextView) vh.findView(R.id.bookname);
            TextView bookPeople = (TextView) vh.findView(R.id.bookpeople);
            TextView bookContent = (TextView) vh.findView(R.id.bookcontent);

            if (bkLiber.getBookFileList() != null && bkLiber.getBookFileList().size() > 0) {
                Glide.with(context)
                        .load(Urls.loadImage.getImageValue().concat(bkLiber.getBookFileList().get(0).getStoreplace()).concat(new StringBuilder("/").append(bkLiber.getBookFileList().get(0).getLinkname()).toString()))
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .error(R.drawable.lib_empty)
                        .into(bookImage);
            } else {
                Glide.with(context).load(R.drawable.lib_empty).into(bookImage);
            }
            // Null fields fall back to defaults: an empty name, a placeholder author, and a
            // placeholder after the content label.
            bookName.setText(bkLiber.getName() != null ? bkLiber.getName() : "");
            bookPeople.setText(bkLiber.getAuthor() != null ? bkLiber.getAuthor() : "暂无");
            bookContent.setText(bkLiber.getContent() != null ? new StringBuilder("内容简介: ").append(bkLiber.getContent()).toString() : "内容简介: 暂无");
            return itemView;
        }
    }

    /**
     * Precondition: the ebook has at least one file; the click handler checks this before calling.
     * The PDF directory is external storage + "/cczj/pdf/" and is created if missing; if creation
     * fails, a toast is shown and nothing opens. A cached file is opened at once; otherwise it is
     * downloaded when a network is available. Either way the viewer receives the ebook as fastjson
     * JSON and is started for result 554.
     */
    public void openEbook(BkEbook ebook) {
        //打开目录
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder.append(File.separator).append("cczj").append(File.separator).append("pdf");
        String dir = stringBuilder.append(File.separator).toString();
        final File folderFile = new File(dir);
        if (!folderFile.exists()) {
            if (!folderFile.mkdirs()) {
                Toast.makeText(getActivity(), "文件创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        BkAffixfile affixfile = ebook.geteBookFileList().get(0);
        {
            // The cache path uses the link name alone, so any file already present under that name
            // is opened without downloading.
            File file = new File(new StringBuilder(dir).append(affixfile.getLinkname()).toString());
            if (file.exists()) {
                Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                startActivityForResult(intent, 554);
            } else {
                if (com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getActivity())) {
                    // Same URL scheme as buildImageItems: base + "resources/download/" +
                    // storeplace + "/" + linkname.
                    String fileStr = Urls.base.getImageValue().concat("resources/download/").concat(affixfile.getStoreplace()).concat(new StringBuilder("/").append(affixfile.getLinkname()).toString());
                    final CustomMask mask = CustomMask.mask(getActivity(), "文档下载中...");
                    loaderThread.download(file.getAbsolutePath(), fileStr, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onProgress(long hasRead, long totalSize, float proress) {
                            // The mask is updated only when rounding and truncation agree, that
                            // is, when the fractional part is below one half. For example, 42.3
                            // gives 42 both ways and updates to 42, while 42.7 rounds to 43
                            // against 42 and is skipped.
                            int iProgress = (int) proress;
                            if (Math.round(proress) == iProgress) {
                                mask.updateProcess(iProgress);
                            }
                        }

                        @Override
                        public void onResult(boolean result, String errorMsg, File file) {
                            // The mask is removed before either outcome is handled.
                            mask.unmask();
                            if (result) {
                                Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                                intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                                startActivityForResult(intent, 554);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // On failure, the downloader's message is shown and the viewer is
                                // not opened.
                                builder.setMessage(errorMsg).create().show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "网络连接不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Called from initViews, EbookUpdateReceiver and onActivityResult. On success, the
     * "bkEbookList" array is taken out with fastjson and turned back into a string for Gson. The
     * first entry's name and click count then go into the header views; a failed request leaves
     * the list and the views as they were.
     */
    public void loadHotEbooks() {
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true,
                "加载中",
                true,
                RequestType.POST,
                Urls.queryHot3Ebooks.getValue(),
                null,
                AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions httpJsonOptions) {
                        if (isSuccess) {
                            //时间转化器
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONObject json = JSON.parseObject(result);
                            JSONArray bkLibers = json.getJSONArray("bkEbookList");
                            ebookList = gson.fromJson(bkLibers.toJSONString(), new TypeToken<List<BkEbook>>() {
                            }.getType());
                            // An empty or null result replaces the list, but the previous name and
                            // count stay on screen.
                            if (ebookList != null && ebookList.size() > 0) {
                                mEbookName.setText(ebookList.get(0).getBookname());
                                mEbookCount.setText(String.valueOf(ebookList.get(0).getClicknumber()));
                            }
                        }
                    }
                }
        ));
    }
}
