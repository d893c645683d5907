package com.selnorex.library.element;

/**
 * 柱状图元素
 */
public class HistogramElement extends ChartElement {

    /**
     * 宽度
     */
    private int mWidth;
    /**
     * x定位终点
     */
    private float mEndX;
    /**
     * y定位终点
     */
    private float mEndY;
    /**
     * 柱状图颜色
     */
    private int mColor;
    /**
     * 阴影
     */
    private int mShadow;

    /**
     * 柱段的起点坐标是(percentX, 0)，终点坐标是(percentX, percentY);
     *
     * @param percentX 柱段的percentX
     * @param percentY 终点percentY
     * @param width    宽度px
     * @param color    颜色
     */
    public HistogramElement(float percentX, float percentY, int width, int color) {
        // The bar starts at y 0 and has no shadow (0). The end shares the same x, so the bar is
        // vertical.
        this(percentX, 0, percentX, percentY, width, color, 0);
    }

    /**
     * 柱段的起点坐标是(percentX, 0)，终点坐标是(percentX, percentY);
     *
     * @param percentX 柱段的percentX
     * @param percentY 终点percentY
     * @param width    宽度px
     * @param color    颜色
     * @param shadow   阴影
     */
    public HistogramElement(float percentX, float percentY, int width, int color, int shadow) {
        // Same as above, but with an explicit shadow value.
        this(percentX, 0, percentX, percentY, width, color, shadow);
    }

    /**
     * 设置柱段的起点和终点位置
     *
     * @param startPercentX 起点percentX
     * @param startPercentY 起点percentY
     * @param endPercentX   终点percentX
     * @param endPercentY   终点percentY
     * @param width         宽度px
     * @param color         颜色
     * @param shadow        阴影
     */
    public HistogramElement(float startPercentX, float startPercentY, float endPercentX, float endPercentY, int width, int color, int shadow) {
        // The start point is stored as the ChartElement x and y. The end point is kept separately
        // in mEndX and mEndY. width comes before color here.
        super(startPercentX, startPercentY);
        this.mEndX = endPercentX;
        this.mEndY = endPercentY;
        this.mWidth = width;
        this.mColor = color;
        this.mShadow = shadow;
    }

    public int getShadow() {
        return mShadow;
    }

    public float getEndX() {
        return mEndX;
    }

    public float getEndY() {
        return mEndY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }
}
