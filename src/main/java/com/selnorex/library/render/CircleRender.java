/*
 * Draws a CircleElement as a filled disc or a stroked ring arc whose sweep equals the element's
 * angle. The arc starts at the rotation set by setRotate, default -90, so with Android's clockwise
 * angles it begins at the top. For a stroked element with a shadow, a short blurred gradient arc
 * is drawn just past the arc's end. Everything inside the ring and outside its outer edge is then
 * cleared, so the shadow stays within the ring's band. Paints, paths and the oval are instance
 * state reused on every call.
 */
package com.selnorex.library.render;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.selnorex.library.animation.AnimProgress;
import com.selnorex.library.element.CircleElement;

public class CircleRender extends BaseRender<CircleElement> {
    private Path mInsideClipPath = new Path();//用于清除圆环内侧
    private Path mOutsideClipPath = new Path();//用于清除圆环外侧多出来的地带
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mShadowPaint;
    private Paint mClearPaint;


    /**
     * rotate是控制一开始进度条从哪里开始，默认-90度
     */
    private int mRotate;
    private RectF mOvalRectF;

    public CircleRender() {
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        // Centered on the ring origin, the shadow runs from 20% black at angle 0 to transparent at
        // 36 degrees. Because drawProgress first rotates the canvas to the arc's end, the dark
        // part starts exactly where the progress stops.
        SweepGradient sweepGradient = new SweepGradient(0, 0, new int[]{
                Color.argb((int) (0.2f * 255),0,0,0), Color.argb(0x00, 0x00, 0x00, 0x00), Color.argb(0x00, 0x00, 0x00, 0x00)
        }, new float[]{0f, 0.1f, 1f});//first 2 is show deg, last is hide deg
        // Copies the round stroke settings of the circle paint before the shader and blur are
        // added, so later style changes to the circle paint do not affect it.
        mShadowPaint = new Paint(mCirclePaint);
        mShadowPaint.setShader(sweepGradient);
        mShadowPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode erases the pixels under any path drawn with it; it is used to trim the
        // blurred shadow.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mOvalRectF = new RectF();
        mRotate = -90;
    }

    public void setRotate(int rotate) {
        this.mRotate = rotate;
    }

    /**
     * Rebuilds both clip paths for the current size. One is a circle at the inner stroke edge. The
     * other is a square 20 pixels beyond the outer edge, with the outer circle wound the opposite
     * way, so under the default winding rule only the band between square and circle is filled.
     * Example: radius 100 and stroke 20 give an inner radius of 90, an outer radius of 110 and a
     * square from -130 to 130.
     */
    private void setShadow(int radius, int strokeWidth) {
        mInsideClipPath = new Path();
        mInsideClipPath.addCircle(0, 0, radius - strokeWidth / 2f, Path.Direction.CCW);
        float sum = radius + strokeWidth / 2f;
        float addition = 20;//阴影要偏移出主路径，做进度条阴影用
        mOutsideClipPath = new Path();
        mOutsideClipPath.addRect(-sum - addition, -sum - addition, sum + addition, sum + addition, Path.Direction.CCW);//addition是要超出去的
        mOutsideClipPath.addCircle(0, 0, sum, Path.Direction.CW);
    }

    @Override
    protected void render(Canvas canvas, CircleElement element, float realX, float realY, AnimProgress animProgress) {
        canvas.save();
        canvas.translate(realX, realY);
        int radius = element.getRadius();
        int strokeWidth = element.getWidth();
        int color = element.getColor();
        float progress = element.getAngle();
        // Only stroked rings get a shadow; a filled disc ignores the shadow flag.
        boolean hasShadow = element.hasShadow() && !element.isFill();
        mOvalRectF.set(-radius, -radius, radius, radius);
        // The style must be set on every call because the paint is shared, and a previous filled
        // element would leave FILL in place.
        if (element.isFill()) {
            mCirclePaint.setStyle(Paint.Style.FILL);
        } else {
            mCirclePaint.setStyle(Paint.Style.STROKE);
            mCirclePaint.setStrokeWidth(strokeWidth);
            mShadowPaint.setStrokeWidth(strokeWidth);
        }

        //画圆圈进度
        drawProgress(canvas, mOvalRectF, progress, color, hasShadow, mCirclePaint);

        //画内部清掉
        if (hasShadow) {
            // Clearing runs after the arc so it removes the blur spilling inside and outside the
            // ring; it also erases anything drawn earlier on the canvas in those areas.
            setShadow(radius, strokeWidth);
            canvas.drawPath(mInsideClipPath, mClearPaint);
            canvas.drawPath(mOutsideClipPath, mClearPaint);
        }
        canvas.restore();
    }

    /**
     * 用canvas旋转
     *
     * @param canvas
     * @param oval
     * @param progress
     * @param color
     * @param hasShadow
     * @param progressPaint
     */
    private void drawProgress(Canvas canvas, RectF oval, float progress, int color, boolean hasShadow, Paint progressPaint) {
        // A zero or negative angle draws nothing, not even the shadow.
        if (progress <= 0) {
            return;
        }
        canvas.save();
        canvas.rotate(mRotate);
        if (hasShadow) {
            canvas.save();
            // Rotating by the sweep puts angle 0 at the arc's end, so the 1.5-degree shadow arc
            // sits just after the progress. For example, progress 90 with the default rotation
            // places it at the 3 o'clock position.
            canvas.rotate(progress);
            canvas.drawArc(oval, 0, 1.5f, false, mShadowPaint);
            canvas.restore();
        }
        progressPaint.setColor(color);
        // useCenter is false, so a filled element with a partial angle fills only the region
        // between the arc and its chord, not a pie slice.
        canvas.drawArc(oval, 0, progress, false, mCirclePaint);
        canvas.restore();
    }


}
