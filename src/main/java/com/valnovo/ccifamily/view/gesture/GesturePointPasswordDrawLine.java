/*
 * Draws a 3 x 3 grid of points sized to the view's shorter side and turns one finger stroke across
 * them into a digit code. Touch events add each newly hit point to the ordered selected list, and
 * onDraw paints the links and the grid from that list. When the finger lifts, finishInput builds
 * the code, locks further input and reports the code to the callback. The stroke stays frozen
 * until clearDrawLine, posted on the main thread, empties the list and unlocks the view.
 */
package com.valnovo.ccifamily.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing surface of the gesture password: a 3 x 3 grid of points that the user joins with
 * one stroke. When the finger lifts, the joined points make the code (their numbers 1-9 in the
 * order touched). In verify mode the code is compared with the given password and the callback
 * hears checkedSuccess or checkedFail; otherwise it gets onGestureCodeInput.
 */
public class GesturePointPasswordDrawLine extends View {

    public interface GesturePointPasswordCallback {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess(String text);

        void checkedFail(String text);
    }

    private final boolean isVerify;
    private final String password;
    private final Drawable pointDrawable;
    private final GesturePointPasswordCallback callback;

    private final float[] pointX = new float[9];
    private final float[] pointY = new float[9];
    /**
     * Radius of each drawn point, a quarter of a cell, set in onSizeChanged.
     */
    private float pointRadius;
    /**
     * Indices 0-8 of the touched points in touch order; no index appears twice.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float fingerX, fingerY;
    private boolean drawing = false;
    /**
     * Set once a code has been produced; while it is set, every touch is swallowed.
     */
    private boolean locked = false;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GesturePointPasswordDrawLine(Context context, boolean isVerify, String password, Drawable pointDrawable,
                                        GesturePointPasswordCallback callback) {
        super(context);
        this.isVerify = isVerify;
        this.password = password;
        this.pointDrawable = pointDrawable;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#3399FF"));
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a centred square of the shorter side. On a 900 x 1200 view each cell is 300
        // and top is 150, so point 4 (the middle) sits at (450, 600) with radius 75.
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        pointRadius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            pointX[i] = left + cell * (i % 3) + cell / 2f;
            pointY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    private int hitPoint(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - pointX[i];
            float dy = y - pointY[i];
            // Compares squared distances. The factor 1.6 on the squared radius gives a hit circle
            // about 1.26 radii wide, so with radius 75 a touch within about 95 px counts. The
            // lowest matching index wins.
            if (dx * dx + dy * dy <= pointRadius * pointRadius * 1.6f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when locked, so the view keeps receiving the gesture without acting on
        // it.
        if (locked) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke always starts from an empty selection, dropping any points left
                // over.
                selected.clear();
                drawing = true;
                addHit();
                break;
            case MotionEvent.ACTION_MOVE:
                addHit();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                finishInput();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is discarded without producing a code.
                drawing = false;
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addHit() {
        int hit = hitPoint(fingerX, fingerY);
        // A point already in the stroke is ignored, so crossing it again adds nothing; only points
        // the finger itself lands in are added.
        if (hit >= 0 && !selected.contains(hit)) {
            selected.add(hit);
        }
    }

    private void finishInput() {
        // A stroke that touched no point produces nothing and leaves the view unlocked.
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (int index : selected) {
            // Indices become the digits 1-9, so touching top-left, centre and bottom-right gives
            // "159".
            code.append(index + 1);
        }
        // The stroke stays on screen until clearDrawLine is called.
        locked = true;
        // The view is locked even without a callback, so clearDrawLine is still needed before the
        // user can draw again.
        if (callback == null) {
            return;
        }
        if (isVerify) {
            // Plain string comparison; a null password never equals the code, so that case always
            // reports checkedFail.
            if (code.toString().equals(password)) {
                callback.checkedSuccess(code.toString());
            } else {
                callback.checkedFail(code.toString());
            }
        } else {
            callback.onGestureCodeInput(code.toString());
        }
    }

    /** Clears the stroke after delayMillis and lets the user draw again. */
    public void clearDrawLine(long delayMillis) {
        // Posted to the main looper, so the reset and redraw run on the UI thread whichever thread
        // calls this; a delay of 0 still waits for the next loop pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selected.clear();
                locked = false;
                invalidate();
            }
        }, delayMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(pointX[a], pointY[a], pointX[b], pointY[b], linePaint);
        }
        // While the finger is down, a rubber-band line runs from the last joined point to the
        // finger.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(pointX[last], pointY[last], fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            if (pointDrawable != null) {
                pointDrawable.setBounds((int) (pointX[i] - pointRadius), (int) (pointY[i] - pointRadius),
                        (int) (pointX[i] + pointRadius), (int) (pointY[i] + pointRadius));
                // Selected points are drawn fully opaque, the others at 160 of 255 alpha.
                pointDrawable.setAlpha(on ? 255 : 160);
                pointDrawable.draw(canvas);
            }
            pointPaint.setColor(on ? Color.parseColor("#3399FF") : Color.GRAY);
            canvas.drawCircle(pointX[i], pointY[i], pointRadius, pointPaint);
        }
    }
}
