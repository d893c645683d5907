/*
 * Chart element that carries a Drawable together with a gravity value and the width and height to
 * draw it at.
 */
package com.selnorex.library.element;

import android.graphics.drawable.Drawable;

/**
 * 图标的Element
 */
public class DrawableElement extends ChartElement {
    private Drawable mDrawable;
    private int mGravity;
    /**
     * drawable的宽度
     */
    private int mDrawableWidth;
    /**
     * drawable的高度
     */
    private int mDrawableHeight;

    /**
     * Positions are ints widened to float, so only whole numbers can be passed here, unlike the
     * float percents other elements take.
     */
    public DrawableElement(int x, int y, int drawableWidth, int drawableHeight, Drawable drawable, int gravity) {
        super(x, y);
        this.mDrawable = drawable;
        this.mGravity = gravity;
        this.mDrawableWidth = drawableWidth;
        this.mDrawableHeight = drawableHeight;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getDrawableWidth() {
        return mDrawableWidth;
    }

    public int getDrawableHeight() {
        return mDrawableHeight;
    }
}
