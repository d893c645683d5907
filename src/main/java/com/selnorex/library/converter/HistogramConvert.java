/*
 * Bottom-up converter for bars: x is a bar index spread from 0 to 1 across the bar count, and the
 * vertical range is shrunk by the bar width.
 */
package com.selnorex.library.converter;

public class HistogramConvert extends FlipVerticalConvert {
    /**
     * 柱状图条状数量,用于处理X节点
     */
    private int mHistogramCount;

    /**
     * 设置最大柱状图数量
     */
    public void setHistogramCount(int count) {
        this.mHistogramCount = count;
    }

    @Override
    public float getPercentX(float percentX) {
        // One bar keeps its input unchanged, which also avoids dividing by zero; with 5 bars,
        // index 4 maps to 4 / 4 = 1.
        if (mHistogramCount == 1) {
            return percentX;
        }
        return percentX / (mHistogramCount - 1);
    }

    /**
     * 宽度px
     */
    private int mStokeWidth;

    /**
     * 设置柱状图的宽度
     */
    public void setHistogramWith(int stokeWidth) {
        this.mStokeWidth = stokeWidth;
    }

    /**
     * mStokeWidth / 2 is integer division, so a width of 5 adds 2 px.
     */
    @Override
    protected float getVerticalValue(float percentY, int viewHeight) {
        // 加上柱状图宽度/2
        return mStokeWidth / 2 + super.getVerticalValue(percentY, viewHeight);
    }

    @Override
    protected int getDrawingHeight(int viewHeight) {
        // Example: a 100 px drawing height with a width of 10 leaves 90 px, starting 5 px above
        // the bottom padding.
        return super.getDrawingHeight(viewHeight) - mStokeWidth;
    }
}
