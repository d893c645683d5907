package com.selnorex.library.element;

/**
 ***************************************************************************************
 * 圆形chart元素
 ****************************************************************************************
 */
public class CircleElement extends ChartElement {
    /**
     * 圆的半径
     */
    private int mRadius;
    /**
     * 畫笔的宽度
     */
    private int mWidth;
    /**
     * 画笔颜色
     */
    private int mColor;
    /**
     * 是否填充，默认false
     */
    private boolean mIsFill;
    /**
     * 起始角度
     */
    private float mAngle;
    /**
     * 是否带有阴影,默认false
     */
    private boolean mHasShadow;
    /**
     * 默认完整角度
     */
    public static final int RADIUS_FULL = 360;

    /**
     * @param x      需要画圆弧的percent位置
     * @param y      需要画圆弧的percent位置
     * @param color  画圆弧的画笔颜色
     * @param radius 需要画圆弧的半径
     * @param width  画圆弧的画笔宽度
     */
    public CircleElement(float x, float y, float angle, int color, int radius, int width) {
        // Shadow defaults to false. Fill is not a constructor argument and stays false until
        // setFill is called.
        this(x, y, angle, color, radius, width, false);
    }

    /**
     * @param x         需要画圆弧的percent位置
     * @param y         需要画圆弧的percent位置
     * @param color     画圆弧的画笔颜色
     * @param radius    需要画圆弧的半径
     * @param width     画圆弧的画笔宽度
     * @param hasShadow 是否带有阴影，因为不同状态显示阴影不一样，最终交给外部处理
     */
    public CircleElement(float x, float y, float angle, int color, int radius, int width, boolean hasShadow) {
        // Argument order is angle, color, radius, width. The last three are all ints, so swapping
        // them still compiles. angle is the start angle; RADIUS_FULL (360) is the full-circle
        // value.
        super(x, y);
        this.mRadius = radius;
        this.mWidth = width;
        this.mColor = color;
        this.mAngle = angle;
        this.mHasShadow = hasShadow;
    }

    public boolean hasShadow() {
        return mHasShadow;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * 起始角度
     */
    public float getAngle() {
        return mAngle;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Only this setter turns fill on; no constructor sets it.
     */
    public void setFill(boolean isFill) {
        this.mIsFill = isFill;
    }

    public boolean isFill() {
        return mIsFill;
    }
}
