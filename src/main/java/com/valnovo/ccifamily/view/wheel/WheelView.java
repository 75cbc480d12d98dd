package com.valnovo.ccifamily.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.NumberPicker;

/**
 * A scroll wheel that shows the values of a StrericWheelAdapter; the user turns it to pick one.
 * With setCyclic(true) turning past the last value wraps to the first.
 */
public class WheelView extends NumberPicker {

    private StrericWheelAdapter adapter;
    private boolean cyclic = false;
    private Interpolator interpolator;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(StrericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter != null ? adapter.getItemsCount() : 0;
        // The displayed values must be dropped before the range shrinks below their length.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(count - 1, 0));
        if (count > 0) {
            setDisplayedValues(adapter.getItems());
        }
        setWrapSelectorWheel(cyclic);
    }

    public StrericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public String getCurrentItemValue() {
        return adapter != null ? adapter.getItem(getValue()) : null;
    }

    /**
     * Kept for the callers that set a fling curve; the platform wheel uses its own scroller, so
     * the curve is only stored.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
