/*
 * Shows a cascading picker dialog with up to three RadioGroup columns filled from a nested
 * TreeMap. levelCount sets how many columns are used. Checking an entry in one column refills the
 * next, and checking in the last column calls applySelection. That method builds a text from the
 * checked labels, in the form set by level, writes it into the anchor TextView and dismisses the
 * dialog.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.UiHelper;

import com.valnovo.ccifamily.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SelectedFragment extends DialogFragment {

    private View rootView;
    private View anchorView;
    /**
     * With levelCount 2, each value is a List<String> for the second column. With levelCount 3,
     * each value is a TreeMap<String, Object> whose values are List<String> for the third column.
     */
    private TreeMap<String, Object> regionData;
    /**
     * Sub-map for the checked first-column entry. The second column's listener reads it to fill
     * the third column.
     */
    private TreeMap<String, Object> cityData;
    private RadioGroup firstGroup;
    private RadioGroup secondGroup;
    private RadioGroup thirdGroup;
    /**
     * level picks the output format in applySelection, and levelCount (1 to 3) is the number of
     * columns in use.
     */
    int level;
    int levelCount = 1;

    public SelectedFragment() {
    }

    public static SelectedFragment newInstance(TreeMap<String, Object> regionData, View anchorView, int level, int levelCount) {
        SelectedFragment fragment = new SelectedFragment();
        fragment.anchorView = anchorView;
        fragment.regionData = regionData;
        fragment.level = level;
        fragment.levelCount = levelCount;
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    /**
     * Does nothing, and does not dismiss, while no first-column entry is checked. It finds the
     * checked buttons by id through rootView. When levelCount is 2 or 3, the lower columns are
     * expected to have a checked entry.
     */
    public void applySelection() {
        if (firstGroup.getCheckedRadioButtonId() == -1)
            return;
        RadioButton rb1 = rootView.findViewById(firstGroup.getCheckedRadioButtonId());
        String name = rb1.getText().toString();
        String name2;

        // An empty first label skips writing but still dismisses the dialog.
        if(!name.isEmpty()) {
            // Level 0 joins the labels with "_" through concatThreeStrings, and level 1 joins them
            // through concatStrings. Each joins as many labels as levelCount allows.
            switch (level) {
                case 0:
                    if (levelCount >= 2) {
                        RadioButton rb2 = rootView.findViewById(secondGroup.getCheckedRadioButtonId());
                        name = UiHelper.concatThreeStrings(name, "_", rb2.getText().toString());
                    }
                    if (levelCount == 3) {
                        RadioButton rb3 = rootView.findViewById(thirdGroup.getCheckedRadioButtonId());
                        name2 = UiHelper.concatThreeStrings(name, "_", rb3.getText().toString());
                    } else
                        name2 = name;
                    ((TextView) anchorView).setText(name2);
                    break;
                case 1:
                    if (levelCount >= 2) {
                        RadioButton rb2 = rootView.findViewById(secondGroup.getCheckedRadioButtonId());
                        name = UiHelper.concatStrings(name, rb2.getText().toString());
                    }
                    if (levelCount == 3) {
                        RadioButton rb3 = rootView.findViewById(thirdGroup.getCheckedRadioButtonId());
                        name2 = UiHelper.concatStrings(name, rb3.getText().toString());
                    } else
                        name2 = name;
                    ((TextView) anchorView).setText(name2);
                    break;

                // Writes only the deepest checked label: the first column for levelCount 1, the
                // second for 2 and the third for 3.
                case 2:
                    if (levelCount == 2) {
                        RadioButton rb2 = rootView.findViewById(secondGroup.getCheckedRadioButtonId());
                        name = rb2.getText().toString();
                    }
                    if (levelCount == 3) {
                        RadioButton rb3 = rootView.findViewById(thirdGroup.getCheckedRadioButtonId());
                        name2 = rb3.getText().toString();
                    } else
                        name2 = name;
                    ((TextView) anchorView).setText(name2);
                    break;
                // Writes only the first-column label. Any level outside 0 to 3 writes nothing but
                // still dismisses.
                case 3:
                    ((TextView) anchorView).setText(name);
                    break;
            }
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> keys = new ArrayList<>();
        rootView = inflater.inflate(R.layout.pub_selected_view, container, false);
        final LinearLayout layout1 = rootView.findViewById(R.id.layout1);
        final LinearLayout layout2 = rootView.findViewById(R.id.layout2);
        final LinearLayout layout3 = rootView.findViewById(R.id.layout3);

        ImageView close = rootView.findViewById(R.id.close_btn);
        firstGroup = rootView.findViewById(R.id.group1);

        firstGroup = rootView.findViewById(R.id.group1);
        secondGroup = rootView.findViewById(R.id.group2);
        thirdGroup = rootView.findViewById(R.id.group3);
        // Empties the groups so they hold only the buttons generated below from the data.
        firstGroup.removeAllViews();
        secondGroup.removeAllViews();
        thirdGroup.removeAllViews();

        // For a single column, a check finishes at once. Otherwise the lower columns are cleared
        // and the second is refilled from the entry under the checked label.
        firstGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1 = rootView.findViewById(group.getCheckedRadioButtonId());

                if(levelCount == 1)
                    applySelection();
                else if(levelCount == 2) {
                    secondGroup.removeAllViews();
                    List<String> keys = (List<String>) regionData.get(rb1.getText().toString());
                    if (keys != null)
                        for (String s : keys) {
                            RadioButton rb = new RadioButton(getContext());
                            rb.setText(s);
                            secondGroup.addView(rb);
                        }
                }
                // Handles the three-column layout. Here the entry is a sub-map whose keys go into
                // the second column, and the third column is emptied so stale choices cannot be
                // read.
                if(levelCount > 2) {
                    secondGroup.removeAllViews();
                    thirdGroup.removeAllViews();
                    cityData = (TreeMap<String, Object>) regionData.get(rb1.getText().toString());
                    if (cityData != null) {
                        for (String key : cityData.keySet()) {
                            RadioButton rb = new RadioButton(getContext());
                            rb.setText(key);
                            secondGroup.addView(rb);
                        }
                    }
                }
            }
        });
        secondGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1 = rootView.findViewById(group.getCheckedRadioButtonId());

                // With two columns, the second is the last one, so the choice is applied at once.
                if(levelCount <= 2)
                    applySelection();
                else if (levelCount > 2) {
                    // Without a sub-map, from a missing key or a first column never checked, there
                    // is nothing to put in the third column.
                    if (cityData == null)
                        return;

                    thirdGroup.removeAllViews();
                    List<String> keys = (List<String>) cityData.get(rb1.getText().toString());
                    if (keys != null) {
                        for (String key : keys) {
                            RadioButton rb = new RadioButton(getContext());
                            rb.setText(key);
                            thirdGroup.addView(rb);
                        }
                    }
                    // Runs only after the third column is filled and the second column is wider
                    // than 500. The widths are raw pixels, so their on-screen size depends on
                    // screen density.
                    if (layout2.getWidth() > 500) {
                        ViewGroup.LayoutParams layoutParams = layout1.getLayoutParams();
                        layoutParams.width = 300;
                        layout1.setLayoutParams(layoutParams);
                        layoutParams = layout2.getLayoutParams();
                        layoutParams.width = 400;
                        layout2.setLayoutParams(layoutParams);
                        layoutParams = layout3.getLayoutParams();
                        layoutParams.width = 400;
                        layout3.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        // The third column is always the last, so any check there completes the selection.
        thirdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applySelection();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Buttons are added after the listeners are attached. RadioGroup gives each child without
        // an id a generated one, which getCheckedRadioButtonId and findViewById rely on.
        if (regionData != null) {
            for (String s : regionData.keySet()) {
                keys.add(s);
                RadioButton rb = new RadioButton(getContext());
                rb.setText(s);
                firstGroup.addView(rb);
            }
        }

        return rootView;
    }

}
