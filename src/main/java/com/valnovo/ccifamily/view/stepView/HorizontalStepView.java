/*
 * Rebuilds a horizontal row of equal-width step cells from the step texts whenever any setter
 * runs. Each cell holds an indicator row (line, 16 dp icon, line) above a text label. The current
 * position decides each step's icon and the colour of its lines and text. The state string changes
 * only the icon at the current position.
 */
package com.valnovo.ccifamily.view.stepView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of progress steps: an icon per step joined by a line, with the step's text below.
 * Steps up to the current position show as completed; the current step shows the attention icon,
 * or the fail icon when its state is "X" (rejected). The setters return this so they chain.
 */
public class HorizontalStepView extends LinearLayout {

    private List<String> texts = new ArrayList<>();
    /**
     * Index of the current step; the steps before it are completed. A negative value marks every
     * step as not reached, and a value at or past the last index plus one marks every step as
     * completed.
     */
    private int position = 0;
    private String state;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.BLACK;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon, defaultIcon, failIcon, attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Every setter stores its value and rebuilds straight away, so a chain of setters rebuilds the
     * row once per call.
     */
    public HorizontalStepView setStepsViewIndicatorComplectingPosition(int position, String state) {
        this.position = position;
        this.state = state;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewTexts(List<String> texts) {
        // A null list is treated as empty, which gives an empty row.
        this.texts = texts != null ? texts : new ArrayList<String>();
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorFailIcon(Drawable icon) {
        failIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        rebuild();
        return this;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 16 dp at density 1.5 gives 24, and 2 dp at density 2.75
        // gives 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void rebuild() {
        removeAllViews();
        int count = texts.size();
        for (int i = 0; i < count; i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout indicator = new LinearLayout(getContext());
            indicator.setOrientation(HORIZONTAL);
            indicator.setGravity(Gravity.CENTER_VERTICAL);
            View leftLine = new View(getContext());
            // A line is completed when the step it leads into is reached. With four steps and
            // position 2, the lines into steps 1 and 2 are completed and the line out of step 2 is
            // not.
            leftLine.setBackgroundColor(i <= position ? completedLineColor : unCompletedLineColor);
            // The outer end lines are hidden rather than removed, so they still take space and
            // every icon stays centred in its cell.
            leftLine.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            indicator.addView(leftLine, new LayoutParams(0, dp(2), 1f));
            ImageView icon = new ImageView(getContext());
            Drawable drawable;
            if (i < position) {
                drawable = completeIcon;
            } else if (i == position) {
                // The fail icon is used only when state is exactly "X" and a fail icon has been
                // set; otherwise the current step shows the attention icon.
                drawable = "X".equals(state) && failIcon != null ? failIcon : attentionIcon;
            } else {
                drawable = defaultIcon;
            }
            if (drawable != null) {
                // Each step gets its own mutated copy of the drawable, so steps that share one
                // icon do not share its bounds or state.
                icon.setImageDrawable(drawable.getConstantState() != null
                        ? drawable.getConstantState().newDrawable().mutate() : drawable);
            }
            indicator.addView(icon, new LayoutParams(dp(16), dp(16)));
            View rightLine = new View(getContext());
            rightLine.setBackgroundColor(i + 1 <= position ? completedLineColor : unCompletedLineColor);
            rightLine.setVisibility(i == count - 1 ? View.INVISIBLE : View.VISIBLE);
            indicator.addView(rightLine, new LayoutParams(0, dp(2), 1f));
            cell.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setGravity(Gravity.CENTER);
            // Text up to and including the current step uses the completed colour.
            text.setTextColor(i <= position ? completedTextColor : unCompletedTextColor);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(4);
            cell.addView(text, textParams);

            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
