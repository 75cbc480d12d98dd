/*
 * Reloads a vote paper when a result arrives. It chooses a query URL, stores it in the fragment's
 * saveUrl, and posts the paper number, the login user's site number and the device id. The reply
 * callback parses the paper head, the question bodies and the target employee properties. It then
 * binds the questions to a PaperQuestionAdapter and shows the paper title above them.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.PaperQuestionAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperBody;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.TargetEmpProp;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.UiHelper;

class VoteItemRefreshListener implements com.valnovo.ccifamily.util.ResultListener {
    final VoteItemFragment fragment;

    VoteItemRefreshListener(VoteItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int requestCode) {
        // Any code other than 1 is folded to 0, so the branch below only asks whether the code was
        // 1.
        if (requestCode == 1) {
            requestCode = 1;
        } else {
            requestCode = 0;
        }
        // The user-number query is used only for code 1 on a paper whose isRealName is "Y"; every
        // other case queries by terminal number, so code 1 with isRealName "N" also uses the
        // terminal query.
        if (requestCode != 0) {
            if ("Y".equals(this.fragment.isRealName)) {
                this.fragment.saveUrl = Urls.queryVoteAnswersByUserNo.getValue();
            } else {
                this.fragment.saveUrl = Urls.queryVoteAnswersByTerminalNo.getValue();
            }
        } else {
            this.fragment.saveUrl = Urls.queryVoteAnswersByTerminalNo.getValue();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("paperNo", fragment.paperNo);
        params.put("siteNo", AppUtil.loadLoginUser(fragment.getActivity()).getSiteNo());
        // The device id is sent whichever URL was chosen, next to the site number of the saved
        // login user.
        params.put("terminalNo", DeviceIdHelper.getDeviceId(fragment.getActivity()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载...", true, RequestType.POST, fragment.saveUrl, params, AppUtil.getToken(fragment.getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
                List<PaperBody> paperBodies = new ArrayList<>();
                List<Object> paperAnswers = new ArrayList<>();
                List<PaperBody> paperBodies1 = new ArrayList<>();
                List<TargetEmpProp> targetEmpProps = new ArrayList<>();
                // A failed request leaves the title and question list as they were.
                if (successed) {
                    JSONObject resultJson = JSON.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONObject paperHeadJson = resultJson.getJSONObject("paperHead");
                    // A successful reply must contain "paperHead", because it is used without a
                    // null check; the parsed head is kept on the fragment and supplies the title
                    // and the vote limit below.
                    VoteItemRefreshListener.this.fragment.paperHead = JSON.parseObject(paperHeadJson.toJSONString(), PaperHead.class);
                    JSONArray jsonArray = resultJson.getJSONArray("paperBodies");
                    // A missing or empty array just leaves the matching list empty.
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        paperBodies1.addAll(gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<PaperBody>>() {
                        }.getType()));
                    }
                    JSONArray jsonArray2 = resultJson.getJSONArray("targetEmpProps");
                    if (jsonArray2 != null && !jsonArray2.isEmpty()) {
                        targetEmpProps.addAll(gson.fromJson(jsonArray2.toJSONString(), new TypeToken<List<TargetEmpProp>>() {
                        }.getType()));
                    }
                    VoteItemRefreshListener.this.fragment.voteTitle.setText(VoteItemRefreshListener.this.fragment.paperHead.getPaperTitle());
                    // The adapter receives the parsed bodies, null for the answers, the fragment's
                    // isJoined flag and the head's maximum vote count as an int.
                    VoteItemRefreshListener.this.fragment.paperQuestionList.setAdapter(new PaperQuestionAdapter(VoteItemRefreshListener.this.fragment.getActivity(), paperBodies1, null, VoteItemRefreshListener.this.fragment.isJoined, VoteItemRefreshListener.this.fragment.paperHead.getMaxVoteNum().intValue()));
                }
            }
        });
        // Sending starts here, and the callback above runs once the reply arrives.
        HttpRequestHelper.execute(this.fragment.getActivity(), options);
    }
}
