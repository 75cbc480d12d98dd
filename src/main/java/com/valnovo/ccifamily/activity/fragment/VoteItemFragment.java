/*
 * Builds a vertical screen in code with a title, a candidate list and a submit button. onCreate
 * reads the paper number, the joined flag and the real-name flag from the host's extras, so they
 * are set before the view is built. VoteItemRefreshListener is given this fragment after a login
 * check. Submitting checks the login again to choose the save URL, then posts the adapter's chosen
 * answers along with the site and device identifiers.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.PaperQuestionAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperAnsBody;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Voting screen of one vote paper (extras from VoteDetailFragment). VoteItemRefreshListener loads
 * the title and the candidates; the checked ones are posted like a questionnaire's answers
 * (saveVoteAnswersByUserNo for a real-name vote with a valid login, else ...ByTerminalNo), and the
 * activity closes with RESULT_OK.
 */
public class VoteItemFragment extends BaseFragment {

    /**
     * These fields are package-private, within reach of VoteItemRefreshListener, which is handed
     * this fragment.
     */
    String paperNo;
    String isJoined;
    /** Defaults to "Y"; onCreate overwrites it with the extra, which is null when absent. */
    String isRealName = "Y";
    /** The load or the save URL, whichever was chosen last. */
    String saveUrl;
    PaperHead paperHead;
    TextView voteTitle;
    ListView paperQuestionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("投票");
        Bundle bundle = getActivity().getIntent().getExtras();
        // Without extras the defaults stay: paperNo and isJoined are null and isRealName is "Y".
        if (bundle != null) {
            // The keys are spelled as VoteDetailFragment sends them.
            paperNo = bundle.getString("com.valnovo.ccifamily.activity.PaperQuestionFragment.paperNo");
            isJoined = bundle.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined");
            isRealName = bundle.getString("com.valnovo.ccifamily.activity.PaperQuestionFragment.isRealName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        voteTitle = new TextView(getActivity());
        voteTitle.setTextSize(18);
        voteTitle.setPadding(20, 20, 20, 20);
        layout.addView(voteTitle);
        paperQuestionList = new ListView(getActivity());
        // Zero height with weight 1 gives the list whatever space the title and button leave,
        // which keeps the button on screen below a long list.
        layout.addView(paperQuestionList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button submitButton = new Button(getActivity());
        submitButton.setText("提交");
        layout.addView(submitButton);
        // A paper already voted on can be viewed but not voted again.
        if ("Y".equals(isJoined)) {
            submitButton.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; GONE alone stops it from being
        // tapped.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(getActivity(), new ResultListener() {
                    @Override
                    public void onResult(int res) {
                        // Only a valid login (res 1) on a real-name paper saves by user. For
                        // example, res 1 with isRealName null, or any other res with "Y", falls
                        // back to the terminal-number URL.
                        if (res == 1 && "Y".equals(isRealName)) {
                            saveUrl = Urls.saveVoteAnswersByUserNo.getValue();
                        } else {
                            saveUrl = Urls.saveVoteAnswersByTerminalNo.getValue();
                        }
                        submitVotes();
                    }
                });
            }
        });
        // This runs after the submit wiring, so the list may still have no adapter when the button
        // is first tapped; submitVotes handles that case.
        AppUtil.checkLoginValid(getActivity(), new VoteItemRefreshListener(this));
        return layout;
    }

    void submitVotes() {
        PaperQuestionAdapter adapter = (PaperQuestionAdapter) paperQuestionList.getAdapter();
        // A null adapter means the candidates have not loaded yet, and it is treated the same as
        // choosing nothing.
        List<PaperAnsBody> answers = adapter != null ? adapter.getAnswers() : null;
        if (answers == null || answers.isEmpty()) {
            Toast.makeText(getActivity(), "请选择投票对象！", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("paperNo", paperNo);
        // A stored login user is required here, even for a terminal-number save.
        params.put("siteNo", AppUtil.loadLoginUser(getActivity()).getSiteNo());
        params.put("terminalNo", DeviceIdHelper.getDeviceId(getActivity()));
        JSONObject body = new JSONObject();
        // Passing the answers through a JSON string turns the beans into a fastjson JSONArray, so
        // they nest inside body as plain JSON.
        body.put("paperAnsBodies", JSON.parseArray(JSON.toJSONString(answers)));
        // ansEmpInfos is always sent as an empty array.
        body.put("ansEmpInfos", new JSONArray());
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "正在提交。。。", true, RequestType.POST,
                saveUrl, params, body, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // On failure the choices stay on screen.
                if (success && isAdded()) {
                    Toast.makeText(getActivity(), "您的投票已提交，感谢您的参与！", Toast.LENGTH_SHORT).show();
                    // The result is set before finish so the caller's onActivityResult receives
                    // RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }));
    }
}
