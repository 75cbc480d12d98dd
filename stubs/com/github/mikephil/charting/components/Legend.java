// Stand-in for MPAndroidChart Legend: the shape and size of the legend's key marks.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;

    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    public void setFormSize(float size) { this.formSize = size; }
    public float getFormSize() { return formSize; }
}
