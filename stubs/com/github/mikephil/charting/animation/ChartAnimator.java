// Stand-in for MPAndroidChart ChartAnimator: animates the x phase (0..1, the share of the data
// drawn) and redraws the chart on each step.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ChartAnimator {

    private final View chart;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(View chart) {
        this.chart = chart;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                chart.postInvalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    public float getPhaseX() { return phaseX; }
    public float getPhaseY() { return phaseY; }
}
