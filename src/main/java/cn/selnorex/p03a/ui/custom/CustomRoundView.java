/*
 * Draws a filled circle in a color set through setData, sized from the measured width.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画的是实心圆形
 */

public class CustomRoundView extends View {

    /**
     * Default Paint until setData gives it a color; the style stays at fill.
     */
    private Paint paint = new Paint();
    private float viewWidth;

    public CustomRoundView(Context context) {
        super(context);
    }

    public CustomRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置数据
     * @param color 颜色
     */
    public void setData(int color){
        this.paint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center and radius both come from the width, so the circle touches the left and top edges
        // and ignores the height.
        canvas.drawCircle(viewWidth/2, viewWidth/2, viewWidth/2, paint);// 小圆圈
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

}
