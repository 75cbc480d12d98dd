package com.valnovo.ccifamily.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad: the user writes with a finger; each stroke is kept as a path so the last one can
 * be undone (restore). save() renders the strokes in black on white and writes them as a JPEG.
 */
public class LinePathView extends View {

    /** Number of strokes drawn (and not undone). pathCount holds the same number. */
    public int historyCount = 0;
    public int pathCount = 0;

    private final List<Path> paths = new ArrayList<>();
    private Path currentPath;
    private float lastX, lastY;
    private boolean touched = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A tap alone leaves a dot.
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                paths.add(currentPath);
                updateCount();
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    currentPath = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void updateCount() {
        historyCount = paths.size();
        pathCount = paths.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    /** True once the user has written anything since the last clear. */
    public boolean getTouched() {
        return touched;
    }

    /** Removes the last stroke. */
    public void restore() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            updateCount();
            touched = !paths.isEmpty();
            invalidate();
        }
    }

    /**
     * Removes all strokes. With clearBackground true the view's background (e.g. writing lines set
     * in the layout) is removed as well.
     */
    public void clear(boolean clearBackground) {
        paths.clear();
        currentPath = null;
        updateCount();
        touched = false;
        if (clearBackground) {
            setBackground(null);
        }
        invalidate();
    }

    /**
     * The signature as a bitmap. With clearBlank the picture is cut down to the written area plus
     * a margin of blank pixels on each side.
     */
    public Bitmap save(boolean clearBlank, int blank) throws IOException {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        if (clearBlank && !paths.isEmpty()) {
            RectF bounds = new RectF();
            RectF all = null;
            for (Path path : paths) {
                path.computeBounds(bounds, true);
                if (all == null) {
                    all = new RectF(bounds);
                } else {
                    all.union(bounds);
                }
            }
            float half = paint.getStrokeWidth() / 2;
            int left = Math.max(0, (int) (all.left - half) - blank);
            int top = Math.max(0, (int) (all.top - half) - blank);
            int right = Math.min(width, (int) Math.ceil(all.right + half) + blank);
            int bottom = Math.min(height, (int) Math.ceil(all.bottom + half) + blank);
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        return bitmap;
    }

    /** Writes the signature (see save(boolean, int)) as a JPEG to path and returns the file. */
    public File save(String path, boolean clearBlank, int blank) throws IOException {
        Bitmap bitmap = save(clearBlank, blank);
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
