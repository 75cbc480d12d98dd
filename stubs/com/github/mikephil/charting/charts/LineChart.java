// Stand-in for MPAndroidChart LineChart (the mix of 2.x and 3.0 API the app calls): a View that
// holds LineData, its axes, legend and description, and draws the lines with value labels and x
// labels; setScaleMinima widens the content so only part of it shows, animateX draws it in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private LineData mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartAnimator animator = new ChartAnimator(this);

    private String description = "Description";
    private int descriptionColor = Color.BLACK;
    private float descriptionTextSize = 12f;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float scaleMinimaX = 1f;
    private float scaleMinimaY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.mData = data;
        invalidate();
    }

    public LineData getData() { return mData; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setDescription(String description) { this.description = description; }
    public String getDescription() { return description; }
    public void setDescriptionColor(int color) { this.descriptionColor = color; }
    public void setDescriptionTextSize(float size) { this.descriptionTextSize = size; }
    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { this.drawBorders = enabled; }
    public void setBorderColor(int color) { this.borderColor = color; }
    /**
     * These switches, like the four below, are only stored: this stub handles no touch at all,
     * unlike the library's chart, which highlights, drags and zooms on touch.
     */
    public void setHighlightPerTapEnabled(boolean enabled) { this.highlightPerTapEnabled = enabled; }
    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { this.scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public boolean isScaleEnabled() { return scaleEnabled; }

    /** The content is at least this many times the view's width / height (zoomed in). */
    public void setScaleMinima(float scaleX, float scaleY) {
        // Here the x scale only widens the drawn content, which cannot then be panned into view;
        // the library instead sets the minimum zoom of a chart the user can drag.
        scaleMinimaX = Math.max(1f, scaleX);
        scaleMinimaY = Math.max(1f, scaleY);
        viewPortHandler.setScaleX(scaleMinimaX);
        invalidate();
    }

    public void animateX(int durationMillis) {
        animator.animateX(durationMillis);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = dp(15);
        viewPortHandler.setChartDimens(getWidth(), getHeight(), offset, offset, offset, offset * 2);
        RectF content = viewPortHandler.getContentRect();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        if (mData == null || mData.getXValCount() == 0 && mData.getYMax() == mData.getYMin()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(descriptionColor);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float yRange = yMax - yMin == 0 ? 1f : yMax - yMin;
        int count = Math.max(mData.getXValCount(), 1);
        float step = content.width() * scaleMinimaX / Math.max(count - 1, 1);
        float height = content.height() / scaleMinimaY;

        // Besides the border, only the x axis line and labels, straight lines with circles and
        // value labels, and the description are drawn; the library also draws y axes, grid lines,
        // the legend, cubic curves and fills.
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            List<String> labels = mData.getXVals();
            for (int i = 0; i < labels.size(); i += xAxis.getLabelsToSkip() + 1) {
                canvas.drawText(labels.get(i), content.left + i * step, content.bottom + dp(12), paint);
            }
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            int drawn = (int) Math.ceil(set.getEntryCount() * animator.getPhaseX());
            Path path = new Path();
            for (int i = 0; i < drawn; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = content.left + e.getXIndex() * step;
                float y = content.bottom - (e.getVal() - yMin) / yRange * height * animator.getPhaseY();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                paint.setColor(set.getValueTextColor());
                // Value labels and the description are drawn at half their set size in dp, unlike
                // the library, which uses the full size.
                paint.setTextSize(dp(set.getValueTextSize()) / 2);
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getVal(), e, s, viewPortHandler)
                        : String.valueOf(e.getVal());
                canvas.drawText(label, x, y - dp(6), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
        }
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(descriptionColor);
            paint.setTextSize(dp(descriptionTextSize) / 2);
            canvas.drawText(description, content.right - paint.measureText(description), getHeight() - dp(4), paint);
        }
    }
}
