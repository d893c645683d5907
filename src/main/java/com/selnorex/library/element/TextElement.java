/*
 * Chart element for a text label: the text, plus a gravity value, size, color and a bold flag;
 * bold is the only attribute that can change after construction.
 */
package com.selnorex.library.element;

/**
 * Text元素
 */
public class TextElement extends ChartElement {
    /**
     * 文本内容
     */
    private String mText;
    /**
     * 显示的文本大小
     */
    private int mSize;
    /**
     * 对齐方式
     */
    private int mGravity;
    /**
     * 颜色
     */
    private int mColor;
    /**
     * 是否是加粗字体,默认不是
     */
    private boolean mBold;

    /**
     * Defaults bold to false.
     */
    public TextElement(float x, float y, String text, int gravity, int size, int color) {
        this(x, y, text, gravity, size, color, false);
    }

    /**
     * 注意这里 x,y指的是percentX和percentY即百分比,范围是 0~1 之间
     * 实际的坐标由于转换器而定
     *
     * @param text    文本内容
     * @param gravity 显示的文本居中(居左,居右)方式
     * @param size    显示的文本大小
     */
    public TextElement(float x, float y, String text, int gravity, int size, int color, boolean bold) {
        // Note that gravity comes before size in the argument order, which differs from the field
        // order, so check the order when calling.
        super(x, y);
        this.mText = text;
        this.mGravity = gravity;
        this.mSize = size;
        this.mColor = color;
        this.mBold = bold;
    }

    public int getSize() {
        return mSize;
    }

    public int getColor() {
        return mColor;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public boolean isBold() {
        return mBold;
    }

    public void setBold(boolean bold) {
        this.mBold = bold;
    }
}
