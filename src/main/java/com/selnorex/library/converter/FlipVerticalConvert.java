package com.selnorex.library.converter;

public class FlipVerticalConvert extends PaddingConverter {
    @Override
    public float getLocationY(float percentY, int drawingHeight) {
        // Measures upward from the bottom padding, then flips it. With height 100 and both
        // paddings 10, percentY 0 gives 100 - 10 = 90, the bottom edge.
        return flipVertical(drawingHeight, getVerticalValue(percentY, drawingHeight));
    }

    protected float getVerticalValue(float percentY, int drawingHeight) {
        return getPaddingBottom() + getDrawingHeight(drawingHeight) * getPercentY(percentY);
    }

    /**
     * 计算出垂直翻转后的y坐标
     */
    private float flipVertical(int drawingHeight, float y) {
        return drawingHeight - y;
    }
}
