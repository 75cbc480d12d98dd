/*
 * Shows each vote option as a row with a checkbox, its description and either a thumbnail that
 * opens the zoom viewer or a link button that opens VoteItemOptionActivity with the option's URL.
 * Checking a box adds a PaperAnsBody marked "Y" for that option, up to maxChoices, and unchecking
 * removes it. In mode "Y" each row works on the answer list stored on its own PaperBody. Otherwise
 * all rows share one list, created on the first getView, which getAnswers returns.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.VoteItemOptionActivity;
import com.valnovo.ccifamily.bean.PaperAnsBody;
import com.valnovo.ccifamily.bean.PaperBody;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

public class PaperQuestionAdapter extends ArrayAdapter<PaperBody> {

    /**
     * Null until the first getView; in "Y" mode it is replaced by the current row's list on each
     * bind.
     */
    private List<PaperAnsBody> answers;
    private List<PaperBody> paperBodies;
    private String useSavedAnswers;
    private int maxChoices;

    public PaperQuestionAdapter(Context context, List<PaperBody> paperBodies, List<PaperAnsBody> answers, String useSavedAnswers, int maxChoices) {
        super(context, 0, paperBodies);
        this.paperBodies = paperBodies;
        this.useSavedAnswers = useSavedAnswers;
        this.answers = null;
        this.maxChoices = maxChoices;
    }

    public List<PaperAnsBody> getAnswers() {
        return answers;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if ("Y".equals(useSavedAnswers)) {
            answers = paperBodies.get(position).getPaperAnsBodies();
        } else {
            if (answers == null) {
                this.answers = new ArrayList<>();
            }
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_vote_question_item, parent, false);
        }
        ViewHolder viewHolder = ViewHolder.get(convertView);
        CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.questionCbox);
        TextView questionDesc = (TextView) viewHolder.findView(R.id.questionDesc);
        LinearLayout lineLayout = (LinearLayout) viewHolder.findView(R.id.paperQuestionItem);
        // The recycled row may still hold the image or link views added for a previous option.
        lineLayout.removeAllViews();
        final PaperBody paperBody = paperBodies.get(position);
        questionDesc.setText(paperBody.getQuestionDesc());
        // Captured per bind so the listener edits the list this row was bound with, even after
        // answers is reassigned for another row.
        final List<PaperAnsBody> rowAnswers = answers;
        // The old listener is detached before restoring the checked state. Otherwise setChecked on
        // a recycled view would fire the previous row's listener and add or remove an answer for
        // the wrong option.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(hasAnswer(rowAnswers, paperBody.getPaperBodyId()));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The cap counts entries in rowAnswers. For example, with maxChoices 3 and
                    // three entries, a fourth check shows the "at most 3 votes" toast and is
                    // undone. Undoing it calls this listener again with isChecked false.
                    if (rowAnswers.size() >= maxChoices) {
                        Toast.makeText(getContext(), new StringBuilder("最多只能投").append(maxChoices).append("票！").toString(), Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    } else {
                        PaperAnsBody paperAnsBody = new PaperAnsBody();
                        paperAnsBody.setPaperBodyId(paperBody.getPaperBodyId());
                        paperAnsBody.setAnsA("Y");
                        rowAnswers.add(paperAnsBody);
                    }
                } else {
                    if (rowAnswers.size() > 0) {
                        PaperAnsBody paperAnsBody = new PaperAnsBody();
                        // The last entry whose id matches this option is the one removed.
                        for (PaperAnsBody answer : rowAnswers) {
                            if (answer.getPaperBodyId().equals(paperBody.getPaperBodyId())) {
                                paperAnsBody = answer;
                            }
                        }
                        rowAnswers.remove(paperAnsBody);
                    }
                }
            }
        });


        if ("Y".equals(paperBody.getIsAnswerImg())) {
            String answerADesc = paperBody.getAnswerADesc();
            if (answerADesc.length() > 0) {
                // Inserts "/m" before the file name to point at the thumbnail. For example,
                // "/pic/a.jpg" becomes "/pic/m/a.jpg", which ImageClickListener turns back into
                // the full path.
                String substring = answerADesc.substring(0, answerADesc.lastIndexOf("/"));
                String substring1 = answerADesc.substring(answerADesc.lastIndexOf("/"));
                String middleDir = "/m";
                answerADesc = substring + middleDir + substring1;

                String imageUrl = Urls.loadImage.getImageValue() + answerADesc;
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new ImageClickListener(this, imageUrl));
                // Off Wi-Fi with AppUtil.isImageRefEnabled true, only the local placeholder is
                // shown instead of fetching the thumbnail.
                if (!SystemUtil.isOnWifi(getContext()) && AppUtil.isImageRefEnabled(getContext())) {
                    Glide.with(getContext())
                            .load(R.drawable.emptyimage_m)
                            .into(imageView);
                } else {
                    if (imageUrl != null && !"".equals(imageUrl)) {
                        Glide.with(getContext())
                                .asDrawable()
                                .load(imageUrl)
                                .error(R.drawable.emptyimage_m)
                                .into(imageView);
                    }
                }
                lineLayout.addView(imageView);
            }
        } else if ("Y".equals(paperBody.getIsAnswerLink())) {
            Button button = new Button(getContext());
            // The button is 30 dp tall with weight 1, beside a description with weight 6. The text
            // gets 6/7 of the row width and the button 1/7.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, CommonUtil.dpToPx(getContext(), 30.0F));
            buttonParams.weight = 1;
            button.setLayoutParams(buttonParams);
            button.setBackgroundResource(R.drawable.background_button_default);
            button.setText("查看");
            button.setTextColor(Color.WHITE);
            button.setTextSize(14.0F);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String answerAUrl = paperBody.getAnswerAUrl();
                    Intent intent = new Intent(getContext(), VoteItemOptionActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url", answerAUrl);
                    getContext().startActivity(intent);
                }
            });

            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams ansDescParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 6);
            textView.setLayoutParams(ansDescParams);
            textView.setText(paperBody.getAnswerADesc());
            textView.setPadding(0, 0, 20, 0);
            lineLayout.addView(textView);
            lineLayout.addView(button);
        }

        return convertView;
    }

    /**
     * A null list counts as no answer; otherwise a linear scan compares each entry's option id
     * using equals.
     */
    private static boolean hasAnswer(List<PaperAnsBody> list, Object paperBodyId) {
        if (list == null) {
            return false;
        }
        for (PaperAnsBody answer : list) {
            if (answer.getPaperBodyId().equals(paperBodyId)) {
                return true;
            }
        }
        return false;
    }
}
