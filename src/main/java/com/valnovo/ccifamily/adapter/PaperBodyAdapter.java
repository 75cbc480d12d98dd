package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.PaperAnsBody;
import com.valnovo.ccifamily.bean.PaperBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Questionnaire questions. A row shows the section title where a new title starts, the numbered
 * question and its answer checkbox. Ticked questions are kept in answers as one PaperAnsBody
 * each. With isJoined "Y" the questionnaire was already answered: each question shows its own
 * saved answers and nothing can be changed.
 */
public class PaperBodyAdapter extends ArrayAdapter<PaperBody> {

    private List<PaperBody> paperBodies;
    private List<PaperAnsBody> answers;
    private String isJoined;

    /**
     * answers is the draft saved on an earlier visit, or null. It is kept by reference and
     * changed as boxes are ticked.
     */
    public PaperBodyAdapter(Context context, List<PaperBody> paperBodies, List<PaperAnsBody> answers, String isJoined) {
        super(context, 0, paperBodies);
        this.paperBodies = paperBodies;
        this.answers = answers != null ? answers : new ArrayList<PaperAnsBody>();
        this.isJoined = isJoined;
    }

    public List<PaperAnsBody> getPaperAnsBodies() {
        return answers;
    }

    private PaperAnsBody findAnswer(String paperBodyId) {
        for (PaperAnsBody answer : answers) {
            if (answer.getPaperBodyId() != null && answer.getPaperBodyId().equals(paperBodyId)) {
                return answer;
            }
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // The row is built in code: section title, question text, answer checkbox.
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(20, 10, 20, 10);
            TextView titleView = new TextView(getContext());
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(16.0f);
            titleView.setTextColor(getContext().getResources().getColor(R.color.normal_font));
            row.addView(titleView);
            TextView questionView = new TextView(getContext());
            questionView.setTextSize(15.0f);
            questionView.setTextColor(getContext().getResources().getColor(R.color.normal_font));
            row.addView(questionView);
            CheckBox answerBox = new CheckBox(getContext());
            answerBox.setFocusable(false);
            row.addView(answerBox);
        }
        TextView titleView = (TextView) row.getChildAt(0);
        TextView questionView = (TextView) row.getChildAt(1);
        CheckBox answerBox = (CheckBox) row.getChildAt(2);

        final PaperBody body = paperBodies.get(position);
        // A title is shown where it differs from the previous question's, so each run of equal
        // titles gets one heading.
        String title = body.getItemTitle();
        String previousTitle = position > 0 ? paperBodies.get(position - 1).getItemTitle() : null;
        if (title != null && !title.equals(previousTitle)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        questionView.setText((body.getItemNo() != null ? body.getItemNo() + "、" : "")
                + (body.getQuestionDesc() != null ? body.getQuestionDesc() : ""));
        answerBox.setText(body.getAnswerADesc() != null ? body.getAnswerADesc() : "");

        // The listener is cleared first, so restoring the tick of a recycled row changes no answer.
        answerBox.setOnCheckedChangeListener(null);
        if ("Y".equals(isJoined)) {
            answerBox.setChecked(body.getPaperAnsBodies() != null && body.getPaperAnsBodies().size() > 0);
            answerBox.setEnabled(false);
        } else {
            answerBox.setEnabled(true);
            answerBox.setChecked(findAnswer(body.getPaperBodyId()) != null);
            answerBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // At most one answer per question: the old one is removed before adding.
                    PaperAnsBody old = findAnswer(body.getPaperBodyId());
                    if (old != null) {
                        answers.remove(old);
                    }
                    if (isChecked) {
                        PaperAnsBody answer = new PaperAnsBody();
                        answer.setPaperBodyId(body.getPaperBodyId());
                        answer.setAnsA("Y");
                        answers.add(answer);
                    }
                }
            });
        }
        return row;
    }
}
