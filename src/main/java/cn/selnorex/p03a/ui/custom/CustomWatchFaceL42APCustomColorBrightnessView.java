/*
 * Draws a horizontal bar shading from black to a chosen color, with a round knob the user drags
 * along it. The knob position is reported together with that color through the callback. setColor
 * replaces the bright end of the gradient. onMeasure sets bar and knob geometry from the view
 * height and clears the gradient so the next draw rebuilds it for the new width. The knob starts
 * at the right end, where the chosen color is full.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.server.util.LogUtil;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.UIUtil;

public class CustomWatchFaceL42APCustomColorBrightnessView extends View {
    private Paint barPaint, bollPaint;
    private float viewHeight;
    private float viewWidth;
    private float circleY, circleX, radius;
    private cn.selnorex.p03a.interfaces.OnClickListener callBack;
    private boolean isMove;
    private float barHeight;
    private LinearGradient linearGradient;
    /**
     * Two stops at positions 0 and 1: index 0 stays black, index 1 is the color swapped in by
     * setColor and also sent with each move.
     */
    private int[] colorArray = new int[]{UIUtil.getColor(R.color.colorBlack), UIUtil.getColor(R.color.colorL42APCustomColorBar1)};
    private float[] positionsArray = new float[]{0f, 1f};

    public CustomWatchFaceL42APCustomColorBrightnessView(Context context) {
        super(context);
        barPaint = new Paint();
        bollPaint = new Paint();
        circleX = -1;
        isMove = false;
    }

    public CustomWatchFaceL42APCustomColorBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        barPaint = new Paint();
        bollPaint = new Paint();
        circleX = -1;
        isMove = false;
    }

    public CustomWatchFaceL42APCustomColorBrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint = new Paint();
        bollPaint = new Paint();
        circleX = -1;
        isMove = false;
    }

    private void initPaint() {
        circleY = viewHeight / 2;
        radius = viewHeight / 2;
        bollPaint.setColor(UIUtil.getColor(R.color.colorText));
        bollPaint.setAntiAlias(true);
    }

    public void setCallBack(cn.selnorex.p03a.interfaces.OnClickListener callBack) {
        this.callBack = callBack;
    }

    public void setColor(int color) {
        // Only the end color changes; the knob position, and so the reported fraction, stays as it
        // was.
        colorArray[1] = color;
        // The gradient spans the width known at this moment; onMeasure drops it so onDraw rebuilds it.
        linearGradient = new LinearGradient(0, 0, viewWidth, 0, colorArray, positionsArray, Shader.TileMode.CLAMP);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built lazily here because viewWidth is only known after measure.
        if (linearGradient == null) {
            linearGradient = new LinearGradient(0, 0, viewWidth, 0, colorArray, positionsArray, Shader.TileMode.CLAMP);
        }
        barPaint.setShader(linearGradient);
        // The bar is an eighth of the height, centered vertically; with a height of 48 it runs
        // from y 21 to 27 while the knob spans the full height.
        canvas.drawRect(0f, viewHeight / 2 - barHeight / 2, viewWidth, viewHeight / 2 + barHeight / 2, barPaint);
        // A negative x means no position yet, so the knob is placed at the right edge, the
        // full-color end.
        circleX = circleX < 0 ? viewWidth : circleX;
        canvas.drawCircle(circleX, circleY, radius, bollPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        barHeight = viewHeight / 8f;
        linearGradient = null;
        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        float nowX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float min = (circleX - radius * 2);
                float max = (circleX + radius * 2);
                LogUtil.i("testsss", "min : " + min + " max : " + max + " w : " + this.viewWidth + " nowX : " + nowX + " circleX : " + circleX);
                // A drag starts only within two radii of the knob center: with radius 24, a knob
                // at 300 accepts downs from 252 to 348.
                isMove = min <= nowX && nowX <= max ? true : false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Out-of-range moves are dropped rather than clamped to the bar's ends.
                if (isMove && 0 <= nowX && nowX <= viewWidth) {
                    circleX = nowX;
                    if (callBack != null) {
                        // Sends the fraction as a Float and the current end color as an Integer; x
                        // 150 on a 300-wide bar gives 0.5.
                        callBack.onClick(new Object[]{circleX / viewWidth, colorArray[1]});
                    }
                    postInvalidate();
                }
                break;
        }
        return true;
    }
}
