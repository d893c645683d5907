/*
 * Padding converter that takes row and column indexes instead of fractions. It spreads them over
 * the drawing area so the first and last cells sit one step inside the padded edges.
 */
package com.selnorex.library.converter;

/**
 ****************************************************************************************
 * 网格坐标转换器
 ****************************************************************************************
 */
public class GridConverter extends PaddingConverter {
    /**
     * 行数
     */
    private int mRowCount;
    /**
     * 列数
     */
    private int mColumnCount;

    public GridConverter(int rowCount, int columnCount) {
        this.mRowCount = rowCount;
        this.mColumnCount = columnCount;
    }

    /**
     * Example: with 3 columns, index 0 maps to 1/4, index 1 to 2/4 and index 2 to 3/4, so no point
     * lands on the left or right edge.
     */
    @Override
    public float getPercentX(float percentX) {
         /*
        起始定位不是0，而是第一个网格起始位置，所以才需要(percentX + 1)
        结束定位不是1，而是最后一个网格结束位置，所以才需要(mColumnCount + 1)
         */
        return (percentX + 1) / (mColumnCount + 1);
    }

    /**
     * Same spacing vertically: with 4 rows, index 0 maps to 0.2 and index 3 to 0.8, measured
     * downward from the top padding.
     */
    @Override
    public float getPercentY(float percentY) {
         /*
        起始定位不是0，而是第一个网格起始位置，所以才需要(percentY + 1)
        结束定位不是1，而是最后一个网格结束位置，所以才需要(mRowCount + 1)
         */
        return (percentY + 1) / (mRowCount + 1);
    }
}
