/*
 * Shows a library reader's personal page. It fetches all of the user's book data in one GET with
 * the session token, links to the e-book and loan history screens, and lets the user renew loans
 * and cancel reservations through two list adapters. Opening an e-book looks for a copy under
 * external storage in cczj/pdf and otherwise downloads it on the FileDownloader worker behind a
 * progress mask. ButterKnife binds the view fields in initListeners, so they are null until then,
 * and they are cleared again in onDestroy. Request code 557 links these parts: an OK result from
 * the e-book list or the PDF viewer re-queries the recently read e-book.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.activity.LibraryBookRecordPreActivity;
import com.valnovo.ccifamily.activity.LibraryEbookRecordActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkAffixfile;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.bean.librarybean.BkLoanrecord;
import com.valnovo.ccifamily.bean.librarybean.BkPreloanrecord;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ViewHolder;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.ListViewForScrollView;

import app.common.UiHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LibraryPersonInfoFragment extends BaseToolbarFragment {

    /**
     * Binding returned by ButterKnife.bind in initListeners; it is null until then, which is why
     * onDestroy checks it before unbinding.
     */
    private Unbinder unbinder;
    /**
     * Background downloader created in initData; openEbook queues downloads on it, onDestroyView
     * cancels pending ones and onDestroy calls quit on it.
     */
    private FileDownloader workThread;
    @BindView(R.id.onemorebtn)
    TextView mMoreBtn;
    @BindView(R.id.lookdate)
    TextView mLookDate;
    @BindView(R.id.bookname)
    TextView mBookName;
    @BindView(R.id.jierecordname)
    LinearLayout mRecordLinear;
    @BindView(R.id.zanwudata)
    TextView mNoData;
    @BindView(R.id.morehisbtn)
    TextView mMoreHisBtn;
    @BindView(R.id.lookdatehis)
    TextView mLookDateHis;
    @BindView(R.id.booknamehis)
    TextView mBookNameHis;
    @BindView(R.id.jietypehis)
    TextView mBookTypeHis;
    @BindView(R.id.yingdatehis)
    TextView mYingDateHis;
    @BindView(R.id.shidatehis)
    TextView mShiDateHis;
    @BindView(R.id.yutianshu)
    TextView mYuTianHis;
    @BindView(R.id.jiehislinear)
    LinearLayout mRecordHisLinear;
    @BindView(R.id.zanwudatahis)
    TextView mNoDataHis;
    @BindView(R.id.zanwudatanow)
    TextView mNoDataNow;
    @BindView(R.id.zanwudatayu)
    TextView mNoDataYu;
    @BindView(R.id.nowtushulistview)
    ListViewForScrollView mNowListView;
    @BindView(R.id.yuyuetushulistview)
    ListViewForScrollView mYuYueListView;

    @Override
    protected void initData() {
        getActivity().setTitle("个人中心");
        workThread = new FileDownloader(new Handler());
        // Started here because openEbook calls download on it; the value returned by getLooper
        // below is not kept.
        workThread.start();
        workThread.getLooper();
    }

    @Override
    protected void initViews() {
        // Loads all of the current user's book information in one GET, with a loading mask and the
        // stored token; LibraryPersonInfoCallback receives this fragment as its target.
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.url(Urls.queryAllMyBooksInfo.getValue());
        builder.get();
        builder.withMask();
        builder.token(AppUtil.getToken(getContext()));
        builder.callback(new LibraryPersonInfoCallback(this));
        builder.execute();
    }

    @Override
    protected void initListeners() {
        // Binding must come first: every @BindView field is null until this call, and the
        // listeners below dereference three of them.
        unbinder = ButterKnife.bind(this, getContentView());
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LibraryEbookRecordActivity.class);
                // Request code 557 makes onActivityResult re-query the recently read e-book when
                // the list screen returns RESULT_OK.
                startActivityForResult(intent, 557);
            }
        });
        mMoreHisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LibraryBookRecordPreActivity.class);
                // Started without a request code, so returning from the loan history screen
                // triggers no refresh.
                startActivity(intent);
            }
        });
        mRecordLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while ebookRecords is null or empty; otherwise it opens only the
                // first entry.
                if (ebookRecords != null && ebookRecords.size() > 0) {
                    openEbook(ebookRecords.get(0));
                }
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_libpersoninfo, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns before super.onActivityResult is reached, so only OK
        // results are passed on to the superclass.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Covers both the e-book list and the PDF viewer, which share code 557; the case has
            // no break and falls into default, which only breaks.
            case 557: {
                HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
                builder.url(Urls.queryRecentReadEbook.getValue());
                builder.get();
                builder.withMask();
                builder.token(AppUtil.getToken(getContext()));
                builder.callback(new LibraryEbookCallback(this));
                builder.execute();
            }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Binds current-loan records to list_libraryinfo rows, each with a renew button; getCount and
     * getItem read the list passed to the constructor directly, so that list must be non-null.
     */
    public class LoanAdapter extends BaseAdapter {
        /**
         * The same enclosing instance that outerFragment returns.
         */
        final LibraryPersonInfoFragment fragment = LibraryPersonInfoFragment.this;

        private Context context;
        private List<BkLoanrecord> records;

        public LoanAdapter(Context context,
                           List<BkLoanrecord> records) {
            this.context = context;
            this.records = records;
        }


        @Override
        public int getCount() {
            return this.records.size();
        }

        @Override
        public Object getItem(int i) {
            return this.records.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so an id follows the row position, not the record.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on each call and the recycled view passed in is ignored, so
            // ViewHolder.get always works on a new view.
            view = LayoutInflater.from(context).inflate(R.layout.list_libraryinfo, viewGroup, false);
            BkLoanrecord record = records.get(i);

            ViewHolder holder = ViewHolder.get(view);
            TextView tv_bookname = (TextView) holder.findView(R.id.booknamehis);
            TextView tv_lookdatehis = (TextView) holder.findView(R.id.lookdatehis);
            TextView tv_jietypehis = (TextView) holder.findView(R.id.jietypehis);
            TextView tv_yutianshu = (TextView) holder.findView(R.id.yutianshu);
            TextView tv_yingdatehis = (TextView) holder.findView(R.id.yingdatehis);
            Button btn_xujie = (Button) holder.findView(R.id.detail_xujie);

            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // Empty text when the name is null, otherwise the code and name joined by " - ".
            tv_bookname.setText(record.getName() != null ? record.getCode() + " - " + record.getName() : "");
            tv_lookdatehis.setText(record.getStartdate() != null ? df.format(record.getStartdate()) : "暂无");
            // Compares the text form of the value: 1 labels a long-term loan, 0 a short-term one,
            // and any other value leaves the layout's own text.
            if ("1".equals(String.valueOf(record.getIslongloan()))) {
                tv_jietypehis.setText("长期借阅");
            } else if ("0".equals(String.valueOf(record.getIslongloan()))) {
                tv_jietypehis.setText("短期借阅");
            }
            // Overdue column: for a plan date in the past it shows the DateUtils.daysBetween count
            // between now and the plan date; a plan date equal to or after now shows "not
            // overdue", because Date.after is strict, and a missing one shows the placeholder.
            if (record.getPlandate() != null) {
                Date currentDate = new Date();
                if (currentDate.after(record.getPlandate())) {
                    tv_yutianshu.setText(DateUtils.daysBetween(currentDate, record.getPlandate()) + "");
                } else {
                    tv_yutianshu.setText("未逾期");
                }
            } else {
                tv_yutianshu.setText("暂无");
            }

            tv_yingdatehis.setText(record.getPlandate() != null ? df.format(record.getPlandate()) : "暂无");
            // Isrenew equal to 1 hides the renew button; any other value shows it.
            if (record.getIsrenew() == 1) {
                btn_xujie.setVisibility(View.GONE);
            } else {
                btn_xujie.setVisibility(View.VISIBLE);
            }
            btn_xujie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the loan id as a single long-valued entry to the renew endpoint with
                    // the session token; LoanRecordCallback is given this adapter, not the
                    // fragment.
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                            true, "加载中", true, RequestType.POST, Urls.reLoan.getValue(),
                            UiHelper.singletonLongMap("id", record.getId()),
                            AppUtil.getToken(getActivity()),
                            new LoanRecordCallback(LoanAdapter.this)
                    );
                    HttpRequestHelper.sendRequest(getActivity(), options);
                }
            });

            return view;
        }

        /**
         * Gives code holding the adapter access to the enclosing fragment.
         */
        final LibraryPersonInfoFragment outerFragment() {
            return LibraryPersonInfoFragment.this;
        }
    }

    List<BkPreloanrecord> preloanRecords;
    /**
     * Read by the record-row click in initListeners, which opens only its first element and skips
     * a null or empty list.
     */
    List<BkEbook> ebookRecords;

    /**
     * Binds reservation records to list_libraryyuyue rows, each with a cancel button; like
     * LoanAdapter, it inflates a new row per call and needs a non-null list.
     */
    public class PreloanAdapter extends BaseAdapter {
        final LibraryPersonInfoFragment fragment = LibraryPersonInfoFragment.this;

        private Context context;
        private List<BkPreloanrecord> records;

        public PreloanAdapter(Context context,
                              List<BkPreloanrecord> records) {
            this.context = context;
            this.records = records;
        }


        @Override
        public int getCount() {
            return this.records.size();
        }

        @Override
        public Object getItem(int i) {
            return this.records.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(context).inflate(R.layout.list_libraryyuyue, viewGroup, false);
            BkPreloanrecord record = records.get(i);

            ViewHolder holder = ViewHolder.get(view);
            TextView tv_bookname = (TextView) holder.findView(R.id.bookname);
            TextView tv_yuyuedatehis = (TextView) holder.findView(R.id.yuyuedatehis);
            TextView tv_yueyuetype = (TextView) holder.findView(R.id.yueyuetype);
            TextView tv_qixian = (TextView) holder.findView(R.id.qixian);
            Button btn_quxiao = (Button) holder.findView(R.id.detail_quxiao);

            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            tv_bookname.setText(record.getName() != null ? record.getCode() + " - " + record.getName() : "");
            tv_yuyuedatehis.setText(record.getPreloaddate() != null ? df.format(record.getPreloaddate()) : "暂无");
            // Status is compared as text: 0 reservation, 1 reserved notice, 2 cancelled by the
            // reader, 3 cancelled by an administrator, 4 overdue and not borrowed, 5 borrowing
            // completed; any other value, such as 7, shows the placeholder.
            String status = record.getStatus() + "";
            tv_yueyuetype.setText("0".equals(status) ? "预约" :
                    "1".equals(status) ? "预留通知" :
                            "2".equals(status) ? "读者取消预约" :
                                    "3".equals(status) ? "管理员取消预约" :
                                            "4".equals(status) ? "逾期未借" :
                                                    "5".equals(status) ? "完成借阅" : "暂无");
            // Borrowing window: start and end joined by " - ", with the placeholder for a missing
            // end; without a start date the row says borrowing is not yet possible.
            if (record.getStartdate() != null) {
                tv_qixian.setText(df.format(record.getStartdate()) + " - " +
                        (record.getEnddate() != null ? df.format(record.getEnddate()) : "暂无"));
            } else {
                tv_qixian.setText("暂无法借阅");
            }
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends preloanId with the record id to the cancel endpoint;
                    // PreloanRemoveCallback receives both this adapter and the tapped record.
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                            true, "加载中", true, RequestType.POST, Urls.cancelPreloan.getValue(),
                            UiHelper.singletonMap("preloanId", record.getId()),
                            AppUtil.getToken(getActivity()),
                            new PreloanRemoveCallback(PreloanAdapter.this, record)
                    );
                    HttpRequestHelper.sendRequest(getActivity(), options);
                }
            });
            return view;
        }

        final LibraryPersonInfoFragment outerFragment() {
            return LibraryPersonInfoFragment.this;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if initListeners never ran; unbinding clears every bound view field.
        if (unbinder != null) unbinder.unbind();
        // Runs after onDestroyView has already cancelled the downloader's pending work.
        workThread.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending downloads are cancelled when the view goes away, before onDestroy quits the
        // worker.
        workThread.cancelAll();
    }

    /**
     * Opens an e-book's first attached file in the PDF viewer and downloads it into external
     * storage under cczj/pdf when no local copy exists; the ebook must have at least one entry in
     * geteBookFileList.
     */
    public void openEbook(final BkEbook ebook) {
        StringBuilder builder = new StringBuilder();
        // The path ends with a separator after cczj/pdf, so the file's link name can be appended
        // directly.
        UiHelper.appendExternalStoragePath(builder);
        builder.append(File.separator);
        builder.append("cczj").append(File.separator).append("pdf").append(File.separator);

        File file = new File(builder.toString());
        if (!file.exists()) {
            // If mkdirs fails, the method stops with a toast and no download into the missing
            // directory is tried.
            if (!file.mkdirs()) {
                Toast.makeText(getActivity(), "文件创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only the first attachment is used; get(0) throws on an empty list.
        BkAffixfile affixfile = ebook.geteBookFileList().get(0);

        // The local path is the directory plus the attachment's link name, so any existing file
        // with that name is opened without further checks.
        File file1 = new File(UiHelper.newBuilderFromString(builder.toString())
                .append(affixfile.getLinkname()).toString());
        if (file1.exists()) {
            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
            // The viewer gets the whole ebook as a fastjson string under this extra key, and
            // request 557 makes its OK result refresh the recent e-book.
            intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
            startActivityForResult(intent, 557);
        } else {
            // With no network the user sees only a toast and nothing is downloaded.
            if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "网络连接不存在", Toast.LENGTH_SHORT).show();
            } else {
                // The remote address is the base image URL + resources/download/ + store place +
                // "/" + link name; for example, store place docs and link name a.pdf give
                // …resources/download/docs/a.pdf.
                String remoteUrl = Urls.base.getImageValue().concat("resources/download/")
                        .concat(affixfile.getStoreplace()).concat(
                        UiHelper.newBuilderFromString("/")
                                .append(affixfile.getLinkname())
                                .toString()
                );
                // The mask shows download progress and is removed in onResult on both outcomes.
                final CustomMask mask = CustomMask.mask(getActivity(), "文档下载中...");
                workThread.download(file1.getAbsolutePath(), remoteUrl, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(long total, long current, float rate) {
                        // only refresh the mask when the rate is a whole number
                        int percent = Math.round(rate);
                        // Math.round equals the truncated value only when the fractional part is
                        // below one half: a rate of 42.3 updates the mask to 42, while 42.7 rounds
                        // to 43, differs from 42 and is skipped.
                        if (percent == (int) rate) {
                            mask.updateProcess((int) rate);
                        }
                    }

                    @Override
                    public void onResult(final boolean success, String msg, File target) {
                        // Unmasking before the branch means neither success nor failure leaves the
                        // mask on screen.
                        mask.unmask();
                        if (success) {
                            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                            intent.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                            // The same viewer launch as the local-copy path, now that the file is
                            // on disk.
                            startActivityForResult(intent, 557);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // On failure the downloader's message is shown in a dialog.
                            UiHelper.showMessageDialog(builder, msg);
                        }
                    }
                });
            }
        }
    }

}
