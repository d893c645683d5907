/*
 * Draws a TextElement's string at its mapped point, taking size, color and bold from the element
 * and alignment from its gravity. Horizontal gravity sets the paint's text alignment around x.
 * Vertical gravity moves the baseline down by the measured text height. The paint and the bounds
 * rect are shared, so alignment persists from one element to the next.
 */
package com.selnorex.library.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;

import com.selnorex.library.animation.AnimProgress;
import com.selnorex.library.element.TextElement;
import com.selnorex.library.util.GravityUtil;

public class TextRender extends BaseRender<TextElement> {

    private TextPaint mTextPaint;
    private Rect mTextBound;

    public TextRender() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextBound = new Rect();
    }

    public void setTypeFace(Typeface typeface) {
        this.mTextPaint.setTypeface(typeface);
    }

    @Override
    protected void render(Canvas canvas, TextElement element, float realX, float realY, AnimProgress animProgress) {
        mTextPaint.setTextSize(element.getSize());
        mTextPaint.setColor(element.getColor());
        String text = element.getText();
        // Bounds are measured into the shared rect on each call; only their height is used, for
        // vertical placement.
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBound);
        mTextPaint.setFakeBoldText(element.isBold());
        checkHorizontalGravity(element.getGravity(), mTextPaint);
        int drawY = getOffset(element.getGravity(), mTextBound);
        canvas.drawText(text, realX, realY + drawY, mTextPaint);
    }

    /**
     * 设置横向的对齐方式
     */
    private void checkHorizontalGravity(int gravity, TextPaint paint) {
        // If none of these flags is present, the alignment left by the previous element stays in
        // effect; a new paint starts with LEFT alignment.
        if (GravityUtil.hasGravityFlag(gravity, Gravity.LEFT)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (GravityUtil.hasGravityFlag(gravity, Gravity.RIGHT)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (GravityUtil.hasGravityFlag(gravity, Gravity.CENTER_HORIZONTAL)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Returns how far to push the baseline below the anchor. BOTTOM or no vertical flag keeps the
     * baseline at y, TOP moves it down by the full bounds height so the text hangs below the
     * point, and CENTER_VERTICAL moves it by half. Example: bounds 30 high with CENTER_VERTICAL
     * give 15.
     */
    private int getOffset(int gravity, Rect textBounds) {
        if (GravityUtil.hasGravityFlag(gravity, Gravity.BOTTOM)) {
            return 0;
        } else if (GravityUtil.hasGravityFlag(gravity, Gravity.TOP)) {
            return textBounds.height();//y轴往左下角延伸
        } else if (GravityUtil.hasGravityFlag(gravity, Gravity.CENTER_VERTICAL)) {
            return textBounds.height() / 2;
        }
        return 0;
    }

}
