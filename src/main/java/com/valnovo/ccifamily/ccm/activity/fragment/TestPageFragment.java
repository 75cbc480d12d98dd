/*
 * Builds one exam question page from the shared BeanStore: it finds the question and its answer
 * record by id, shows the question text with a type label, and lists one check box per option.
 * Multiple-choice options come from the question's text, one per non-blank line and lettered from
 * A; any other question type gets the 对 and 错 boxes. Every change rebuilds the answer from the
 * checked boxes in their order, and in single-choice mode it first unchecks the other boxes. The
 * previous and next buttons call the host activity through PageSwitchListener.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.ccm.bean.BeanStore;
import com.valnovo.ccifamily.ccm.bean.QsBsHead;
import com.valnovo.ccifamily.ccm.bean.QusAns;

import java.util.ArrayList;
import java.util.List;

/**
 * One exam question (argument CCM_QS_BS_HEAD = its id, TestPageFragment.position = its page).
 * Type "1" takes one option, "2" several, any other type is true/false. The chosen letters
 * ("A", "AC", "对") are kept as the question's QusAns value in the BeanStore, so a resumed exam
 * shows its saved answer. Previous/next ask the host activity to switch pages.
 */
public class TestPageFragment extends Fragment {

    /** Implemented by the exam activity: "up" goes to the previous page, anything else to the next. */
    public interface PageSwitchListener {
        /**
         * The argument is "up" for the previous button and "down" for the next button.
         */
        void switchPage(String msg);
    }

    /**
     * The current page's boxes in display order. The listeners read this list to uncheck the other
     * boxes and to rebuild the answer. It is cleared when the view is built, so a rebuilt view
     * does not keep the old boxes.
     */
    private final List<CheckBox> choices = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing id reads as 0. If no question has that id, the page shows only the number and
        // the 对 and 错 boxes.
        long id = args.getLong("CCM_QS_BS_HEAD");
        int position = args.getInt("TestPageFragment.position");
        QsBsHead question = findQuestion(id);
        final QusAns answer = findAnswer(id);
        // Every type but "2" allows only one choice, and so does a question that was not found.
        final boolean single = question == null || !"2".equals(question.getQsType());

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 20, 30, 20);

        TextView title = new TextView(getActivity());
        // An unknown question gets no label, while a found question of an unlisted type is labeled
        // as true/false.
        String type = question == null ? "" : "1".equals(question.getQsType()) ? "(单选题) " : "2".equals(question.getQsType()) ? "(多选题) " : "(判断题) ";
        title.setText((position + 1) + ". " + type + (question == null || question.getQsContent() == null ? "" : question.getQsContent()));
        title.setTextSize(17);
        layout.addView(title);

        List<String> options = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Blank lines are skipped and use up no letter. Example: option text "x\n\ny" gives A for
        // x and B for y.
        if (question != null && ("1".equals(question.getQsType()) || "2".equals(question.getQsType()))) {
            String text = question.getQsOptions() == null ? "" : question.getQsOptions();
            char letter = 'A';
            for (String option : text.split("\n")) {
                if (option.trim().length() > 0) {
                    options.add(option.trim());
                    values.add(String.valueOf(letter++));
                }
            }
        } else {
            options.add("对");
            values.add("对");
            options.add("错");
            values.add("错");
        }
        // An empty string when there is no answer record or value, so no box starts checked.
        String saved = answer == null || answer.getValue() == null ? "" : answer.getValue();
        choices.clear();
        for (int i = 0; i < options.size(); i++) {
            final CheckBox box = new CheckBox(getActivity());
            box.setText(options.get(i));
            box.setTag(values.get(i));
            // Checks each box whose value appears in the saved text. For example, "AC" checks A
            // and C.
            box.setChecked(saved.contains(values.get(i)));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking another box runs that box's own listener first, which writes an
                    // interim value. The rebuild that follows in this listener then stores the
                    // final value.
                    if (isChecked && single) {
                        for (CheckBox other : choices) {
                            if (other != buttonView && other.isChecked()) {
                                other.setChecked(false);
                            }
                        }
                    }
                    // With no QusAns for this question, choices are shown but stored nowhere.
                    if (answer != null) {
                        StringBuilder value = new StringBuilder();
                        // Letters follow box order, not click order: checking C and then A stores
                        // "AC".
                        for (CheckBox c : choices) {
                            if (c.isChecked()) {
                                value.append(c.getTag());
                            }
                        }
                        answer.setValue(value.toString());
                    }
                }
            });
            choices.add(box);
            layout.addView(box);
        }

        LinearLayout buttons = new LinearLayout(getActivity());
        Button up = new Button(getActivity());
        up.setText("上一题");
        Button down = new Button(getActivity());
        down.setText("下一题");
        buttons.addView(up);
        buttons.addView(down);
        layout.addView(buttons);
        // The host activity must implement PageSwitchListener; otherwise, a click throws
        // ClassCastException.
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PageSwitchListener) getActivity()).switchPage("up");
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PageSwitchListener) getActivity()).switchPage("down");
            }
        });
        return layout;
    }

    /**
     * A linear scan of the stored questions. It returns null when the list is null or no id
     * matches.
     */
    private static QsBsHead findQuestion(long id) {
        List<QsBsHead> heads = BeanStore.getBeanStore().getBshead();
        if (heads != null) {
            for (QsBsHead head : heads) {
                if (head.getQsBsHeadId() != null && head.getQsBsHeadId() == id) {
                    return head;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first stored QusAns whose id equals the question id, or null when none matches.
     */
    private static QusAns findAnswer(long id) {
        for (QusAns qusAns : BeanStore.getBeanStore().getsQusAns()) {
            if (qusAns.getId() != null && qusAns.getId() == id) {
                return qusAns;
            }
        }
        return null;
    }
}
