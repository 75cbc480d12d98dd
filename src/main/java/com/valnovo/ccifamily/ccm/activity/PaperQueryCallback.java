/*
 * Handles the reply that starts a new exam attempt. It turns the paper head, the questions and the
 * per-type scores into beans and writes them into the shared BeanStore. It clears any saved
 * attempt and answers left there, then loads the questions and refreshes the header without
 * "continue" mode. On failure it only shows a toast.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.BeanStore;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.QsBsHead;
import com.valnovo.ccifamily.ccm.bean.TestPaperHead1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply of queryTestPaper for a new attempt: the paper head ("testPaperHead"), its questions
 * ("qsBsHeads") and the score of one question per type ("itemScores" {qsType: score}) go into the
 * BeanStore; then the questions and the header are shown.
 */
class PaperQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
    private final TestPageActivity activity;

    PaperQueryCallback(TestPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject result, HttpJsonAsyncOptions options) {
        BeanStore store = BeanStore.getBeanStore();
        // The serialize-and-parse round trip turns the JSON into a TestPaperHead1. A missing key
        // yields null, which the check below catches.
        TestPaperHead1 paperHead = JSON.parseObject(JSON.toJSONString(result.getJSONObject("testPaperHead")), TestPaperHead1.class);
        List<QsBsHead> questions = JSON.parseArray(JSON.toJSONString(result.getJSONArray("qsBsHeads")), QsBsHead.class);
        // For example, {"2": 5} becomes "2" → 5.0f. The map stays empty when itemScores is
        // missing.
        Map<String, Float> scores = new HashMap<>();
        JSONObject itemScores = result.getJSONObject("itemScores");
        if (itemScores != null) {
            for (String qsType : itemScores.keySet()) {
                scores.put(qsType, itemScores.getFloat(qsType));
            }
        }
        // Returns before any store write, so a failed reply leaves the previous data in place.
        if (paperHead == null) {
            Toast.makeText(activity, "获取试卷失败", Toast.LENGTH_SHORT).show();
            return;
        }
        store.setsTestPagerHead(paperHead);
        // Stores an empty list instead of null, so readers of the store can iterate without a null
        // check.
        store.setBshead(questions == null ? new ArrayList<QsBsHead>() : questions);
        store.setItemscores(scores);
        // Clearing the head and answers removes anything left by a continued attempt, so the new
        // attempt starts with no answers.
        store.setThead(null);
        store.setTbodys(null);
        activity.paperInfo = paperHead;
        // The null mode is what separates a fresh start from CancelEnterCallback's "continue"
        // mode.
        activity.loadQuestions(null);
        activity.refreshHeader(null);
    }

    @Override
    public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
        Toast.makeText(activity, message == null ? "获取试卷失败" : message, Toast.LENGTH_SHORT).show();
    }
}
