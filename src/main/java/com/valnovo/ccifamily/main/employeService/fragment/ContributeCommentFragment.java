/*
 * Shows and posts comments for one contribution, given by the public userInfo field, which must be
 * set before initListeners runs because the first load reads its id. Comments are fetched page by
 * page through loadComments, and the adapter's refreshAdapterData decides how each page is merged.
 * Refresh, load-more and delete all reset or move page and then reload. Sending a comment posts a
 * JSON body and clears the input. A delete also lowers the user's contribution count and writes
 * the updated userInfo into the host activity's result.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeCommentAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class ContributeCommentFragment extends BaseToolbarFragment  implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ContributeCommentAdapter.OnDeleteListener{

    @BindView(R.id.comment_view)
    RecyclerView mCommentView;
    @BindView(R.id.send_comment)
    LinearLayout mSendCommentBtn;
    @BindView(R.id.message_content)
    TextView mSendCommentContent;

    /**
     * One-based page of comments; moved by onRefresh, onLoadMoreRequested, onDelete and by a
     * failed load-more.
     */
    private int page=1;
    private int pageSize=10;
    public ContributeUserInfo userInfo;

    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        return inflater.inflate(R.layout.es_contribute_comment,container,false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Views are bound here, before the list is configured; the returned Unbinder is not kept.
        ButterKnife.bind(this,getContentView());
        mCommentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommentView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        ContributeCommentAdapter adapter=new ContributeCommentAdapter(getActivity(),new ArrayList<ContMessage>());
        adapter.setOnLoadMoreListener(this);
        adapter.setDeleteListener(this);
        mCommentView.setAdapter(adapter);
        // The first page loads as soon as the list is ready.
        loadComments();
    }

    /**
     * Gets a page of comments for userInfo's contribution id. A non-empty result goes to the
     * adapter with page, pageSize and the total count. A failure on a later page steps page back
     * and ends the adapter's loading state.
     */
    public void loadComments(){
        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder=new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.get().url(Urls.queryContMessage.getValue()).addParam("userContributeId",userInfo.getUserContributeId()).addParam("page",page).addParam("pageSize",pageSize).
                token(AppUtil.getToken(getActivity())).callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success){
                    JSONObject jsonObject= JSON.parseObject(result);
                    JSONArray jsonArray=jsonObject.getJSONArray("contMessageList");
                    // An empty or missing list changes nothing, so the adapter keeps whatever it
                    // already shows.
                    if (jsonArray!=null && jsonArray.size()>0){
                        List<ContMessage> resourcesList=JSON.parseArray(JSON.toJSONString(jsonArray),ContMessage.class);
                        // The total count is read from the first message of the page, so the
                        // server must put it on each entry.
                        int totalCount=resourcesList.get(0).getTotalCount();
                        ((ContributeCommentAdapter) mCommentView.getAdapter()).refreshAdapterData(page,pageSize,totalCount,resourcesList);
                    }
                } else if (page>1){
                    page-=1;
                    ((ContributeCommentAdapter) mCommentView.getAdapter()).notifyDataChangedAfterLoadMore(false);
                }
            }
        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current page whenever a result comes back for request code 274, whatever
        // resultCode is.
        if (requestCode==274) {
            loadComments();
        }
    }

    @OnClick(R.id.send_comment)
    public void onClick(View view){
        if (view.getId()==R.id.send_comment){
            // Only an empty string is skipped; text made only of spaces is still sent.
            if (!mSendCommentContent.getText().toString().equals("")){
                String message=mSendCommentContent.getText().toString();
                ContMessage contMessage=new ContMessage();
                contMessage.setUserContributeId(userInfo.getUserContributeId());
                contMessage.setPriseNum(0L);
                contMessage.setContSecondNum(0L);
                contMessage.setMsgContent(message);
                new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                // The request body wraps the message as {"contMessage": {...}}, with priseNum and
                // contSecondNum both starting at 0.
                JSONObject rtnEleObj = new JSONObject();
                JSONObject contMessageObj = JSON.parseObject(JSON.toJSONString(contMessage));
                rtnEleObj.put("contMessage", contMessageObj);
                // Disabled before the request is sent, so repeat taps cannot post the same text
                // again.
                mSendCommentBtn.setEnabled(false);
                HttpRequestHelper.HttpRequestBuilder op = new HttpRequestHelper.HttpRequestBuilder(this.getActivity());
                op.jsonContent().url(Urls.saveContMessage.getValue())
                        .token(AppUtil.getToken(this.getActivity()))
                        .body(rtnEleObj.toJSONString()).post()
                        .callback(new CommentSaveCallback(this))
                        .execute();
                // The input is cleared right after the request is queued, without waiting for the
                // response.
                mSendCommentContent.setText("");
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        page+=1;
        loadComments();
    }

    @Override
    public void onDelete(ContMessage contMessage) {
        // After a delete the list reloads from the first page rather than removing the row
        // locally.
        page=1;
        loadComments();
        // The count is changed only in the local userInfo; saveResult passes it on to the calling
        // screen.
        userInfo.setUserContNum(userInfo.getUserContNum()-1);
        saveResult();
    }
    /**
     * Stores userInfo as JSON under "jsonStr" in the activity's own intent and sets RESULT_OK, so
     * the calling screen gets the updated count when this activity finishes. Each call overwrites
     * the previous value.
     */
    final void  saveResult(){
        Intent intent=getActivity().getIntent();
        intent.putExtra("jsonStr", JSON.toJSONString(userInfo));
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
