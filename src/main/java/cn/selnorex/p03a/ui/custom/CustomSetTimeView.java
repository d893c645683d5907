/*
 * Draws a circular dial for picking an hour or a minute and turns drags into a value for the
 * OnTimeCallBack. currentAngle, in degrees clockwise from the top as getAngle computes it, is
 * shared by drawing, touch handling and the callback: 30 degrees per hour in hour mode and 6 per
 * minute in minute mode. onMeasure must run before drawing because it sets the centre, radii and
 * paints from the view size. getPointByAngle writes into the shared numberCenterPoint, so each
 * caller uses that point right after computing it.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;

/**
 * 设置时间View
 */
public class CustomSetTimeView extends View {
    private String TAG = "SetAlarmView";
    private Paint bgPaint = new Paint(), numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG), pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointF numberCenterPoint = new PointF();
    private Drawable mAnchorDrawable;
    private float viewHeight, viewWidth;
    /**
     * 90 degrees is what getAngle returns for a touch straight right of the centre.
     */
    private float currentAngle = 90;
    private float centerNumberDistance;//数字到中心点的距离
    private float centerX, centerY;
    private float iconRadius;
    private float iconPadding;
    private float centerCircleRadius;
    private boolean isHourType = true;
    private OnTimeCallBack callBack;

    public CustomSetTimeView(Context context) {
        super(context, null);
        initBitmap();
    }

    public CustomSetTimeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initBitmap();
    }

    public CustomSetTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmap();
    }

    public void setTimeCallBack(OnTimeCallBack callBack) {
        this.callBack = callBack;
    }

    private void initBitmap() {
        if (mAnchorDrawable == null) {
            mAnchorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_clock_anchor);
        }
    }

    /**
     * Sizes depend on viewWidth, so the paints are set up from onMeasure.
     */
    private void initPaint() {
        bgPaint.setColor(getResources().getColor(R.color.colorBackgroundDeep));
        numberPaint = new Paint();
        numberPaint.setTextSize(viewWidth / 20);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(getResources().getColor(R.color.colorText));
        numberPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        pointerPaint = new Paint();
        pointerPaint.setColor(getResources().getColor(R.color.colorSetTimePointBackground));
        pointerPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
    }

    /**
     * 设置模式和数值
     *
     * @param isHourType true为时模式 false为分钟模式
     * @param value      时或分钟的值
     */
    public void setTypeAndValue(boolean isHourType, int value) {
        this.isHourType = isHourType;
        if (isHourType) {
            // Example: hour 3 gives 90 and minute 45 gives 270; hour 12 gives 360, which
            // returnTime maps back to 12.
            currentAngle = 30 * value;
        } else {
            currentAngle = 6 * value;
        }

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        canvas.drawCircle(centerX, centerY, viewWidth / 2, bgPaint);
        // 绘制中心
        canvas.drawCircle(centerX, centerY, centerCircleRadius, pointerPaint);
        // 绘制当前指针
        getPointByAngle(currentAngle);
        // The anchor below reuses this tip point before the label loop overwrites
        // numberCenterPoint.
        canvas.drawLine(centerX, centerY, numberCenterPoint.x, numberCenterPoint.y, pointerPaint);

        // 绘制锚点图标
        int l = (int) (numberCenterPoint.x - iconRadius + iconPadding);
        int t = (int) (numberCenterPoint.y - iconRadius + iconPadding);
        int r = (int) (numberCenterPoint.x + iconRadius - iconPadding);
        int b = (int) (numberCenterPoint.y + iconRadius - iconPadding);
        mAnchorDrawable.setBounds(l, t, r, b);
        mAnchorDrawable.draw(canvas);


        if (isHourType) {
            // Hour labels 1 to 12 go at 30 to 360 degrees, so 12 lands where 0 is.
            int angle = 30;// 角度
            // 画时钟index数字
            for (int i = 1; i <= 12; i++) {
                getPointByAngle(angle);
                canvas.drawText(String.valueOf(i), numberCenterPoint.x,
                        UIUtil.getCenterBaseLine(numberPaint, numberCenterPoint.y), numberPaint);
                angle += 30;
            }
        } else {
            // Minute labels 00 to 55 go every 30 degrees from 0; the dot is drawn only when
            // currentAngle is off every label, e.g. 96 degrees (minute 16) shows a dot while 90
            // shows none.
            int tempAngle = 0, tempNumAngle;
            boolean drawPoint = true;
            for (int i = 1; i <= 12; i++) {
                tempNumAngle = tempAngle % 360;
                if (tempNumAngle == currentAngle % 360) {
                    drawPoint = false;
                }
                getPointByAngle(tempAngle);
                canvas.drawText(addZero(5 * (i - 1)), numberCenterPoint.x,
                        UIUtil.getCenterBaseLine(numberPaint, numberCenterPoint.y), numberPaint);
                tempAngle += 30;
            }

            // 当时钟索引数字和当前指针角度不重合时，画当前时钟圆点
            if (drawPoint) {
                getPointByAngle(currentAngle);
                canvas.drawCircle(numberCenterPoint.x, numberCenterPoint.y, centerCircleRadius, numberPaint);
            }
        }
    }

    /**
     * 根据角度获取圆点
     *
     * @param angle 角度
     */
    private void getPointByAngle(float angle) {
        // Places numberCenterPoint at centerNumberDistance from the centre, in the direction
        // UIUtil gives for angle + 270.
        float x = (float) (centerNumberDistance * Math.sin(UIUtil.arcAngleToBitmapAngle(angle + 270) * Math.PI / 180)) + centerX;
        float y = (float) (centerNumberDistance * Math.cos(UIUtil.arcAngleToBitmapAngle(angle + 270) * Math.PI / 180)) + centerY;
        numberCenterPoint.set(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        this.centerCircleRadius = viewWidth / 100f;

        // Labels sit 0.425 of the width from the centre, leaving iconRadius at 0.075 of the width
        // so the anchor reaches the background's edge; width 400 gives 170 and 30.
        this.centerNumberDistance = 17 * viewWidth / 40;

        this.iconRadius = viewWidth / 2 - centerNumberDistance;
        this.iconPadding = viewWidth / 50;

        initPaint();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only move and up change the angle; returning true keeps the gesture coming to this view.
        // While dragging the raw angle is reported and rounded in returnTime.
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentAngle = getAngle(x, y, centerX, centerY);
                returnTime();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                currentAngle = getAngle(x, y, centerX, centerY);
                currentAngle %= 360;

                // rang is half a tick: ticks are 6 degrees apart for minutes and 30 for hours.
                int rang = 3;
                if (isHourType) {
                    rang = 15;
                }

                // 吸附到最近的刻度
                for (float minuteIndex = 0; minuteIndex <= 360; minuteIndex = minuteIndex + 2 * rang) {
                    if (Math.abs(currentAngle - minuteIndex) <= rang) {
                        currentAngle = minuteIndex;
                        break;
                    }
                }

                returnTime();
                postInvalidate();
                break;
        }
        return true;
    }

    private float getAngle(float x, float y, float centerX, float centerY) {

        // Flipping y gives a y-up frame, so atan yields the usual counterclockwise angle from the
        // positive x axis.
        float xInFourQuadrant = x - centerX,
                yInFourQuadrant = -(y - centerY);

        double tempAngle;

        // atan alone spans -90 to 90; a negative x adds 180 and a point below the axis on the
        // right adds 360, giving 0 to 360.
        tempAngle = Math.atan(yInFourQuadrant / xInFourQuadrant) / Math.PI * 180;

        if (xInFourQuadrant < 0) {
            tempAngle = tempAngle + 180;
        } else if (yInFourQuadrant < 0) {
            tempAngle = 360 + tempAngle;
        }

        // Converts counterclockwise-from-east into clockwise-from-top: straight right gives (360 -
        // 0 + 90) % 360 = 90, straight up has atan of +infinity = 90 and ends at 0, straight left
        // ends at 270.
        return (float) (360 - tempAngle + 90) % 360;
    }

    /**
     * 回调时间
     */
    private void returnTime() {
        if (callBack == null)
            return;

        if (isHourType) {
            // Angles below 15 round to hour 0, reported as 12; e.g. 10 degrees gives round(0.33) =
            // 0, then 12.
            int hour = Math.round(currentAngle / 30);
            if (hour == 0) {
                hour = 12;
            }
            callBack.time(isHourType, hour);
        } else {
            // Angles from 357 up round to 60, reported as minute 0.
            int minute = Math.round(currentAngle / 6);
            if (minute == 60) {
                minute = 0;
            }
            callBack.time(isHourType, minute);
        }
    }


    private String addZero(int value) {
        // Pads single digits, so 5 becomes "05" and 0 becomes "00".
        return (value < 10 ? "0" : "") + value;
    }

    public interface OnTimeCallBack {
        void time(boolean isHourType, int num);
    }
}
