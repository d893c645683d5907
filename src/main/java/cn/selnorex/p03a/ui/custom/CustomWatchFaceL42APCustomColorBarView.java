/*
 * Draws one round knob that the user drags horizontally and reports its position as a fraction of
 * the view width through the callback. The knob's radius and vertical center are half the view
 * height, set in onMeasure; its x starts at the sentinel -1 and is placed at the middle on the
 * first draw.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.server.util.LogUtil;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.UIUtil;

public class CustomWatchFaceL42APCustomColorBarView extends View {
    private Paint paint;
    private float viewHeight;
    private float viewWidth;
    private float circleY, circleX, radius;
    private cn.selnorex.p03a.interfaces.OnClickListener callBack;
    /**
     * Whether the current gesture started on the knob; only then do move events shift it.
     */
    private boolean isMove;

    public CustomWatchFaceL42APCustomColorBarView(Context context) {
        super(context);
        paint = new Paint();
        circleX = -1;
        isMove = false;
    }

    public CustomWatchFaceL42APCustomColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        circleX = -1;
        isMove = false;
    }

    public CustomWatchFaceL42APCustomColorBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        circleX = -1;
        isMove = false;
    }

    private void initPaint() {
        circleY = viewHeight / 2;
        radius = viewHeight / 2;
        paint.setColor(UIUtil.getColor(R.color.colorText));
        paint.setAntiAlias(true);
    }

    public void setCallBack(cn.selnorex.p03a.interfaces.OnClickListener callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative x means no position yet, so the knob is centered; once set, later draws keep
        // it.
        circleX = circleX < 0 ? viewWidth / 2 : circleX;
        canvas.drawCircle(circleX, circleY, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture while it runs on this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        float nowX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The grab zone is two radii either side of the knob center: with a height of 40,
                // radius 20, a knob at x 150 accepts downs from 110 to 190.
                isMove = (circleX - radius * 2) <= nowX && nowX <= (circleX + radius * 2) ? true : false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside 0..width are ignored, so the knob stays where it was rather than
                // snapping to an edge.
                if (isMove && 0 <= nowX && nowX <= viewWidth) {
                    circleX = nowX;
                    if (callBack != null) {
                        LogUtil.i("testsss", "百分比：" + circleX / viewWidth);
                        // The fraction is boxed as a Float in the first array slot; at x 150 on a
                        // 300-wide view it is 0.5.
                        callBack.onClick(new Object[]{circleX / viewWidth});
                    }
                    postInvalidate();
                }
                break;
        }
        return true;
    }
}
