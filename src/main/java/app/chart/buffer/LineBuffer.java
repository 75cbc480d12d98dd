/*
 * Fills the inherited array with x, y pairs, one pair per entry up to the phaseX-scaled count,
 * with y scaled by phaseY; the write index is reset after each feed.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.data.LineDataSet;

/**
 * 线条缓冲区
 *
 */
public class LineBuffer extends Buffer<LineDataSet> {
    public LineBuffer(int size) {
        super(size);
    }

    public void feed(LineDataSet data) {
        float size = data.getEntryCount() * phaseX;

        for (int i = 0; i < size; ++i) {
            Entry e = data.getEntryForIndex(i);
            float x1 = e.getXIndex();
            float y1 = e.getVal() * phaseY; // 乘以坐标缩放比例

            // 写入点坐标
            buffer[bufferIndex++] = x1;
            buffer[bufferIndex++] = y1;
        }

        bufferIndex = 0;
    }
}
