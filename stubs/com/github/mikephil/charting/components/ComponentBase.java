// Stand-in for MPAndroidChart ComponentBase: what axes and the legend share (enabled flag, text
// colour and size, offsets).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
    /**
     * Stored in dp, whereas the library stores pixels; the stub's chart converts when drawing.
     */
    public void setTextSize(float size) { this.textSize = Math.max(6f, Math.min(24f, size)); }
    public float getTextSize() { return textSize; }
    public void setXOffset(float offset) { this.xOffset = offset; }
    public float getXOffset() { return xOffset; }
    public void setYOffset(float offset) { this.yOffset = offset; }
    public float getYOffset() { return yOffset; }
}
