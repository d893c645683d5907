/*
 * Draws each LineElement as a straight stroke from its mapped start point to its mapped end point,
 * with width and color set per element. An optional dash pattern stays on the paint for every
 * later line until it is changed.
 */
package com.selnorex.library.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.selnorex.library.animation.AnimProgress;
import com.selnorex.library.element.LineElement;

public class LineRender extends BaseRender<LineElement> {
    /**
     * Dashes are 20 pixels long with 10-pixel gaps, and the pattern begins with a phase of 1.
     */
    private PathEffect mDottedPathEffect = new DashPathEffect(new float[]{20, 10}, 1);
    private Paint mLinePaint;

    public LineRender() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 设置是否使用虚线
     *
     * @param dashed 设置为false则是实线
     */
    public void setDashLine(boolean dashed) {
        if (dashed) {
            mLinePaint.setPathEffect(mDottedPathEffect);
        } else {
            // A null path effect restores solid strokes.
            mLinePaint.setPathEffect(null);
        }
    }

    @Override
    protected void render(Canvas canvas, LineElement element, float realX, float realY, AnimProgress animProgress) {
        mLinePaint.setStrokeWidth(element.getWidth());
        mLinePaint.setColor(element.getColor());
        canvas.drawLine(realX, realY, getConvert().getLocationX(element.getEndX(), canvas.getWidth()),
                getConvert().getLocationY(element.getEndY(), canvas.getHeight()), mLinePaint);

    }
}
