/*
 * Draws a round handle that orbits the view's centre and lets the user drag it around. Each move
 * event turns the finger's change in angle around the centre into a new handle angle and a
 * clockwise or counter-clockwise callback, and lifting the finger sends stop. onMeasure sets the
 * sizes from the view's width and height, currentAngle holds the angle, and onDraw places the
 * handle from that angle on every frame.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.UIUtil;

public class CustomManualCalibrationRegulator extends View {
    /**
     * icon point
     */
    private PointF iconCenterPoint = new PointF();
    /**
     * icon circle center x
     */
    private float centerX;
    /**
     * icon circle center y
     */
    private float centerY;
    /**
     * icon's move  distance
     */
    private float centerNumberDistance;
    /**
     * icon radius
     */
    private float iconRadius;
    /**
     * Width of the handle's outer ring, 1% of the view width.
     */
    private float iconPadding;
    /**
     * current angle
     */
    private float currentAngle = 90f;
    /**
     * icon circle bg
     */
    private Paint iconPaint = new Paint();
    private RotateCallBack callBack;
    private float lastX;
    private float lastY;

    public interface RotateCallBack {
        void clockwise();

        void counterClockwise();

        void stop();
    }

    public CustomManualCalibrationRegulator(Context context) {
        super(context, null);
    }

    public CustomManualCalibrationRegulator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomManualCalibrationRegulator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRotateCallBack(RotateCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        float viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        // All sizes scale with the width: a 660 px wide view gives a 170 px orbit, a 49.5 px
        // radius and a 6.6 px ring.
        centerNumberDistance = viewWidth * 17f / 66f;
        iconRadius = viewWidth * 3f / 40f;
        iconPadding = viewWidth / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPointByAngle(currentAngle);
        iconPaint.setColor(getResources().getColor(R.color.colorManualCalibrationBackgroundBigCircle));
        canvas.drawCircle(iconCenterPoint.x, iconCenterPoint.y, iconRadius, iconPaint);
        iconPaint.setColor(getResources().getColor(R.color.colorManualCalibrationBackgroundSmallCircle));
        // The inner circle is smaller by iconPadding, so the first circle shows only as a ring.
        canvas.drawCircle(iconCenterPoint.x, iconCenterPoint.y, iconRadius - iconPadding, iconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // stop is sent on every release, even if the finger never moved.
                if (callBack != null) {
                    callBack.stop();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float currentX = event.getX();
                float currentY = event.getY();
                // Angle swept between the previous and current touch points as seen from the view
                // centre, computed by UIUtil.
                float delta = UIUtil.calculateTwoPointAngle(lastX, lastY, currentX, currentY, centerX, centerY);
                // Folds the step into -90..90 by adding or subtracting 180, so a reading of 170
                // becomes -10 and -120 becomes 60.
                if (delta > 90f) {
                    delta -= 180f;
                }
                if (delta < -90f) {
                    delta += 180f;
                }
                currentAngle += delta;
                // Keeps the angle within 0..360: 358 plus a step of 5 gives 363, stored as 3.
                currentAngle = currentAngle < 0 ? currentAngle + 360f : currentAngle;
                currentAngle = currentAngle > 360f ? currentAngle - 360f : currentAngle;
                // The previous point is updated on each event, so each delta is the step since the
                // last move, not since touch down.
                lastX = currentX;
                lastY = currentY;
                doCallBack(delta);
                postInvalidate();
            }
        }
        // Consuming every event keeps MOVE and UP events arriving after DOWN.
        return true;
    }

    /**
     * Rotations of 0.2 degrees or less are ignored.
     */
    private void doCallBack(float delta) {
        if (callBack == null) {
            return;
        }
        if (Math.abs(delta) <= 0.2f) {
            return;
        }
        // Negative steps report counter-clockwise and positive steps clockwise, with one call per
        // qualifying move event.
        if (delta < 0) {
            callBack.counterClockwise();
        } else {
            callBack.clockwise();
        }
    }


    /**
     * 根据角度获取圆上的坐标
     */
    private void getPointByAngle(float angle) {
        // The handle sits centerNumberDistance from the centre; the angle is offset by 270 and
        // converted by UIUtil.arcAngleToBitmapAngle, then its sine gives the x offset and its
        // cosine the y offset.
        float x = (float) (centerNumberDistance * Math.sin(UIUtil.arcAngleToBitmapAngle(angle + 270f) * Math.PI / 180f)) + this.centerX;
        float y = (float) (centerNumberDistance * Math.cos(UIUtil.arcAngleToBitmapAngle(angle + 270f) * Math.PI / 180f)) + this.centerY;
        iconCenterPoint.set(x, y);
    }
}
