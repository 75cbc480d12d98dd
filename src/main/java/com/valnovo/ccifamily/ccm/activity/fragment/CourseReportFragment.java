/*
 * Builds a vertical report form in code: a title, a hint, an 800-character text box, and save and
 * submit buttons. As soon as the form is built, it posts a query for the user's report on this
 * courseware and hands the reply to ReportLoadCallback. Save and submit both go through
 * sendReport, which posts the text with the user's token and, once a report id is known, that id
 * as well. A successful reply marks the sent text as saved and keeps the returned report id for
 * later requests. Submit also finishes the host activity with RESULT_OK.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.UserReport;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

/**
 * 心得考试: the user writes a report (at most 800 characters) on a courseware, saves it and submits
 * it. The courseware comes from the host's "jsonStr" extra {coursewareNo, coursewareName}; a report
 * saved earlier is loaded by ReportLoadCallback.
 */
public class CourseReportFragment extends CcmFragment {
    /**
     * Stays null when the host passes no jsonStr extra. Whatever value it holds is sent as
     * coursewareNo with the query, the save and the submit.
     */
    String coursewareNo;
    String coursewareName;
    /** Text as last loaded or saved. */
    String replyContent = "";
    /**
     * Read only in isSaved, where null means that no report is loaded. This class never assigns
     * it.
     */
    UserReport userReport;
    /**
     * Taken from the reply's report.userReportId after a successful save or submit. Once it is
     * set, every later save or submit sends it as userReportId.
     */
    String reportId;
    EditText replyEdit;
    TextView hintView;
    /** True while the text equals the saved text. */
    boolean unchanged = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String jsonStr = getActivity().getIntent().getStringExtra("jsonStr");
        if (jsonStr != null) {
            JSONObject json = JSON.parseObject(jsonStr);
            coursewareNo = json.getString("coursewareNo");
            coursewareName = json.getString("coursewareName");
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 20, 30, 20);
        TextView title = new TextView(getActivity());
        title.setTextSize(18);
        title.setText(coursewareName);
        layout.addView(title);
        hintView = new TextView(getActivity());
        hintView.setText("注意事项：只可写入800个字符");
        layout.addView(hintView);
        replyEdit = new EditText(getActivity());
        replyEdit.setMinLines(8);
        // Enforces the 800-character limit named in the hint: typed or pasted text past 800
        // characters is cut off.
        replyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        layout.addView(replyEdit);
        Button saveButton = new Button(getActivity());
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        Button submitButton = new Button(getActivity());
        submitButton.setText("提交");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport(R.string.submitReportUrl, true);
            }
        });
        layout.addView(saveButton);
        layout.addView(submitButton);

        // Sent each time the view is created. The form is returned at once, and ReportLoadCallback
        // gets this fragment so it can fill the form when the reply comes.
        HttpJsonTask.Builder builder = new HttpJsonTask.Builder(getActivity());
        builder.usePost();
        builder.setUrlFromResource(R.string.queryReportUrl);
        builder.addParam("coursewareNo", coursewareNo);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new ReportLoadCallback(this));
        builder.execute();
        return layout;
    }

    /**
     * Recomputes the flag from the box only once the view exists; before that, it returns the
     * stored flag, which starts as true. Example: nothing is loaded, userReport is null and the
     * box holds only spaces, so the result is true. If the box holds "ab" and the saved text is
     * "a", the result is false.
     */
    public boolean isSaved() {
        if (replyEdit != null) {
            String text = replyEdit.getText().toString();
            // With no report loaded (none saved yet, or the load failed), a blank box holds
            // nothing to save.
            unchanged = text.equals(replyContent) || userReport == null && text.trim().length() == 0;
        }
        return unchanged;
    }

    public void save() {
        sendReport(R.string.saveReportUrl, false);
    }

    /** Clicks routed through the host activity. */
    public void onClick(View view) {
    }

    /**
     * Shared by save (finishAfter false) and submit (finishAfter true). A blank or whitespace-only
     * text shows a toast and sends nothing.
     */
    private void sendReport(int urlRes, final boolean finishAfter) {
        final String content = replyEdit.getText().toString();
        if (content.trim().length() == 0) {
            Toast.makeText(getActivity(), "请填写心得内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpJsonTask.Builder builder = new HttpJsonTask.Builder(getActivity());
        builder.usePost();
        builder.setUrlFromResource(urlRes);
        builder.addParam("coursewareNo", coursewareNo);
        // The first save of a new report has no id. Only after a successful reply has set reportId
        // is the id sent.
        if (reportId != null) {
            builder.addParam("userReportId", reportId);
        }
        builder.addParam("reportCont", content);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.showMask(finishAfter ? "提交中" : "保存中");
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions options) {
                // Stores the text as it was when the request was sent. If the user keeps typing
                // while the request is in flight, isSaved still reports the newer text as unsaved.
                replyContent = content;
                unchanged = true;
                JSONObject report = result.getJSONObject("report");
                // If the reply has no report, or the report has no id, the id already known is
                // kept.
                if (report != null && report.get("userReportId") != null) {
                    reportId = report.getString("userReportId");
                }
                Toast.makeText(getActivity(), finishAfter ? "提交成功" : "保存成功", Toast.LENGTH_SHORT).show();
                if (finishAfter) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
                // On failure, replyContent, unchanged and reportId are left as they were, so the
                // text still counts as unsaved.
                Toast.makeText(getActivity(), message == null ? "操作失败" : message, Toast.LENGTH_SHORT).show();
            }
        });
        builder.execute();
    }
}
