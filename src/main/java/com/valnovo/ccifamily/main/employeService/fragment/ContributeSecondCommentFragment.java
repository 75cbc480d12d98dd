/*
 * Shows one comment on a contribution with its replies underneath, and posts new replies to it.
 * The caller sets the public contMessage before the views are created: initViews fills the header
 * from it, and loadComments and the send handler read its IDs. initListeners binds the views that
 * initViews reads, so initViews works only after binding; it then installs an empty adapter and
 * loads page 1. The page field is shared by onRefresh, which resets it to 1, onLoadMoreRequested,
 * which advances it, and loadComments, which sends it and steps it back when a later page fails.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeSecondCommentAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ContributeSecondCommentFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Current page of replies; loadComments reads it when building the request and when handing
     * results to the adapter.
     */
    private int page = 1;
    private int pageSize = 10;
    private Unbinder unbinder;
    /**
     * Must be non-null before initViews runs, because initViews dereferences it without a check.
     */
    public ContMessage contMessage;

    @BindView(R.id.comment_user_head_image)
    ImageView mCommentUserHeadImage;
    @BindView(R.id.comment_user_name)
    TextView mCommentUserName;
    @BindView(R.id.comment_content)
    TextView mCommentContent;
    @BindView(R.id.comment_date)
    TextView mCommentDate;
    @BindView(R.id.article_praise_count)
    TextView mCommentPraiseCount;
    @BindView(R.id.comment_view)
    RecyclerView mCommentView;
    @BindView(R.id.message_content)
    TextView mSendCommentContent;
    @BindView(R.id.send_comment)
    LinearLayout mSendCommentBtn;

    @Override
    protected void initViews() {
        // Formats the creation time as year-month-day hour:minute in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        mCommentPraiseCount.setText(contMessage.getPriseNum() + "");
        mCommentUserName.setText(contMessage.getSenderName());
        mCommentContent.setText(contMessage.getMsgContent());
        mCommentDate.setText(sdf.format(contMessage.getCreateDate()));
        // With a portrait path, Glide shows a sync icon while loading and a default avatar on
        // error; without one, the image view keeps what the layout set.
        if (contMessage.getPortraitPath() != null) {
            Glide.with(getContext()).load(Uri.parse(contMessage.getPortraitPath()))
                    .error(R.drawable.link_personals).placeholder(android.R.drawable.stat_notify_sync).into(mCommentUserHeadImage);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The Unbinder is kept so that onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this,getContentView());
        mCommentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommentView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The adapter starts empty and is not stored in a field; loadComments reaches it again
        // through mCommentView.getAdapter().
        ContributeSecondCommentAdapter mCommentAdapter = new ContributeSecondCommentAdapter(getActivity(),new ArrayList<>());
        // Load-more requests from the adapter come back to onLoadMoreRequested.
        mCommentAdapter.setOnLoadMoreListener(this);
        mCommentView.setAdapter(mCommentAdapter);
        loadComments();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.es_contribute_second_comment,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null-checked because the bindings exist only once initListeners has run.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void loadComments() {
        HttpRequestBuilder builder = new HttpRequestBuilder(getActivity());
        builder.get();
        // A GET for one page of replies to the message with contMessage's ID.
        builder.setUrl(Urls.querySecondContMessage.getValue());
        builder.addParam("messageId",contMessage.getContMessageId());
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean result, String json, HttpJsonAsyncOptions options) {
                        // The response can arrive after onDestroyView has unbound the views and
                        // left mCommentView null, in which case the result is dropped.
                        if (mCommentView == null) {
                            return;
                        }
                        if (result) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("contMessageList");
                            // If the list is missing, the adapter is left untouched.
                            if (jsonArray != null){
                                List<ContMessage> contMessageList = JSON.parseArray(JSON.toJSONString(jsonArray),ContMessage.class);
                                ((ContributeSecondCommentAdapter)mCommentView.getAdapter()).refreshAdapterData(page,pageSize,10,contMessageList);
                            }
                        } else if (page > 1) {
                            page -= 1;
                            ((ContributeSecondCommentAdapter)mCommentView.getAdapter()).notifyDataChangedAfterLoadMore(false);
                        }
                    }
                });
        builder.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.send_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_comment:
                // Only an exactly empty field is skipped, so text made of spaces is still sent.
                if (!mSendCommentContent.getText().toString().equals("")){
                    String commentText = mSendCommentContent.getText().toString();
                    ContMessage message = new ContMessage();
                    // The reply points at the same contribution and main message, is addressed to
                    // the main comment's sender, and starts with zero praise and reply counts.
                    message.setUserContributeId(contMessage.getUserContributeId());
                    message.setMainMessageId(contMessage.getContMessageId());
                    message.setPriseNum(0L);
                    message.setContSecondNum(0L);
                    message.setMsgContent(commentText);
                    message.setReceiver(contMessage.getSender());
                    new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jsonParam = new JSONObject();
                    // The message is passed through fastjson to get a JSONObject, which is then
                    // nested under "contMessage" in the request body.
                    jsonParam.put("contMessage", JSON.parseObject(JSON.toJSONString(message)));
                    // The button is disabled before sending so that another tap cannot post again
                    // while this request is pending; nothing in this method turns it back on.
                    mSendCommentBtn.setEnabled(false);
                    HttpRequestBuilder builder = new HttpRequestBuilder(getActivity());
                    builder.post();
                    builder.setUrl(Urls.saveReplyMessage.getValue());
                    builder.setToken(AppUtil.getToken(getActivity()));
                    builder.setJsonBody(jsonParam.toJSONString());
                    builder.sendAsJson();
                    // CommentSaveCallback2 handles the save response and is given this fragment.
                    builder.setCallback(new CommentSaveCallback2(this));
                    builder.execute();
                    // The input is cleared as soon as the request starts, before the server
                    // answers.
                    mSendCommentContent.setText("");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1.
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request and is stepped back if that request fails.
        page += 1;
        loadComments();
    }



}
