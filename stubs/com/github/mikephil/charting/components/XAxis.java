// Stand-in for MPAndroidChart XAxis (2.x API): position of the x labels and how many to skip.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }

    /** Draws every (count + 1)-th label only. */
    public void setLabelsToSkip(int count) { this.labelsToSkip = Math.max(0, count); }
    public int getLabelsToSkip() { return labelsToSkip; }
}
