/*
 * Draws each HistogramElement as one thick, round-capped line from its mapped start point to its
 * end point. The end point is mapped through the same converter. An optional drop shadow is
 * shifted upward by the element's shadow value.
 */
package com.selnorex.library.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selnorex.library.animation.AnimProgress;
import com.selnorex.library.element.HistogramElement;

public class HistogramRender extends BaseRender<HistogramElement> {

    private Paint mHistogramPaint;


    public HistogramRender() {
        mHistogramPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHistogramPaint.setStyle(Paint.Style.STROKE);
        mHistogramPaint.setStrokeJoin(Paint.Join.ROUND);
        mHistogramPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void render(Canvas canvas, HistogramElement element, float realX, float realY, AnimProgress animProgress) {
        checkShadow(element.getShadow(), element.getWidth(), mHistogramPaint);
        mHistogramPaint.setStrokeWidth(element.getWidth());
        drawHistogram(canvas, realX, realY, getConvert().getLocationX(element.getEndX(), canvas.getWidth()),
                getConvert().getLocationY(element.getEndY(), canvas.getHeight()), element.getColor(), mHistogramPaint);
    }

    private void checkShadow(int shadow, int width, Paint paint) {
        if (shadow != 0) {
            // The blur radius is half the bar width and dy is negated, so a positive shadow moves
            // it upward. Example: width 20 and shadow 4 give a blur of 10, shifted 4 pixels up.
            paint.setShadowLayer(width / 2f, 0, -shadow, 0x33330000);
        } else {
            // A zero radius removes any shadow a previous element left on the shared paint.
            paint.setShadowLayer(0, 0, 0, 0);
        }
    }

    private void drawHistogram(Canvas canvas, float startX, float startY, float endX, float endY, int color, Paint histogramPaint) {
        histogramPaint.setColor(color);
        canvas.drawLine(startX, startY, endX, endY, histogramPaint);
    }
}
