/*
 * Base chart element: a percent position fixed at construction, plus an animation flag and x and y
 * offsets that can be changed later. Offsets start at 0. Subclasses add drawing attributes such as
 * size and color.
 */
package com.selnorex.library.element;

/**
 * 图标元素,最基础的元素
 */
public class ChartElement {
    /**
     * x百分比位置
     */
    private float x;
    /**
     * y百分比位置
     */
    private float y;
    /**
     * 是否需要动画
     */
    private boolean anim;
    /**
     * x的偏移量
     */
    private float mOffsetX;
    /**
     * y的偏移量
     */
    private float mOffsetY;

    /**
     * Leaves anim false.
     */
    public ChartElement(float x, float y) {
        this(x, y, false);
    }

    /**
     * No range check; values are whatever the chosen converter expects.
     */
    public ChartElement(float x, float y, boolean anim) {
        this.x = x;
        this.y = y;
        this.anim = anim;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public boolean isAnim() {
        return anim;
    }

    public void setOffsetX(float offsetX) {
        this.mOffsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.mOffsetY = offsetY;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }
}
