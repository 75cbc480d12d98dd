/*
 * Shows one courseware's detail screen. loadDetail posts the courseware number to the detail URL,
 * and applyDetailJson fills the screen from the JSON reply: the header fields, the courseware file
 * list, the attachment list and a one-row comment preview. Tapping a courseware row sends audio
 * and video to VideoPlayActivity and PDFs to openPdf, which downloads into a cache folder that
 * onDestroy empties; tapping an attachment row opens a file already on storage in an external
 * viewer. Each courseware row also drives a DownloadManagerPro task through beginDownload.
 * Returning from the player or PDF viewer reloads the whole detail, while returning from the
 * rating screen rebuilds only the comment preview.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.download.core.DownloadManagerPro;
import com.download.report.ReportStructure;
import com.download.report.listener.CustomDownloadListener;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.ccm.activity.EvolutionActivity;
import com.valnovo.ccifamily.ccm.activity.OpenAllEvolutionActivity;
import com.valnovo.ccifamily.ccm.activity.PDFViewActivity;
import com.valnovo.ccifamily.ccm.activity.VideoPlayActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.CoursewareGradeLog;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.FileInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.ViewHolder;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * The arguments Bundle must carry the courseware number under the key read in onCreate, or
 * onCreate throws. The activity captured there is used by every click handler, adapter and
 * callback below, so none of them work before onCreate has run.
 */
public class DetailFragment extends CcmFragment {

    /**
     * Request code for the video player. onActivityResult treats it the same as code 1 from
     * openPdf: a successful return triggers a full reload of the detail.
     */
    public static final int REQUEST_CODE_NONE = 0;

    /**
     * Sent as the "coursewareNo" request parameter and copied into the extras of every screen
     * launched from here.
     */
    String coursewareNo;
    private TextView titleView;
    private ImageView coverImage;
    private TextView clickNumView;
    private RatingBar ratingBar;
    private TextView classNameView;
    private TextView stuLengthView;
    private TextView stuScoreView;
    private TextView sourceView;
    private TextView authorNameView;
    private TextView createDateView;
    private TextView descView;
    private TextView authorIntroView;
    private TextView totalTimeView;
    private TextView openAllEvolutionView;
    private TextView totalTimeLabelView;
    private ListViewForScrollView coursewareListView;
    private ListViewForScrollView attachListView;
    private ListViewForScrollView evolutionListView;
    /**
     * Set in onCreateOptionsMenu. If the detail reply arrives while this is still null,
     * applyDetailJson only logs an error and the favorite entry keeps its inflated title.
     */
    private Menu optionsMenu;
    /**
     * Taken from "hasFav" in each detail reply, and false when that key is missing. The favorite
     * menu action uses it to choose between the cancel URL and the add URL.
     */
    boolean favorited;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it.
     * loadDetail runs the reply parsing and every view update through this handler.
     */
    private Handler handler = new Handler();
    /**
     * Replaced on every applyDetailJson. When there is no permission or the list is empty it
     * becomes an empty list, not null. The row click handler indexes it by list position minus the
     * header count.
     */
    private List<FileInfo> coursewareFiles;
    FragmentActivity activity;
    /**
     * Null until a reply contains "courseware". The score menu action treats null as having no
     * permission to rate. The video launch reads the course name from it, so that launch needs a
     * loaded courseware.
     */
    private CoursewareInfo courseware;
    /**
     * Started in onCreate and quit in onDestroy; onDestroyView cancels its pending work. Only
     * openPdf queues downloads on it.
     */
    private FileDownloader downloader;
    private List<FileInfo> appendixFiles;
    /**
     * Holds the full comment list after empty comments are removed, while the preview list shows
     * only its first entry. The "see all" link serializes this field.
     */
    private List<CoursewareGradeLog> gradeLogs;
    /**
     * Target file of the most recent openPdf call. It points into the PDF cache folder that
     * onDestroy clears.
     */
    private File downloadFile;
    /**
     * Bound to the same view id as totalTimeLabelView, so hiding either field hides the same
     * label.
     */
    private TextView totalTimeLabelDupView;
    private TextView totalRateView;
    /**
     * Bound to myEmpty, which is also the empty view of the courseware list. When the user has no
     * permission, the empty courseware list shows the no-permission text here.
     */
    private TextView noPermissionView;
    private TextView integralView;
    private TextView minStuLengthView;
    private TextView gradeView;
    private TextView testTypeView;

    /**
     * Maps lower-case extensions, without the dot, to MIME types for the Word, PowerPoint and PDF
     * formats.
     */
    private static final HashMap<String, String> OFFICE_MIME_TYPES = new HashMap<String, String>();
    /**
     * Read by the attachment click handler, which lower-cases the extension before the lookup;
     * "Report.XLSX" gives "xlsx" and so the spreadsheet type. Any extension missing from this
     * table shows the "format not supported" toast, and nothing opens.
     */
    private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();

    static {
        OFFICE_MIME_TYPES.put("doc", "application/msword");
        OFFICE_MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        OFFICE_MIME_TYPES.put("pdf", "application/pdf");
        OFFICE_MIME_TYPES.put("pps", "application/vnd.ms-powerpoint");
        OFFICE_MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        OFFICE_MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");

        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("pps", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put("tif", "image/tif");
    }

    /**
     * Setting RESULT_OK on back lets the screen that launched this one see a successful result,
     * even when nothing changed here.
     */
    @Override
    public void handleBackPress() {
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, including a rating screen closed without
        // saving.
        if(resultCode != Activity.RESULT_OK)
            return;

        // Codes 0 (video player) and 1 (PDF viewer) both fall to the reload branch. Code 2 (rating
        // screen) rebuilds only the comment preview. Any other code does nothing.
        if(requestCode != REQUEST_CODE_NONE && requestCode != 1) {
            if (requestCode == 2) {
                // 评价页面返回后刷新评论列表
                String json_1 = data.getStringExtra("comments");
                // The rating screen must return an Intent with RESULT_OK. Without the "comments"
                // extra, the current preview stays as it is.
                if (json_1 != null) {
                    gradeLogs = JSON.parseArray(json_1, CoursewareGradeLog.class);
                    // Iterating over a copy lets items be removed from gradeLogs without a
                    // ConcurrentModificationException.
                    List<CoursewareGradeLog> clonedList = new ArrayList<CoursewareGradeLog>();
                    clonedList.addAll(gradeLogs);
                    for(CoursewareGradeLog item : clonedList) {
                        // Comments whose content is null or exactly empty are dropped; a comment
                        // made only of spaces is kept.
                        if(item.getCommentContent() == null || item.getCommentContent().equals("")) {
                            gradeLogs.remove(item);
                        }
                    }
                    // The preview shows one comment, so the "see all" link is useful only when two
                    // or more remain; with 0 or 1 it is hidden.
                    if (!(gradeLogs.size() > 1)) {
                        openAllEvolutionView.setVisibility(View.GONE);
                    } else {
                        openAllEvolutionView.setVisibility(View.VISIBLE);
                    }
                    List<CoursewareGradeLog> gradeLogsTemp = new ArrayList<CoursewareGradeLog>();
                    // At most one comment is shown inline: 5 comments give 1 row, 0 give none. The
                    // rest are reached through OpenAllEvolutionActivity.
                    for (int i = 0; i < (gradeLogs.size() >= 1 ? 1 : gradeLogs.size()); i++) {
                        gradeLogsTemp.add(gradeLogs.get(i));
                    }
                    evolutionListView.setAdapter(new GradeLogAdapter(activity, gradeLogsTemp));
                }
            }
        } else {
            // Refetches everything from the server, then marks this screen's own result as OK for
            // its caller.
            loadDetail();
            activity.setResult(Activity.RESULT_OK);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; all later code uses this field instead of calling getActivity again.
        activity = getActivity();

        setHasOptionsMenu(true);
        getActivity().setTitle("详细信息");

        Bundle arguments = getArguments();
        // A missing arguments Bundle throws here. A missing key leaves coursewareNo null, and that
        // null is then sent to the server as the parameter.
        coursewareNo = arguments.getString("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no");
        // The downloader is started here and stays running until onDestroy calls quit. openPdf is
        // its only user.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater passed in is replaced with one built from getContext() before detail_edit
        // is inflated.
        inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.detail_edit, menu);
        // Kept for applyDetailJson, which assumes item 0 of this menu is the favorite toggle.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound before loadDetail is called at the end of this method, so the
        // posted parse always finds its views.
        View fragmentView = inflater.inflate(R.layout.fragment_courseware_detail, container, false);

        coverImage = (ImageView) fragmentView.findViewById(R.id.coverImage);
        titleView = (TextView) fragmentView.findViewById(R.id.coursewareTitleTextView);
        clickNumView = (TextView) fragmentView.findViewById(R.id.coursewareClickNumTextView);
        integralView = (TextView) fragmentView.findViewById(R.id.integralTextView);
        minStuLengthView = (TextView) fragmentView.findViewById(R.id.minStuLength);
        gradeView = (TextView) fragmentView.findViewById(R.id.coursewareGrade);
        ratingBar = (RatingBar) fragmentView.findViewById(R.id.ratingBar);
        classNameView = (TextView) fragmentView.findViewById(R.id.coursewareClassVal);
        stuLengthView = (TextView) fragmentView.findViewById(R.id.stuLengthVal);
        stuScoreView = (TextView) fragmentView.findViewById(R.id.stuScoreVal);
        sourceView = (TextView) fragmentView.findViewById(R.id.coursewareSourceVal);
        authorNameView = (TextView) fragmentView.findViewById(R.id.authorNameVal);
        createDateView = (TextView) fragmentView.findViewById(R.id.createDateVal);
        descView = (TextView) fragmentView.findViewById(R.id.coursewareDescVal);
        authorIntroView = (TextView) fragmentView.findViewById(R.id.authorIntroVal);
        openAllEvolutionView = (TextView)fragmentView.findViewById(R.id.open_all_evolution);
        totalTimeLabelView = (TextView)fragmentView.findViewById(R.id.course_total_time_label);
        totalTimeView = (TextView)fragmentView.findViewById(R.id.course_total_time);

        coursewareListView = (ListViewForScrollView)fragmentView.findViewById(R.id.coursewareList);
        attachListView = (ListViewForScrollView)fragmentView.findViewById(R.id.coursewareAttaches);
        evolutionListView = (ListViewForScrollView) fragmentView.findViewById(R.id.course_evolution);
        totalTimeLabelDupView = (TextView)fragmentView.findViewById(R.id.course_total_time_label);
        totalRateView = (TextView)fragmentView.findViewById(R.id.course_total_rate);
        // myEmpty is shared: it is the courseware list's empty view and also the target of the
        // no-permission text.
        noPermissionView = (TextView) fragmentView.findViewById(R.id.myEmpty);
        testTypeView = (TextView) fragmentView.findViewById(R.id.test_type);

        //跳转到评论一览页面
        openAllEvolutionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转
                Intent intent = new Intent(getActivity(), OpenAllEvolutionActivity.class);
                intent.putExtra("coursewareNo",coursewareNo);
                // The courseware number is sent under two keys.
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no", coursewareNo);
                // The link becomes visible only after gradeLogs holds more than one comment, so
                // the full filtered list is sent here, not just the single preview row.
                intent.putExtra("com.valnovo.ccifamily.ccm.activity.fragment.OpenAllEvolutionFragment.EVOLUTION_DATA", JSON.toJSONString(gradeLogs));
                startActivity(intent);
            }
        });

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("coursewareNo", coursewareNo);

        // Each list shows its own placeholder when its adapter is empty; that includes the
        // no-permission case, where all three lists get empty data.
        coursewareListView.setEmptyView(fragmentView.findViewById(R.id.myEmpty));
        attachListView.setEmptyView(fragmentView.findViewById(R.id.myEmpty1));
        evolutionListView.setEmptyView(fragmentView.findViewById(R.id.myEmpty2));

        coursewareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Converts the ListView position into an index in coursewareFiles. With one header
                // view, position 1 maps to index 0.
                int truePos = pos - coursewareListView.getHeaderViewsCount();
                FileInfo fileInfo = coursewareFiles.get(truePos);
                // Keeps the text after the last slash, so "a/b/c.mp4" gives "c.mp4". A URL ending
                // in "/" gives "", which the checks below report as a bad file name.
                String fileName = fileInfo.getFileUrl() == null ? null : fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf("/") + 1);
                DownloadManagerPro downloadManager = ((CrashApplication)activity.getApplication()).getDownloadManager();
                // Null when this file was never queued in the download manager; the video branch
                // then streams from the server.
                ReportStructure report = downloadManager.getReportByFileInfoId(fileInfo.getFileInfoId());
                // The checks run in this order: storage mounted, URL present, storage mounted
                // again, file name not blank. The first one that fails shows its toast and ends
                // the click.
                if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    Toast.makeText(activity, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                else if(fileInfo.getFileUrl() == null)
                    Toast.makeText(activity, "课程地址不存在", Toast.LENGTH_SHORT).show();
                else if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    Toast.makeText(activity, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                else if(fileName == null || fileName.trim().length() == 0)
                    Toast.makeText(activity, "课件文件名格式错误", Toast.LENGTH_SHORT).show();
                else {
                    // Text after the last dot of the file name, e.g. "course/lesson.mp4" gives "mp4".
                    // The comparison is case-sensitive.
                    String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // Only lower-case mp4, wma and mp3 go to the player. "MP4" fails this test and
                    // ends with the "wrong file type" toast below.
                    if("mp4".equals(ext) || "wma".equals(ext) || "mp3".equals(ext)) {
                        Intent intent = new Intent(activity, VideoPlayActivity.class);

                        // State 5 is the state the row adapter labels "download complete", so a
                        // finished local copy plays from its saved address even offline. Without a
                        // finished copy, playback needs a network connection and streams from
                        // VideoBaseUrl plus the file URL.
                        if(report != null && report.getState() == 5)
                            intent.putExtra("com.jit.video.VideoPlayActivity.media_url", report.getSaveAddress());
                        else if(!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(activity)) {
                            Toast.makeText(activity, "网络连接不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                            intent.putExtra("com.jit.video.VideoPlayActivity.media_url", getString(R.string.VideoBaseUrl) + fileInfo.getFileUrl());

                        intent.putExtra("com.jit.video.VideoPlayActivity.media_title", courseware.getCoursewareName());
                        intent.putExtra("com.jit.video.VideoPlayActvitiy.media_coursewareno", coursewareNo);
                        intent.putExtra("com.jit.video.VideoPlayActivity.media_fileinfo_id", fileInfo.getFileInfoId());

                        // Returns with REQUEST_CODE_NONE, which onActivityResult answers with a
                        // full reload.
                        startActivityForResult(intent, REQUEST_CODE_NONE);
                    } else {
                        if("pdf".equals(ext)) {
                            // When not on Wi-Fi, a dialog warns about mobile data. Its "continue"
                            // button, set as the negative button, passes the report, file, index
                            // and row view to FileOpenClickListener.
                            if(!com.valnovo.ccifamily.util.SystemUtil.isOnWifi(activity)){
                                //不是wi-fi时给以下提示
                                new AlertDialog.Builder(activity).setMessage("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？").setNegativeButton("继续", new FileOpenClickListener(DetailFragment.this,report,fileInfo, truePos, view)).setPositiveButton("取消", new DismissClickListener(DetailFragment.this)).create().show();
                            }else {
                                openPdf(fileInfo);
                            }
                        }
                        else {
                            // Reached by any extension other than the three media types and pdf,
                            // including upper-case variants.
                            Toast.makeText(activity, "文件类别错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        attachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Uses the position as given, with no header offset, unlike the courseware list.
                FileInfo fileInfo = appendixFiles.get(pos);
                if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    Toast.makeText(activity, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    // Attachments are looked up under the ccmAtt folder at the root of external
                    // storage.
                    String path = stringBuilder.append(File.separator).append("ccmAtt").append(File.separator).toString();
                    File ff = new File(path);

                    // mkdir creates only the last folder level, and its result is not checked.
                    if(!ff.exists()) ff.mkdir();
                    String fileName = fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf("/") + 1);
                    // The extension is taken from the whole URL after its last dot and
                    // lower-cased. A URL with no dot gives the whole URL, which finds no MIME type
                    // and shows the "not supported" toast.
                    String dotName = fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf(".") + 1).toLowerCase(Locale.CHINA);
                    String dotMimeType = MIME_TYPES.get(dotName);

                    if (dotMimeType == null) {
                        Toast.makeText(activity, "辅件格式不支持", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // This handler only opens an attachment already in ccmAtt under its URL file
                    // name; it never downloads one.
                    File file = new File(path + fileName);

                    // Files of 10 bytes or less, and missing files, are skipped without any
                    // message.
                    if(file.exists() && file.length() > 10L) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(activity, "com.example.cczj.fileprovider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, dotMimeType);
                        }
                        else
                            intent.setDataAndType(Uri.fromFile(file), dotMimeType);
                        // If no installed app handles this MIME type, startActivity throws
                        // ActivityNotFoundException.
                        startActivity(intent);
                    }
                }
            }
        });
        // Runs after every view is bound, because the reply's Runnable writes straight into these
        // fields.
        loadDetail();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the PDF downloader thread that onCreate started.
        downloader.quit();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Same folder that openPdf downloads into. Every file in it is deleted when the fragment
        // is destroyed, so the next visit downloads its PDFs again.
        stringBuilder.append(File.separator).append("cczj").append(File.separator).append("pdf");
        stringBuilder.append(File.separator);
        String path = stringBuilder.toString();
        File pff=new File(path);
        if(pff.exists()) {
            // listFiles returns null when the path exists but cannot be listed.
            File[] files = pff.listFiles();
            if (files.length > 0) {
                for (File f_1 : files) {
                    boolean isSuccess = f_1.delete();
                    Log.i(getClass().getName(), "删除office课件结果：" + isSuccess);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending PDF downloads are cancelled when the view goes away; the downloader thread
        // itself lives on until onDestroy.
        downloader.cancelAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.insert_fav :
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("coursewareNo", coursewareNo);
                String url;
                // The current favorited value picks the endpoint: cancel when already a favorite,
                // add otherwise.
                if(favorited)
                    url = getString(R.string.cancelSingleFavUrl);
                else
                    url = getString(R.string.addFavUrl);
                // The server reply goes to FavToggleCallback.
                HttpJsonTask.startFragmentRequest(true, activity,
                        new HttpJsonAsyncOptions(
                                HttpJsonAsyncOptions.RequestType.POST,
                                url,
                                params,
                                null,
                                AppUtil.getToken(activity),
                                new FavToggleCallback(this)));

                // The title flips right away, based on the state before the request, without
                // waiting for the reply. favorited itself is not changed here.
                if(favorited)
                    item.setTitle("添加收藏");
                else
                    item.setTitle("取消收藏");

                return true;
            case R.id.score :
                // Rating needs isAllowParticipant "Y". Any other value, null included, only shows
                // a toast, as does a detail without a courseware.
                if(courseware == null || !"Y".equals(courseware.getIsAllowParticipant())) {
                    Toast.makeText(activity, "暂无评价权限！", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Opened with request code 2. On RESULT_OK, onActivityResult rebuilds the comment
                // preview from the "comments" extra.
                Intent intent = new Intent(activity, EvolutionActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no", coursewareNo);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.image_url", courseware.getCoverImgUrl());
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.title", courseware.getCoursewareName());
                startActivityForResult(intent, 2);
                return true;
            // Finishes without calling setResult, unlike the back path through handleBackPress.
            case android.R.id.home :
                activity.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * POSTs the courseware number with the user token. On success the parsing is posted to
     * handler; on failure a toast asks the user to reopen the page. Nothing is cached, so each
     * call replaces all lists and fields.
     */
    public void loadDetail() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("coursewareNo", coursewareNo);
        HttpJsonTask.startFragmentRequest(true, activity,
                new HttpJsonAsyncOptions(
                        HttpJsonAsyncOptions.RequestType.POST,
                        getString(R.string.queryDetailUrl),
                        params,
                        null,
                        AppUtil.getToken(activity),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, final String json, HttpJsonAsyncOptions options) {
                                if(success) {
                                    // The parse and every view update run in this posted Runnable
                                    // on the handler's looper, not inside the network callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            applyDetailJson(DetailFragment.this, json);
                                        }
                                    });
                                } else {
                                    // Uses MainActivity.instance as the toast context instead of
                                    // this fragment's activity.
                                    Toast.makeText(MainActivity.instance, "数据加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));
    }

    /**
     * Static, so every field is reached through the fragment passed in. Callers must pass a
     * fragment whose views are already bound, as loadDetail's callers do.
     */
    static void applyDetailJson(DetailFragment detailFragment, String json) {
        JSONObject object = JSON.parseObject(json);
        detailFragment.favorited = object.getBooleanValue("hasFav");

        if(detailFragment.optionsMenu != null) {
            // Item 0 is assumed to be the favorite entry; its title shows the action a tap would
            // take.
            MenuItem item = detailFragment.optionsMenu.getItem(0);
            if(detailFragment.favorited)
                item.setTitle("取消收藏");
            else
                item.setTitle("添加收藏");
        } else {
            Log.e("DetailFragment", "菜单列表初始化失败");
        }
        // Gson parses the three lists, with dates in the given pattern. The courseware object is
        // parsed with fastjson instead.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject coursewareInfo_1;

        if((coursewareInfo_1 = object.getJSONObject("courseware")) != null) {
            // The object is turned back into a JSON string, then bound to CoursewareInfo.
            detailFragment.courseware = JSON.parseObject(JSON.toJSONString(coursewareInfo_1), CoursewareInfo.class);

            if(detailFragment.courseware != null) {
                if(detailFragment.courseware.getCoverImgUrl() != null) {
                    // The cover loads only when the URL has a non-blank name after its last slash;
                    // otherwise the image view keeps its layout image. If loading fails,
                    // pro_no_img is shown.
                    String tempFileName = detailFragment.courseware.getCoverImgUrl().substring(detailFragment.courseware.getCoverImgUrl().lastIndexOf("/") + 1);
                    if(tempFileName != null && tempFileName.trim().length() > 0) {
                        ((RequestBuilder) Glide.with(detailFragment.activity).load(detailFragment.getString(R.string.imgBaseUrl) + detailFragment.courseware.getCoverImgUrl()).error(R.drawable.pro_no_img)).into(detailFragment.coverImage);
                    }
                }
                detailFragment.titleView.setText(detailFragment.courseware.getCoursewareName());
                detailFragment.clickNumView.setText(detailFragment.getString(R.string.click_detail, detailFragment.courseware.getTotalClickNum()));
                // A missing integral is shown as 0.
                int integralVal = detailFragment.courseware.getIntegral() == null ? 0 : detailFragment.courseware.getIntegral().intValue();
                detailFragment.integralView.setText(detailFragment.getString(R.string.courseware_integral, integralVal));
                String coursewareGrade = detailFragment.courseware.getCoursewareGrade();
                // Grade code "A" maps to group level and "B" to division level. Any other value is
                // shown raw, and null gives an empty label.
                if("A".equals(coursewareGrade)) {
                    coursewareGrade = "群级";
                } else if("B".equals(coursewareGrade)) {
                    coursewareGrade = "处级";
                }
                detailFragment.gradeView.setText(coursewareGrade);
                String testType = detailFragment.courseware.getTestType();
                // Test type "1" shows exam paper and "2" shows experience report. Any other value,
                // null included, shows "none yet".
                if("1".equals(testType)) {
                    detailFragment.testTypeView.setText("试卷");
                }else if("2".equals(testType)) {
                    detailFragment.testTypeView.setText("心得报告");
                }else {
                    detailFragment.testTypeView.setText("暂无");
                }
                // A null minimum shows "0" with no unit. Otherwise the minutes unit is appended,
                // so 30 shows "30分钟".
                String minStuLengthStr = detailFragment.courseware.getMinStuLength() == null ? "0" : detailFragment.courseware.getMinStuLength() + "分钟";
                detailFragment.minStuLengthView.setText(minStuLengthStr);
                float avgGradeNum = detailFragment.courseware.getAvgGradeNum() == null ? 0.0f : detailFragment.courseware.getAvgGradeNum().floatValue();
                detailFragment.ratingBar.setRating(avgGradeNum);
                detailFragment.classNameView.setText(detailFragment.courseware.getClassName());
                // A null study length shows "0分钟".
                String stuLength = (detailFragment.courseware.getStuLength()==null ? 0 : detailFragment.courseware.getStuLength().intValue()) + "分钟";
                detailFragment.stuLengthView.setText(stuLength);
                float stuScore = detailFragment.courseware.getStuScore() == null ? 0.0f : detailFragment.courseware.getStuScore().floatValue();
                detailFragment.stuScoreView.setText(String.valueOf(stuScore));
                String source = detailFragment.courseware.getCoursewareSource();
                // Source "1" shows internal and "2" shows external. Other values are shown as they
                // are.
                if("1".equals(source))
                    source = "内部";
                else if ("2".equals(source))
                    source = "外部";
                detailFragment.sourceView.setText(source);
                detailFragment.authorNameView.setText(detailFragment.courseware.getAuthorName());
                detailFragment.createDateView.setText(DateFormat.format("yyyy-MM-dd", detailFragment.courseware.getCreateDate()));
                detailFragment.descView.setText(detailFragment.courseware.getCoursewareDesc());
                detailFragment.authorIntroView.setText(detailFragment.courseware.getAuthorIntro());
            }
        } else {
            // With no courseware in the reply the text fields are cleared. The cover image and
            // test type keep whatever they showed before.
            detailFragment.titleView.setText("");
            detailFragment.clickNumView.setText("");
            detailFragment.integralView.setText("");
            detailFragment.minStuLengthView.setText("");
            detailFragment.gradeView.setText("");
            detailFragment.ratingBar.setRating(0.0f);
            detailFragment.classNameView.setText("");
            detailFragment.stuLengthView.setText("");
            detailFragment.totalTimeLabelView.setVisibility(View.GONE);
            detailFragment.totalRateView.setText("");
            detailFragment.totalTimeLabelDupView.setVisibility(View.GONE);
            detailFragment.stuScoreView.setText("");
            detailFragment.sourceView.setText("");
            detailFragment.authorNameView.setText("");
            detailFragment.createDateView.setText("");
            detailFragment.descView.setText("");
            detailFragment.authorIntroView.setText("");
        }
        // Permission comes only from courseware.isAllowParticipant. No courseware, null or any
        // value but "Y" means no permission.
        String allowParticipant = detailFragment.courseware == null ? null : detailFragment.courseware.getIsAllowParticipant();
        if(!"Y".equals(allowParticipant)) {
            detailFragment.noPermissionView.setText("暂无权限，无法查看课件信息！");
        }
        JSONArray courseListArray = object.getJSONArray("courseList");

        // Without permission, or with a null or empty list, the adapter gets an empty list, so
        // myEmpty shows and the total-time view is hidden.
        if(!"Y".equals(allowParticipant) || courseListArray == null || courseListArray.isEmpty()) {
            detailFragment.coursewareFiles = new ArrayList<FileInfo>();
            detailFragment.coursewareListView.setAdapter(detailFragment.new CoursewareListAdapter(detailFragment.coursewareFiles));
            detailFragment.totalTimeView.setVisibility(View.INVISIBLE);
        } else {
            detailFragment.coursewareFiles = gson.fromJson(courseListArray.toJSONString(), new FileInfoListTypeToken(detailFragment).getType());
            detailFragment.coursewareListView.setAdapter(detailFragment.new CoursewareListAdapter(detailFragment.coursewareFiles));

            // Study lengths are summed over all files: 120 and 300 give 420, which
            // CommonUtil.formatDuration then formats. totalRate is reassigned on each pass, so it
            // ends with the last file's total study rate.
            long totalStuTime = 0;
            Integer totalRate = 0;
            for(FileInfo file : detailFragment.coursewareFiles) {
                totalStuTime += file.getStudyLength();
                totalRate = file.getTotalStudyRate();
            }
            // A null rate shows "0%".
            detailFragment.totalRateView.setText(totalRate != null ? totalRate + "%" : "0%");

            // A total of 0 skips formatDuration and shows "0秒".
            if(totalStuTime > 0l) {
                String times = CommonUtil.formatDuration(totalStuTime);
                detailFragment.totalTimeView.setText(times);
            } else {
                detailFragment.totalTimeView.setText("0秒");
            }
        }

        JSONArray appendixListArray = object.getJSONArray("appendixList");

        // Attachments use the same permission and empty-list rule as the courseware files.
        if(!"Y".equals(allowParticipant) || appendixListArray == null || appendixListArray.isEmpty()) {
            detailFragment.appendixFiles = new ArrayList<FileInfo>();
            detailFragment.attachListView.setAdapter(detailFragment.new AttachmentListAdapter(detailFragment.appendixFiles));
        } else {
            detailFragment.appendixFiles = gson.fromJson(appendixListArray.toJSONString(), new FileInfoListType(detailFragment).getType());
            detailFragment.attachListView.setAdapter(detailFragment.new AttachmentListAdapter(detailFragment.appendixFiles));
        }

        // Without this array the method returns early, and gradeLogs and the preview keep their
        // earlier contents.
        JSON logArray = object.getJSONArray("coursewareGradeLogs");
        if(logArray == null)
            return;

        detailFragment.gradeLogs = gson.fromJson(logArray.toJSONString(), new GradeLogListType(detailFragment).getType());
        if(detailFragment.gradeLogs == null)
            return;
        // Same filtering as in onActivityResult: comments with null or empty content are removed,
        // using a copy so the loop can remove from the list.
        List<CoursewareGradeLog> clonedList = new ArrayList<CoursewareGradeLog>();
        clonedList.addAll(detailFragment.gradeLogs);
        for(CoursewareGradeLog item : clonedList) {
            if(item.getCommentContent() == null || item.getCommentContent().equals("")) {
                detailFragment.gradeLogs.remove(item);
            }
        }
        // The "see all" link appears only when two or more comments remain.
        if(detailFragment.gradeLogs.size() > 1) {
            detailFragment.openAllEvolutionView.setVisibility(View.VISIBLE);
        } else {
            detailFragment.openAllEvolutionView.setVisibility(View.GONE);
        }
        List<CoursewareGradeLog> gradeLogsTemp = new ArrayList<CoursewareGradeLog>();
        // The loop bound is min(size, 1), so the preview holds the first comment or nothing.
        for(int i = 0; i < (detailFragment.gradeLogs.size() >= 1 ? 1 : detailFragment.gradeLogs.size()); i++) {
            gradeLogsTemp.add(detailFragment.gradeLogs.get(i));
        }
        detailFragment.evolutionListView.setAdapter(detailFragment.new GradeLogAdapter(detailFragment.activity, gradeLogsTemp));
    }

    /**
     * Works in the cczj/pdf folder on external storage and creates it with mkdirs when it is
     * missing. A cached file opens at once in PDFViewActivity with request code 1, which triggers
     * a reload on return. Otherwise, if a network connection exists, the file is downloaded behind
     * a progress mask, and PdfDownloadCallback takes over from there.
     */
    public void openPdf(FileInfo fileInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append(File.separator).append("cczj").append(File.separator).append("pdf");
        stringBuilder.append(File.separator);
        String path = stringBuilder.toString();
        File pff=new File(path);
        if(!pff.exists()) {
            if(!pff.mkdirs()) {
                Toast.makeText(activity, "文件创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The cache name is the FileInfo file name, not the name in the URL.
        downloadFile = new File(new StringBuilder(path)
                .append(fileInfo.getFileName())
                .toString());

        // Any existing file with this name opens without checking its size or age. onDestroy
        // clears the folder, so the cache lasts only as long as this fragment.
        if(downloadFile.exists()) {
            Intent intent = new Intent(activity, PDFViewActivity.class);

            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename", fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno", coursewareNo);
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id", fileInfo.getFileInfoId());

            startActivityForResult(intent, 1);
        } else {
            if(!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(activity))
                Toast.makeText(activity, "网络连接不存在", Toast.LENGTH_SHORT).show();
            else {
                // The PDF comes from imgBaseUrl plus the file URL, not from VideoBaseUrl.
                String url = getString(R.string.imgBaseUrl) + fileInfo.getFileUrl();

                //显示等待状态旋转dialog，开始下载文档
                CustomMask dialog = CustomMask.mask(activity, "文档下载中...");

                // PdfDownloadCallback receives the fragment, the mask dialog and the file info.
                downloader.download(downloadFile.getAbsolutePath(), url, new PdfDownloadCallback(
                        this, dialog, fileInfo));
            }
        }
    }

    /**
     * Shows only each attachment's file name. It reuses convertView through the ViewHolder cache.
     */
    public class AttachmentListAdapter extends ArrayAdapter<FileInfo> {
        public AttachmentListAdapter(List<FileInfo> strings) {
            super(activity, 0, strings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_courseware_attache, parent, false);

            ViewHolder viewHolder = ViewHolder.get(convertView);
            FileInfo fName = getItem(position);

            TextView fileNameTextView = (TextView)viewHolder.findView(R.id.attacheNameTextView);
            fileNameTextView.setText(fName.getFileName());

            return convertView;
        }
    }

    /**
     * Each courseware row shows the file name, study progress and a download button. The button's
     * state mirrors the task that DownloadManagerPro holds for that file info id.
     */
    public class CoursewareListAdapter extends ArrayAdapter<FileInfo> {
        public CoursewareListAdapter(List<FileInfo> strings) {
            super(activity, 0, strings);
        }

        /**
         * The button is disabled first and is re-enabled by the listener on pause or lost
         * connection, or when creating a new task fails. An existing task is paused when in state
         * 2 (downloading) or 4 (waiting), otherwise it is started. A task with no report is
         * created and started.
         */
        public void beginDownload(final ImageView downloadImg, final TextView downloadTxt, final View downLayout, final DownloadManagerPro dm, String downloadUrl, final FileInfo fileInfo) {
            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
            downLayout.setEnabled(false);
            // The task is looked up by file info id, so a row finds its existing task even after
            // the list is rebuilt.
            ReportStructure report = dm.getReportByFileInfoId(fileInfo.getFileInfoId());

            if (report != null) {
                if (report.getState() == 2 || report.getState() == 4)
                    dm.pauseDownload(report.getId());
                else if (report.getId() != 0) {
                    try {
                        dm.startDownload((int) report.getId());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // The task name is the text before the first dot, so "intro.part1.mp4" gives
                    // "intro". A name without a dot is kept whole.
                    String name = fileInfo.getFileName().split("\\.")[0];
                    long id = dm.addTask(name, downloadUrl,
                            false, false, fileInfo.getFileInfoId().longValue(), coursewareNo);
                    dm.startDownload((int) id);

                    // A listener is attached only when the task has none yet, so repeated calls do
                    // not stack listeners.
                    if (!dm.isCustomListenerExist(id)) {
                        dm.setCustomDownloadListener(id, new CustomDownloadListener() {

                            @Override
                            public void connectionLost() {
                                downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                downLayout.setEnabled(true);
                                downloadTxt.setText("断开连接");
                            }

                            @Override
                            public void OnDownloadCompleted() {
                                downloadTxt.setText("下载完成");
                            }

                            @Override
                            public void OnDownloadFinished() {
                                downloadTxt.setText("请稍等");
                            }

                            @Override
                            public void OnDownloadPaused() {
                                downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                downLayout.setEnabled(true);
                                downloadTxt.setText("暂停");
                            }

                            @Override
                            public void OnDownloadStarted() {

                            }

                            @Override
                            public void onDownloadProcess(double percent, long downloadedLength) {
                                // The percentage is cut to a whole number: 42.9 shows "42%".
                                downloadTxt.setText((int) percent + "%");
                            }

                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                    downLayout.setEnabled(true);
                    downloadTxt.setText("下载异常");
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is always inflated and convertView is ignored, so each row's listeners and
            // closures point at its own fresh views.
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_courseware_list, parent, false);

            final FileInfo fName = getItem(position);
            final View downLayout = convertView.findViewById(R.id.download_button_layout);

            final TextView downloadTxt = (TextView) convertView.findViewById(R.id.download_txt);
            final ImageView downloadImg = (ImageView) convertView.findViewById(R.id.download_button);
            TextView fNameTV = (TextView)convertView.findViewById(R.id.fileNameTextView);
            TextView strLearnRate = (TextView)convertView.findViewById(R.id.learn_rate);
            TextView strLearnHours = (TextView)convertView.findViewById(R.id.learn_hours);
            // Rows that have a study log id are drawn in black.
            if(fName.getUserStuLogDetailId() != null)
                fNameTV.setTextColor(getResources().getColor(R.color.black));
            fNameTV.setText(fName.getFileName());

            // Study rate and study length are hidden when they are zero or below.
            if(fName.getStudyRate() > 0){
                strLearnRate.setText(new StringBuilder("学习进度 : ").append(fName.getStudyRate()).append("%").toString());
            }else{
                strLearnRate.setVisibility(View.GONE);
            }
            if(fName.getStudyLength() > 0){
                String hourTime = CommonUtil.formatDuration(fName.getStudyLength());
                strLearnHours.setText("学习时长 : " + hourTime);
            }else{
                strLearnHours.setVisibility(View.GONE);
            }
            // 允许客户端缓存时才可下载
            if(fName.getIsAllowClientCache() != null && (fName.getIsAllowClientCache() == null || !fName.getIsAllowClientCache().equals("N"))) {
                String fileName = fName.getFileUrl();
                DownloadManagerPro dm = ((CrashApplication)activity.getApplication()).getDownloadManager();
                String downloadUrl = getString(R.string.imgBaseUrl) + fileName;
                ReportStructure report = dm.getReportByFileInfoId(fName.getFileInfoId());
                if (report != null) {
                    // Any state not listed leaves the button as the layout inflated it.
                    switch (report.getState()) {
                        case -1:
                            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downLayout.setEnabled(true);
                            downloadTxt.setText("下载异常");
                            break;
                        case 1:
                            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downLayout.setEnabled(true);
                            downloadTxt.setText("下载");
                            break;
                        case 2:
                            //正在下载
                            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                            downLayout.setEnabled(false);
                            downloadTxt.setText((int) report.getPercent() + "%");
                            break;
                        case 3:
                            //暂停下载
                            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downLayout.setEnabled(true);
                            downloadTxt.setText("暂停");
                            break;
                        case 4:
                            //等待下载队列
                            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                            downLayout.setEnabled(false);
                            downloadTxt.setText("请稍等");
                            break;
                        case 5:
                            //下载完成
                            downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                            downLayout.setEnabled(false);
                            downloadTxt.setText("下载完成");
                            break;
                    }

                    long id = report.getId();
                    // A listener is registered only when none exists for this task id. An
                    // already-registered listener keeps receiving the events instead.
                    if (!dm.isCustomListenerExist(id)) {
                        dm.setCustomDownloadListener(id, new CustomDownloadListener() {
                            @Override
                            public void connectionLost() {
                                downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                downLayout.setEnabled(true);
                                downloadTxt.setText("断开连接");
                            }

                            @Override
                            public void OnDownloadCompleted() {
                                downloadTxt.setText("下载完成");
                            }

                            @Override
                            public void OnDownloadFinished() {
                                downloadTxt.setText("请稍等");
                            }

                            @Override
                            public void OnDownloadPaused() {
                                //暂停
                                downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                downLayout.setEnabled(true);
                                downloadTxt.setText("暂停");
                            }

                            @Override
                            public void OnDownloadStarted() {

                            }

                            @Override
                            public void onDownloadProcess(double percent, long downloadedLength) {
                                downloadTxt.setText((int) percent + "%");
                            }
                        });
                    }
                } else {
                    downloadTxt.setText("下载");
                    downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                    downLayout.setEnabled(true);
                }

                // Every downloadable row gets the click listener, whatever its state. A disabled
                // layout simply does not deliver the click.
                downLayout.setOnClickListener(new DownloadButtonClickListener(CoursewareListAdapter.this, downloadImg, downloadTxt, downLayout, dm, downloadUrl, fName));
            } else {
                // Files that may not be cached get a disabled button labelled "download not
                // allowed".
                downloadImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_dis));
                downLayout.setEnabled(false);
                downloadTxt.setText("禁止下载");
            }
            return convertView;
        }
    }

    /**
     * Each preview row shows the commenter's avatar, the creator and name label, the score stars,
     * the comment text and the time.
     */
    public class GradeLogAdapter extends ArrayAdapter<CoursewareGradeLog> {
        public GradeLogAdapter(Context context, List<CoursewareGradeLog> logs) {
            super(context, 0, logs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_grade_log, parent, false);

            ViewHolder holder = ViewHolder.get(convertView);
            ImageView iconImageView = (ImageView)holder.findView(R.id.user_image);
            TextView noLogView = (TextView)holder.findView(R.id.user_no_log);
            RatingBar ratingBar = (RatingBar)holder.findView(R.id.user_evalution_rating);
            TextView contentView = (TextView)holder.findView(R.id.user_evolution_content);
            TextView dateView = (TextView) holder.findView(R.id.evolution_date);

            CoursewareGradeLog log = getItem(position);
            String sex = log.getEmpSex();

            // The avatar loads only when a portrait path exists. If loading fails, sex "0" picks
            // the female placeholder and any other value picks the male one.
            if(log.getPortraitPath() != null)
                ((RequestBuilder) Glide.with(activity).load(getString(R.string.imgBaseUrl) + log.getPortraitPath())
                        .error("0".equals(sex) ? R.drawable.user_female_large
                                : R.drawable.user_male_large))
                            .into(iconImageView);
            // Shows the creator, then "-" and the employee name when that name is present.
            noLogView.setText(log.getCreater() + (log.getEmpName() != null ? new StringBuilder("-")
                    .append(log.getEmpName()).toString() : ""));
            ratingBar.setRating(log.getScoreNum());
            contentView.setText(log.getCommentContent());
            // A new formatter is made for each row. The time is shown as year-month-day and
            // 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            dateView.setText(sdf.format(log.getCreateDate()));

            return convertView;
        }
    }

}
