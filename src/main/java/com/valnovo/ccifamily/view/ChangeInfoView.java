package com.valnovo.ccifamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row for a piece of personal information that can be changed: its name (textone), its current
 * value (texttwo), the new value once chosen, and a "修改" button that hands its clicks to the row.
 * setEditGone shows the new value and hides the button.
 */
public class ChangeInfoView extends LinearLayout {

    private final TextView textOne;
    private final TextView textTwo;
    private final TextView newValue;
    private final Button button;

    public ChangeInfoView(Context context) {
        this(context, null);
    }

    public ChangeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textOne = new TextView(context);
        addView(textOne, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        textTwo = new TextView(context);
        addView(textTwo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        newValue = new TextView(context);
        newValue.setVisibility(GONE);
        addView(newValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        button = new Button(context);
        button.setText("修改");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getTextone() {
        return textOne.getText();
    }

    public void setTextone(CharSequence text) {
        textOne.setText(text);
    }

    public String getTexttwo() {
        return textTwo.getText().toString();
    }

    public void setTexttwo(CharSequence text) {
        textTwo.setText(text);
    }

    public void setEditGone(String value) {
        newValue.setText(value);
        newValue.setVisibility(VISIBLE);
        button.setVisibility(GONE);
    }

    public CharSequence getButtonText() {
        return button.getText();
    }
}
