/*
 * Turns a bar data set into rectangle corners in the inherited float array, four floats per bar in
 * the order left, top, right, bottom. feed places each bar from its x index, the data-set count,
 * the offset and the bar width, puts the value on one vertical side, scales that side by phaseY
 * and writes the corners through addVertices. The spacing, offset and swap setters only affect the
 * next call to feed. feed resets the write index when it ends, so each call writes again from the
 * start of the array.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.data.BarDataSet;

/**
 * 柱体点缓冲
 *
 */
public class BarBuffer extends Buffer<BarDataSet> {
    /**
     * 柱体间隔
     */
    protected float barSpace = 0f;

    /**
     * 每组柱体的横向间距
     */
    protected float barWidth = 0f;

    /**
     * 横向偏移量
     */
    protected int spaceOffset = 0;

    /**
     * 数据集数量
     */
    protected int dataSetCount = 1;

    protected boolean vertical = false;

    /**
     * 是否交换正负值所在的上下端
     */
    protected boolean stacked = false;

    /**
     * 点缓冲
     *
     * @param size         缓冲区大小
     * @param width        每组柱体的横向间距
     * @param dataSetCount 数据集数量
     */
    public BarBuffer(int size, float width, int dataSetCount, boolean vertical) {
        // The array holds size floats and feed writes four per bar, so size must cover four times
        // the bars fed or the writes run past the end.
        super(size);
        this.barWidth = width;
        this.dataSetCount = dataSetCount;
        this.vertical = vertical;
    }

    /**
     * Writes two corners and advances bufferIndex by four; HorizontalBarBuffer passes the values
     * in another order to lay bars sideways.
     */
    protected void addVertices(float left, float top, float right, float bottom) {
        // 设置左上角坐标
        buffer[bufferIndex++] = left;
        buffer[bufferIndex++] = top;

        // 设置右下角坐标
        // 左上角和右下角坐标即可组成矩形
        buffer[bufferIndex++] = right;
        buffer[bufferIndex++] = bottom;
    }

    public void feed(BarDataSet data) {
        // The bound is a float, so a fractional phaseX rounds up: 10 entries at phaseX 0.45 give
        // 4.5, and indices 0 to 4 (five bars) are written.
        float size = data.getEntryCount() * phaseX;
        int groupSpace = dataSetCount - 1;
        float barSpaceHalf = barSpace / 2f;
        float barWidthHalf = barWidth / 2f;
        float left, right, top, bottom;

        for (int i = 0; i < size; ++i) {
            BarEntry e = data.getEntryForIndex(i);
            int xIndex = e.getXIndex();
            // This works out to xIndex * dataSetCount + spaceOffset, and x1 then adds barWidth *
            // xIndex plus half a width. With 3 data sets, xIndex 2, offset 1 and width 0.5, x is 7
            // and x1 is 8.25, and a barSpace of 0.2 gives left 7.85 and right 8.65.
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
                // Unswapped, a positive value spans from 0 up to y1, and a negative one is held in
                // bottom with top at 0; a zero value gives 0 for both.
                top = y1 >= 0 ? y1 : 0;
                bottom = y1 <= 0 ? y1 : 0;
            }

            // 乘以图表缩放比例
            if (top != 0) top *= phaseY;
            else bottom *= phaseY;

            // Only the nonzero side was scaled: in each branch one of top and bottom is 0, so
            // testing top picks the side that holds y1.
            addVertices(left, top, right, bottom);
        }

        // Because of this reset, the next feed, including one from a subclass, writes from index 0
        // again.
        bufferIndex = 0;
    }

    /**
     * 设置柱体间隔
     *
     * @param space 柱体间隔
     */
    public void setBarSpace(float space) {
        this.barSpace = space;
    }

    /**
     * 设置横向偏移量
     *
     * @param offset 横向偏移量
     */
    public void setSpaceOffset(int offset) {
        this.spaceOffset = offset;
    }

    /**
     * 设置是否交换正负值所在的上下端
     */
    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }
}
