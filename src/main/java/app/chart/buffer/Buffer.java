package app.chart.buffer;

/**
 * 图表缓冲基类
 */
public abstract class Buffer<T> {
    /**
     * 缓存编号
     */
    protected int bufferIndex = 0;

    /**
     * 水平坐标缩放比例
     */
    protected float phaseX = 1f;

    /**
     * 垂直坐标缩放比例
     */
    protected float phaseY = 1f;

    /**
     * 缓冲区内数据
     */
    public final float[] buffer;

    /**
     * 创建指定大小的缓冲区
     */
    public Buffer(int size) {
        bufferIndex = 0;
        // The length is fixed here, and every feed must fit within size floats.
        buffer = new float[size];
    }

    /**
     * 设置单元格缩放比例
     *
     * @param phaseX 横向缩放比例
     * @param phaseY 纵向缩放比例
     */
    public void setPhase(float phaseX, float phaseY) {
        // New phases take effect at the next feed; values already written stay as they are.
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }
}
