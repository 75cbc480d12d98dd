/*
 * Lays bars sideways. It keeps the parent's placement and value-side rules but writes the value
 * into the first and third slots and the bar position into the second and fourth.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.data.BarDataSet;

/**
 * 水平柱体缓冲
 *
 */
public class HorizontalBarBuffer extends BarBuffer {
    public HorizontalBarBuffer(int size, float width, int dataSetCount, boolean vertical) {
        super(size, width, dataSetCount, vertical);
    }

    @Override
    public void feed(BarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        int groupSpace = dataSetCount - 1;
        float barSpaceHalf = barSpace / 2f;
        float barWidthHalf = barWidth / 2f;
        float left, right, top, bottom;

        for (int i = 0; i < size; ++i) {
            BarEntry e = data.getEntryForIndex(i);
            int xIndex = e.getXIndex();
            float x = e.getXIndex() * groupSpace + xIndex + spaceOffset;
            float x1 = barWidth * e.getXIndex() + x + barWidthHalf;
            float y1 = e.getVal();

            left = x1 - 0.5f + barSpaceHalf;
            right = x1 + 0.5f - barSpaceHalf;

            // 交换时负值部分在上端，正值部分在下端
            if (stacked) {
                top = y1 <= 0 ? y1 : 0;
                bottom = y1 >= 0 ? y1 : 0;
            } else {
                top = y1 >= 0 ? y1 : 0;
                bottom = y1 <= 0 ? y1 : 0;
            }

            // 乘以图表缩放比例
            top *= phaseY;
            // Scaling both sides gives the same result as the parent's one-sided scaling, since
            // one of the two is always 0.
            bottom *= phaseY;

            // With y1 = 5 unswapped, left 7.85 and right 8.65, the floats written are 0, 8.65, 5,
            // 7.85.
            addVertices(bottom, right, top, left);
        }

        bufferIndex = 0;
    }
}
