/*
 * Padding converter whose y axis grows upward: y is measured from the bottom padding, then
 * subtracted from the view height.
 */
package com.selnorex.library.converter;

public class FlipVerticalConvert extends PaddingConverter {
    @Override
    public float getLocationY(float percentY, int viewHeight) {
        return flipVertical(viewHeight, getVerticalValue(percentY, viewHeight));
    }

    protected float getVerticalValue(float percentY, int viewHeight) {
        return getPaddingBottom() + getDrawingHeight(viewHeight) * getPercentY(percentY);
    }

    /**
     * 计算出垂直翻转后的y坐标
     */
    private float flipVertical(int viewHeight, float y) {
        // Example: viewHeight 100 with top and bottom padding 10 gives a drawing height of 80;
        // percent 0 yields 100 - 10 = 90, and percent 1 yields 100 - 90 = 10.
        return viewHeight - y;
    }
}
