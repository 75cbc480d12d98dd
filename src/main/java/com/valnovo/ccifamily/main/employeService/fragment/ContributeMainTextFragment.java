/*
 * Shows one contributed article with its author header, counts, a body whose text is interleaved
 * with the attached images, a three-item comment preview, and controls to comment, praise, browse
 * and share. The caller must set contributeUserInfo before the view lifecycle runs, because every
 * method reads it and some change it or send it back as JSON. initListeners binds the views,
 * installs the comment adapter and asks for the full record; initViews fills the views, builds the
 * body, and then either posts a scan-count update or hides the comment input. Comment deletions
 * and request code 274 lead back to loadComments, while returnResult writes the current record
 * into the host activity's result.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ImageZoomViewActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeCommentActivity;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeCommentAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's load-more and delete hooks so the comment list reports back to this
 * fragment.
 */
public class ContributeMainTextFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        ContributeCommentAdapter.OnDeleteListener {

    @BindView(R.id.user_head_image)
    RoundedImageView mUserHeadImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.publish_date)
    TextView mPublishDate;
    @BindView(R.id.article_title)
    TextView mArticleTitle;
    @BindView(R.id.article_choice)
    ImageView mArticleChoice;
    @BindView(R.id.article_subject)
    TextView mArticleSubject;
    @BindView(R.id.article_browse_count)
    TextView mArticleBrowseCount;
    @BindView(R.id.article_praise_count)
    TextView mArticlePraiseCount;
    @BindView(R.id.article_praise_image)
    ImageView mArticlePraiseImage;
    @BindView(R.id.article_picture)
    ImageView mArticlePicture;
    @BindView(R.id.article_content)
    TextView mArticleContent;
    @BindView(R.id.message_content)
    TextView mSendCommentContent;
    @BindView(R.id.send_comment)
    LinearLayout mSendCommentBtn;
    @BindView(R.id.comment_view)
    RecyclerView mCommentView;
    @BindView(R.id.article_content_layout)
    LinearLayout mArticleContentLayout;
    @BindView(R.id.message_content_layout)
    LinearLayout mMessageContentLayout;

    /**
     * Body text picked by contribute type: the article for type "A", otherwise the description. It
     * is shown on its own only when there are no attached files.
     */
    private String articleText;

    boolean praiseSending;      // 文章点赞请求进行中

    /**
     * Record on display; must be non-null before initListeners or initViews runs. It is changed in
     * place (the comment count) and serialized back to the host activity.
     */
    public ContributeUserInfo contributeUserInfo;
    /**
     * Used only to show the popup for the layout's article_picture view.
     */
    private CommonActionHelper actionHelper = new CommonActionHelper();

    /**
     * Serializes the current record as "jsonStr" and marks the host activity's result RESULT_OK.
     */
    final void returnResult() {
        try {
            // The launching intent is reused as the result intent, so any extras the screen was
            // opened with go back together with "jsonStr".
            Intent oldIntent = getActivity().getIntent();
            oldIntent.putExtra("jsonStr", JSON.toJSONString(contributeUserInfo));
            getActivity().setResult(Activity.RESULT_OK, oldIntent);
        } catch (Exception e) {
            // Any failure, such as a detached fragment whose getActivity() is null, leaves the
            // result unset and only shows a toast, using MainActivity.instance as the context.
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDelete(ContMessage contMessage) {
        // The reload is asynchronous, so the count decrement and the result below are set before
        // the refreshed list arrives.
        loadComments();
        // Takes one off for each delete callback; for example, a count of 5 is returned as 4 in
        // the JSON.
        contributeUserInfo.setUserContNum(contributeUserInfo.getUserContNum() - 1);
        returnResult();
    }

    @Override
    protected void initViews() {

        // Started first so the comment request runs while the header and body are built. Its
        // callback casts mCommentView's adapter, which initListeners installs.
        loadComments();

        // Minute precision with no seconds; a null create date leaves the publish date view as the
        // layout set it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mUserName.setText(contributeUserInfo.getEmpNo() + "-" + contributeUserInfo.getEmpName());
        if (contributeUserInfo.getCreateDate() != null)
            mPublishDate.setText(sdf.format(contributeUserInfo.getCreateDate()));
        mArticleTitle.setText(contributeUserInfo.getContributeName());
        mArticleSubject.setText(contributeUserInfo.getContributeSubject());
        mArticleContent.setText(contributeUserInfo.getContributeArticle());
        // Counts are joined with "" to become strings, because TextView.setText(int) would treat a
        // bare number as a resource id.
        mArticlePraiseCount.setText(contributeUserInfo.getUserPraiseNum() + "");
        mArticleBrowseCount.setText(contributeUserInfo.getScanNum() + "");

        // Only the exact string "Y" shows the badge. Nothing here hides it, so for any other value
        // the layout's own visibility applies.
        if ("Y".equals(contributeUserInfo.getIsExcellent())) {
            mArticleChoice.setVisibility(View.VISIBLE);
        }
        // The portrait path is relative and gets the Urls.baseLoad prefix. A null or empty path
        // leaves the layout's image, and a failed load shows link_personals.
        if (contributeUserInfo.getPortraitPath() != null && !contributeUserInfo.getPortraitPath().equals("")) {
            Glide.with(getContext())
                    .load(Uri.parse(Urls.baseLoad.getValue() + contributeUserInfo.getPortraitPath()))
                    .error(R.drawable.link_personals)
                    .into(mUserHeadImage);
        }
        if ("Y".equals(contributeUserInfo.getIsPraise())) {
            mArticlePraiseImage.setImageResource(R.drawable.link_zan_filled);
        } else {
            mArticlePraiseImage.setImageResource(R.drawable.link_zan);
        }

        //按“附圖N”拆分正文，在對應位置插入圖片
        contributeUserInfo.getContributeArticle();
        // The layout's own picture and text views are hidden and act only as templates: their
        // LayoutParams are reused for every view added to mArticleContentLayout below.
        mArticlePicture.setVisibility(View.GONE);
        mArticleContent.setVisibility(View.GONE);
        if("A".equals(contributeUserInfo.getContributeType())){
            articleText = contributeUserInfo.getContributeArticle();
        }else{
            articleText = contributeUserInfo.getContributeDesc();
        }
        // textList[1] always holds the part of the body not yet consumed; textList[0] gets the
        // text that came before the latest marker.
        String[] textList = {"",""};
        if("A".equals(contributeUserInfo.getContributeType())){
            textList[1] = contributeUserInfo.getContributeArticle();
        }else{
            textList[1] = contributeUserInfo.getContributeDesc();
        }

        // Walks the files in list order. Each file either splits off the text in front of its
        // marker and adds that text plus the image, or, when its marker is missing, just adds the
        // image. Example: "AB附圖1CD附圖2EF" with two files gives AB, image 0, CD, image 1, EF.
        if (contributeUserInfo.getFileInfoList() != null && contributeUserInfo.getFileInfoList().size() > 0) {
            for (int i = 0; i < contributeUserInfo.getFileInfoList().size(); i++) {
                // Markers count from 1, so the file at index 0 pairs with "附圖1" and the file at
                // index 1 with "附圖2".
                String fujiString = new StringBuilder("附圖").append(i+1).toString();
                if(textList[1].contains(fujiString)){
                    // A limit of 2 splits at the first match only, so later markers stay in the
                    // remainder; "AB附圖1CD附圖2EF" becomes ["AB", "CD附圖2EF"].
                    textList = textList[1].split(fujiString, 2);

                    // The same LayoutParams instance, taken from the hidden template, is shared by
                    // every text view added here.
                    ViewGroup.LayoutParams textViewParams = mArticleContent.getLayoutParams();
                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(textViewParams);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(textList[0]);
                    textView.setTextColor(Color.BLACK);
                    mArticleContentLayout.addView(textView);

                    ViewGroup.LayoutParams imageViewParams = mArticlePicture.getLayoutParams();
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(imageViewParams);
                    imageView.setVisibility(View.VISIBLE);
                    mArticleContentLayout.addView(imageView);

                    // The full image URL is Urls.imagePath's real value + filePath + "/" +
                    // fileName; the same formula builds the viewer list below.
                    String imagePath = Urls.imagePath.getRealValue() + contributeUserInfo.getFileInfoList().get(i).getFilePath() + "/" + contributeUserInfo.getFileInfoList().get(i).getFileName();
                    Glide.with(getContext())
                            .load(Uri.parse(imagePath))
                            .error(R.drawable.emptyimage_m)
                            .placeholder(android.R.drawable.stat_notify_sync)
                            .into(imageView);
                    // An effectively final copy of the loop index, because the lambda cannot
                    // capture the changing i.
                    int index = i;
                    imageView.setOnClickListener((v) -> {

                        // The viewer always receives every attached file in list order, and
                        // PAGE_IDX opens it on this image, so images placed without a marker can
                        // still be paged to.
                        List<String> attachedRealImageUrls = new ArrayList<>();
                        for (FileInfo fileInfo : contributeUserInfo.getFileInfoList()) {
                            attachedRealImageUrls.add(Urls.imagePath.getRealValue() + fileInfo.getFilePath() + "/" + fileInfo.getFileName());
                        }

                        Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
                        intent.putExtra("ImageZoomViewFragment.IMG_URLS", attachedRealImageUrls.toArray(new String[0]));
                        intent.putExtra("ImageZoomViewFragment.PAGE_IDX", index);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    });
                    // Text after the last marker follows the last image.
                    if(i == contributeUserInfo.getFileInfoList().size()-1){
                        // With the earlier example this adds "EF", the text left after the last
                        // split, below the last image.
                        TextView lastTextView = new TextView(getContext());
                        lastTextView.setLayoutParams(textViewParams);
                        lastTextView.setVisibility(View.VISIBLE);
                        lastTextView.setText(textList[1]);
                        lastTextView.setTextColor(Color.BLACK);
                        mArticleContentLayout.addView(lastTextView);
                    }



                }else{
                    // No marker for this file, so no text is split off: the image goes straight
                    // after whatever view was added last.
                    ViewGroup.LayoutParams params = mArticlePicture.getLayoutParams();
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(params);
                    imageView.setVisibility(View.VISIBLE);
                    mArticleContentLayout.addView(imageView);

                    String imagePath = Urls.imagePath.getRealValue() + contributeUserInfo.getFileInfoList().get(i).getFilePath() + "/" + contributeUserInfo.getFileInfoList().get(i).getFileName();
                    Glide.with(getContext())
                            .load(Uri.parse(imagePath))
                            .error(R.drawable.emptyimage_m)
                            .placeholder(android.R.drawable.stat_notify_sync)
                            .into(imageView);
                    int index = i;
                    imageView.setOnClickListener((v) -> {

                        List<String> attachedRealImageUrls = new ArrayList<>();
                        for (FileInfo fileInfo : contributeUserInfo.getFileInfoList()) {
                            attachedRealImageUrls.add(Urls.imagePath.getRealValue() + fileInfo.getFilePath() + "/" + fileInfo.getFileName());
                        }

                        Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
                        intent.putExtra("ImageZoomViewFragment.IMG_URLS", attachedRealImageUrls.toArray(new String[0]));
                        intent.putExtra("ImageZoomViewFragment.PAGE_IDX", index);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    });
                    // When the last file is reached this way, the unsplit remainder of the body
                    // is appended after the images.
                    if(i == contributeUserInfo.getFileInfoList().size()-1){
                        // Example: "AB附圖1CD" with two files. At i=0 the code adds "AB" and image
                        // 0; at i=1 it finds no "附圖2", so it adds image 1 and then "CD".
                        ViewGroup.LayoutParams textViewParams = mArticleContent.getLayoutParams();
                        TextView textView = new TextView(getContext());
                        textView.setLayoutParams(textViewParams);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(textList[1]);
                        textView.setTextColor(Color.BLACK);
                        mArticleContentLayout.addView(textView);
                    }
                }
            }
        }else {
            // Without attachments, the whole articleText is shown in a single added text view.
            mArticlePicture.setVisibility(View.GONE);
            ViewGroup.LayoutParams textViewParams = mArticleContent.getLayoutParams();
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(textViewParams);
            textView.setVisibility(View.VISIBLE);
            textView.setText(articleText);
            textView.setTextColor(Color.BLACK);
            mArticleContentLayout.addView(textView);
        }


        // For any status other than "0", "X" or "S", the record counts as viewed and comments can
        // be written; for those three, the comment input is hidden instead.
        if(!"0".equals(contributeUserInfo.getStatus()) && !"X".equals(contributeUserInfo.getStatus())
                && !"S".equals(contributeUserInfo.getStatus())){
            // Posts the id to updateScanNum; ArticleScanCallback receives this fragment to handle
            // the response.
            HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            requestBuilder.post();
            requestBuilder.url(Urls.updateScanNum.getValue());
            requestBuilder.token(AppUtil.getToken(getActivity()));
            requestBuilder.param("userContributeId", contributeUserInfo.getUserContributeId());
            requestBuilder.prepare();
            requestBuilder.callback(new ArticleScanCallback(this));
            requestBuilder.execute();
        }else {
            mMessageContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the first page of comments and replaces the adapter's contents with it; called at
     * start, after a delete, and on request code 274.
     */
    final void loadComments() {

        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        requestBuilder.get();
        requestBuilder.url(Urls.queryContMessage.getValue());
        requestBuilder.param("userContributeId", contributeUserInfo.getUserContributeId());
        requestBuilder.param("page", 1);
        // Only three comments are previewed; the more_comment button opens
        // ContributeCommentActivity for the rest.
        requestBuilder.param("pageSize", 3);
        requestBuilder.token(AppUtil.getToken(getActivity()));
        requestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {

                // A failed request is ignored, so the previous list stays on screen.
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    JSONArray contMessageList = jsonObject.getJSONArray("contMessageList");
                    // If "contMessageList" is missing, the adapter is left unchanged.
                    if (contMessageList != null) {
                        // Round-trips the array through a JSON string to turn it into typed
                        // ContMessage objects.
                        List<ContMessage> contMessages = JSON.parseArray(JSON.toJSONString(contMessageList), ContMessage.class);
                        ((ContributeCommentAdapter) mCommentView.getAdapter()).refreshAdapterData(1, 10, 10, contMessages);
                    }
                }
            }
        });
        requestBuilder.execute();

    }

    /**
     * Registered with the adapter but empty, so load-more requests from the list do nothing.
     */
    @Override

    public void onLoadMoreRequested() {

    }

    @Override
    protected void initListeners() {
        // The @BindView fields stay null until this call, so any method that touches views depends
        // on it having run.
        ButterKnife.bind(this, getContentView());
        mCommentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommentView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Starts empty; loadComments fills it once its response arrives.
        ContributeCommentAdapter contributeCommentAdapter = new ContributeCommentAdapter(getActivity(), new ArrayList<>());
        contributeCommentAdapter.setOnLoadMoreListener(this);
        contributeCommentAdapter.setDeleteListener(this);
        mCommentView.setAdapter(contributeCommentAdapter);

        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        requestBuilder.get();
        requestBuilder.url(Urls.queryContributeUserInfoById.getValue());
        requestBuilder.param("userContributeId", contributeUserInfo.getUserContributeId());
        requestBuilder.token(AppUtil.getToken(getActivity()));
        // Asks for the full record by id; MainTextInfoCallback receives this fragment to handle
        // the reply.
        requestBuilder.callback(new MainTextInfoCallback(this));
        requestBuilder.execute();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the base class decides where the returned view goes.
        return inflater.inflate(R.layout.es_contribute_main_text, viewGroup, false);
    }

    @Override
    public void onActivityResult(int requestProjectCode, int resultProjectCode, @Nullable Intent data) {
        super.onActivityResult(requestProjectCode, resultProjectCode, data);
        // Code 274 reloads the comment preview. Code 306 puts the current record into the returned
        // intent and closes the host activity; any other code is ignored.
        switch (requestProjectCode) {
            case 274:
                loadComments();
                break;
            case 306:
                data.putExtra("jsonStr", JSON.toJSONString(contributeUserInfo));
                getActivity().finish();
                break;
        }
    }

    @OnClick({R.id.article_picture, R.id.more_comment, R.id.send_comment, R.id.article_praise_layout, R.id.article_browse_layout})
    public void onClick(View v) {
        // One handler for all five bound click targets, dispatched by view id.
        switch (v.getId()) {
            case R.id.article_browse_layout:
                returnResult();
                break;
            case R.id.article_picture:
                actionHelper.showImagePopup(this.getActivity(), v, null);
                break;
            case R.id.more_comment: {
                // The record is passed as JSON; the screen is started without asking for a result.
                String jsonStr = JSON.toJSONString(contributeUserInfo);
                Intent intent = new Intent(getActivity(), ContributeCommentActivity.class);
                intent.putExtra("jsonStr", jsonStr);
                startActivity(intent);
                break; }
            case R.id.send_comment:
                // Only an empty input is skipped; text made only of whitespace is still sent.
                if (!mSendCommentContent.getText().toString().equals("")) {
                    String content = mSendCommentContent.getText().toString();
                    ContMessage contMessage = new ContMessage();
                    contMessage.setUserContributeId(contributeUserInfo.getUserContributeId());
                    // A new comment starts with zero praises and zero replies.
                    contMessage.setPriseNum(0L);
                    contMessage.setContSecondNum(0L);
                    contMessage.setMsgContent(content);
                    new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jsonObject = new JSONObject();
                    // Round-trips the bean into a JSONObject so it nests under the "contMessage"
                    // key of the request body.
                    jsonObject.put("contMessage", JSON.parseObject(JSON.toJSONString(contMessage)));
                    // Disabled before sending to block repeat submissions; nothing in this method
                    // enables it again.
                    mSendCommentBtn.setEnabled(false);
                    HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
                    httpRequestBuilder.post();
                    httpRequestBuilder.url(Urls.saveContMessage.getValue());
                    httpRequestBuilder.token(AppUtil.getToken(getActivity()));
                    httpRequestBuilder.body(jsonObject.toJSONString());
                    httpRequestBuilder.prepare();
                    httpRequestBuilder.callback(new CommentSentCallback(this));
                    httpRequestBuilder.execute();
                    // Cleared as soon as the request is started, before any response arrives.
                    mSendCommentContent.setText("");
                }

                break;
            case R.id.article_praise_layout:
                // Praise is one-way: an already praised article, any status other than "2", or a
                // praise request still under way makes the tap do nothing.
                if (!"Y".equals(contributeUserInfo.getIsPraise()) && !praiseSending) {
                    if("2".equals(contributeUserInfo.getStatus())) {
                        // Set before the request so further taps are ignored while it is in
                        // progress.
                        praiseSending = true;
                        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
                        requestBuilder.post();
                        requestBuilder.url(Urls.insertPraiseMessage.getValue());
                        requestBuilder.token(AppUtil.getToken(getActivity()));
                        requestBuilder.param("userContributeId", contributeUserInfo.getUserContributeId());
                        requestBuilder.prepare();
                        requestBuilder.callback(new ArticlePraiseCallback(this));
                        requestBuilder.execute();
                    }
                }
                break;
        }
    }

    /**
     * Opens the share sheet for this article, but only after the login check reports result code
     * 1.
     */
    public void share() {
        try {
            AppUtil.checkLoginValid(getActivity(), new ResultListener() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode == 1) {
                        // A null id gives a URL that ends in "id=" with no value.
                        String url = Urls.base.getBaseShareValue() + "share/ContributeShare.jsp?id=" + (contributeUserInfo.getUserContributeId() != null ? contributeUserInfo.getUserContributeId() : "");
                        String imageUrl2 = Urls.base.getImageValue() + "resources/web/img/logo.png";
                        String title = contributeUserInfo.getContributeName();
                        FragmentActivity activity = getActivity();
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(title);
                        oks.setTitleUrl(url);
                        oks.setText("示例公司投稿分享");
                        oks.setImageUrl(imageUrl2);
                        oks.setUrl(url);
                        oks.setSite("site");
                        oks.setSiteUrl(url);
                        oks.setSilent(false);
                        oks.show(activity);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
        }
    }
}
