/*
 * Base converter that turns percent positions into pixels inside a padded area. The drawing size
 * on each axis is the view size minus the two opposite paddings. A coordinate is the leading
 * padding plus that size times the percent. Subclasses override getPercentX and getPercentY to
 * remap the input before scaling, and getDrawingHeight to shrink the area. Padding is mutable
 * state, set through setPadding or the per-side setters and read on every call.
 */
package com.selnorex.library.converter;

/**
 * 继承该基类可实现padding的内边距
 */
public class PaddingConverter implements BaseConverter {
    //----------------------padding----------------------------------
    /**
     * 左内边距
     */
    private int mPaddingLeft;
    /**
     * 上内边距
     */
    private int mPaddingTop;
    /**
     * 右内边距
     */
    private int mPaddingRight;
    /**
     * 底内边距
     */
    private int mPaddingBottom;

    /**
     * Final, like the four padding getters, so subclasses cannot change how padding is stored or
     * read.
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public final int getPaddingLeft() {
        return mPaddingLeft;
    }

    public final int getPaddingTop() {
        return mPaddingTop;
    }

    public final int getPaddingRight() {
        return mPaddingRight;
    }

    public final int getPaddingBottom() {
        return mPaddingBottom;
    }

    /**
     * 设置左内边距px
     */
    public void setPaddingLeft(int leftPadding) {
        this.mPaddingLeft = leftPadding;
    }

    /**
     * 设置上内边距px
     */
    public void setPaddingTop(int topPadding) {
        this.mPaddingTop = topPadding;
    }

    /**
     * 设置右内边距px
     */
    public void setPaddingRight(int rightPadding) {
        this.mPaddingRight = rightPadding;
    }

    /**
     * 设置底内边距px
     */
    public void setPaddingBottom(int bottomPadding) {
        this.mPaddingBottom = bottomPadding;
    }

    /**
     * 根据视图宽度，获取绘图宽度(实际的宽度)
     */
    protected int getDrawingWidth(int viewWidth) {
        // Not clamped: if the paddings exceed the view width the result is zero or negative and
        // coordinates run backward.
        return viewWidth - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 根据视图高度，获取绘图高度(实际的高度)
     */
    protected int getDrawingHeight(int viewHeight) {
        // Same rule vertically; subclasses may subtract more, as the histogram converter does with
        // its bar width.
        return viewHeight - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 计算出水平方向的坐标
     */
    @Override
    public float getLocationX(float percentX, int viewWidth) {
        // Example: left 10, right 10, view width 200, percent 0.5 gives 10 + 180 * 0.5 = 100.
        return getPaddingLeft() + getDrawingWidth(viewWidth) * getPercentX(percentX);
    }

    /**
     * 计算出垂直方向的坐标
     */
    @Override
    public float getLocationY(float percentY, int viewHeight) {
        // y grows downward from the top padding here; bottom-up subclasses override this method
        // instead.
        return getPaddingTop() + getDrawingHeight(viewHeight) * getPercentY(percentY);
    }

    /**
     * 一般默认都是为百分比,
     * 如果特殊需要子类可以重写
     */
    public float getPercentX(float percentX) {
        // Identity by default; subclasses turn indexes into fractions here, before the drawing
        // width is applied.
        return percentX;
    }

    /**
     * 一般默认都是为百分比,
     * 如果特殊需要子类可以重写
     */
    public float getPercentY(float percentY) {
        return percentY;
    }
}
