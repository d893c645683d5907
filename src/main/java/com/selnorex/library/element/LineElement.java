/*
 * Chart element for a straight segment: the start point is the inherited position and the end
 * point is stored here, with a color and a stroke width.
 */
package com.selnorex.library.element;

/**
 ***************************************************************************************
 * 转换坐标后的线段元素
 ****************************************************************************************
 */
public class LineElement extends ChartElement {
    /**
     * 线段宽度
     */
    private int mWidth;
    /**
     * 线段颜色
     */
    private int mColor;
    /**
     * 终点位置
     */
    private float mEndX, mEndY;

    /**
     * @param fromX 开始位置x的百分比
     * @param fromY 开始位置y的百分比
     * @param toX   结束位置x的百分比
     * @param toY   结束位置y的百分比
     */
    public LineElement(float fromX, float fromY, float toX, float toY, int color, int width) {
        // The start goes to the base class, so getX and getY return the from point while getEndX
        // and getEndY return the to point.
        super(fromX, fromY);
        this.mEndX = toX;
        this.mEndY = toY;
        this.mColor = color;
        this.mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public float getEndX() {
        return mEndX;
    }

    public float getEndY() {
        return mEndY;
    }
}
