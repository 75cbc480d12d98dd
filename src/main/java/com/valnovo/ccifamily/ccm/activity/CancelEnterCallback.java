/*
 * Handles the reply that resumes an unsubmitted exam attempt. It turns the paper head, the
 * questions, the per-type scores and the first saved attempt with its answers into beans. After
 * checking that both heads are present, it writes them all into the shared BeanStore singleton and
 * the activity's fields, then asks the activity to load the questions and refresh the header in
 * "continue" mode. On failure it only shows a toast.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.BeanStore;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.QsBsHead;
import com.valnovo.ccifamily.ccm.bean.TestBody;
import com.valnovo.ccifamily.ccm.bean.TestHead;
import com.valnovo.ccifamily.ccm.bean.TestPaperHead1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply of queryTest when an unsubmitted attempt is continued: the paper as for a new attempt
 * ("testPaperHead", "qsBsHeads", "itemScores") and the saved attempt ("testHeads", the first with
 * its answers in "bodys", as saveTest receives it). All go into the BeanStore; then the questions
 * are shown with the saved answers and the remaining time.
 */
class CancelEnterCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
    /**
     * The screen that is updated. Its fields and its loadQuestions and refreshHeader methods are
     * used in success.
     */
    private final TestPageActivity activity;

    CancelEnterCallback(TestPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject result, HttpJsonAsyncOptions options) {
        BeanStore store = BeanStore.getBeanStore();
        // Serializing the JSONObject and parsing it again turns the untyped JSON into a
        // TestPaperHead1. If the key is missing, the result is null, and the check below catches
        // it.
        TestPaperHead1 paperHead = JSON.parseObject(JSON.toJSONString(result.getJSONObject("testPaperHead")), TestPaperHead1.class);
        List<QsBsHead> questions = JSON.parseArray(JSON.toJSONString(result.getJSONArray("qsBsHeads")), QsBsHead.class);
        // Maps each question type to its score, for example {"1": 2.5} becomes "1" → 2.5f. The map
        // stays empty when itemScores is missing.
        Map<String, Float> scores = new HashMap<>();
        JSONObject itemScores = result.getJSONObject("itemScores");
        if (itemScores != null) {
            for (String qsType : itemScores.keySet()) {
                scores.put(qsType, itemScores.getFloat(qsType));
            }
        }
        TestHead testHead = null;
        List<TestBody> testBodys = new ArrayList<>();
        JSONArray heads = result.getJSONArray("testHeads");
        // Only the first saved head is used, and any later entries are ignored. If there is no
        // head, testHead stays null and the method stops below.
        if (heads != null && !heads.isEmpty()) {
            JSONObject head = heads.getJSONObject(0);
            testHead = JSON.parseObject(JSON.toJSONString(head), TestHead.class);
            JSONArray bodys = head.getJSONArray("bodys");
            if (bodys != null) {
                // The answers sit inside the head object. If bodys is missing, testBodys stays an
                // empty list, not null.
                testBodys = JSON.parseArray(JSON.toJSONString(bodys), TestBody.class);
            }
        }
        // Checked before any write, so a bad reply leaves the BeanStore and the activity
        // unchanged.
        if (paperHead == null || testHead == null) {
            Toast.makeText(activity, "获取考试记录失败", Toast.LENGTH_SHORT).show();
            return;
        }
        store.setsTestPagerHead(paperHead);
        // Stores an empty list instead of null, so readers of the store can iterate without a null
        // check.
        store.setBshead(questions == null ? new ArrayList<QsBsHead>() : questions);
        store.setItemscores(scores);
        store.setThead(testHead);
        store.setTbodys(testBodys);
        // The store is filled first and the activity's fields next. The load and refresh calls run
        // last, so they can read both.
        activity.paperInfo = paperHead;
        activity.testHead = testHead;
        activity.testBodys = testBodys;
        activity.loadQuestions("continue");
        activity.refreshHeader("continue");
    }

    @Override
    public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
        // Falls back to a fixed text when the server gives no message.
        Toast.makeText(activity, message == null ? "获取考试记录失败" : message, Toast.LENGTH_SHORT).show();
    }
}
