/*
 * Draws a round bedtime dial and lets the user drag its bed and wake icons around it. Both times
 * are stored as angles from 0 to 720, where one unit is two minutes, so one dial turn of 360 units
 * is twelve hours and the two halves of the range keep the two halves of the day apart. onMeasure
 * sizes the ring and builds the paints, and onDraw paints the gray arc, the icons and the gap in
 * hours and minutes. onTouchEvent moves one or both angles, and on release returnTime turns the
 * angles back into hours and minutes for OnTimeCallBack.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.server.util.LogUtil;

/**
 * Simultaneous movement
 */

public class CustomPresetSleepView1 extends View {

    /**
     * Serves as the icon hit tolerance in checkWhichIcon and as a factor elsewhere: degree * 15 is
     * the 90 shift that puts unit 0 at twelve o'clock, degree * 8 * 15 is 720 and degree * 30 is
     * 180.
     */
    private final int degree = 6;

    private String TAG = "CustomPresetSleepView";
    private RectF iconRectF = new RectF();


    /**
     * At two minutes per unit, the start value 210 is 420 minutes, 07:00, and bedAngle's 330 is
     * 660 minutes, 11:00.
     */
    private float wakeAngle = 210;
    private float bedAngle = 330;

    /**
     * Radius of the middle of the gray ring, where the icon centers are placed.
     */
    private float iconCenterPointRadius;

    private Bitmap bedBitmap;
    private Bitmap wakeBitmap;
    private Paint bgPaint;
    private Paint timeTextPaint;
    private Paint hourMinuteTextPaint;
    private float viewHeight;
    private float viewWidth;
    /**
     * Previous touch point, used as the start of each move step in onTouchEvent.
     */
    private float lastY;
    private float lastX;

    /**
     * Set on ACTION_DOWN when the press lands on the bed or wake icon, and cleared on ACTION_UP;
     * if both match, wake takes precedence during moves.
     */
    private boolean isClickBed;
    private boolean isClickWake;

    /**
     * Inner and outer radius of the band that accepts a press, viewWidth / 2 - padding up to
     * viewWidth / 2.
     */
    private float smallCircleRadius;
    private float bigCircleRadius;
    /**
     * Ring thickness, viewHeight / 8.9, which is also the diameter of the circle cleared under
     * each icon.
     */
    private float padding;

    private OnTimeCallBack callBack;
    /**
     * Cached gap of wakeAngle minus bedAngle in whole units, where 0 means recompute in the next
     * drawText. Moving one icon or calling setTime resets it, while moving both together keeps it
     * because the gap stays the same.
     */
    private int lastAngleInterval;
    private boolean isAllowMove = true;
    /**
     * CLEAR mode, used to punch holes in the gray ring under the icons.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private float centerX;
    private float centerY;
    private RectF grayArcRectF;

    /**
     * Every constructor loads the bitmaps; the paints wait for onMeasure because their sizes come
     * from the measured size.
     */
    public CustomPresetSleepView1(Context context) {
        super(context,null);
        initBitmap();
    }

    public CustomPresetSleepView1(Context context, AttributeSet attrs) {
        super(context,attrs,0);
        initBitmap();
    }

    public CustomPresetSleepView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initBitmap();
    }

    public void setTimeCallBack(OnTimeCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Reads both icons from mipmap resources as bitmaps, loading each one only while its field is
     * still null.
     */
    private void initBitmap() {
        if(bedBitmap == null){
            bedBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.sleep_bed)).getBitmap();
        }
        if(wakeBitmap == null){
            wakeBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.sleep_wake)).getBitmap();
        }

    }

    /**
     * Derives every size from the measured width and height, so it runs on each onMeasure; the
     * radii use viewWidth only, which assumes a square view.
     */
    private void initPaint() {
        iconCenterPointRadius = viewWidth / 2 - (padding / 2);
        smallCircleRadius = viewWidth / 2 - padding;
        bigCircleRadius = viewWidth / 2;
        // The rect is inset by padding / 2 - 1, and a stroke of padding + 2 is centered on it, so
        // the ring spans from smallCircleRadius out to about 2 px past viewWidth / 2, the same
        // band onTouchEvent accepts.
        grayArcRectF = new RectF(padding / 2 - 1, padding / 2 - 1, viewWidth - padding / 2 + 1, viewHeight - padding / 2 + 1);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.colorBedTimeClockBg));
        bgPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(padding + 2);
        bgPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        timeTextPaint = new Paint();
        // Numbers are a thirteenth of the width and the h and m labels a twentieth.
        timeTextPaint.setTextSize(viewWidth / 13);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextAlign(Paint.Align.CENTER);
        timeTextPaint.setColor(getResources().getColor(R.color.colorText));
        timeTextPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        hourMinuteTextPaint = new Paint();
        hourMinuteTextPaint.setTextSize(viewWidth / 20);
        hourMinuteTextPaint.setAntiAlias(true);
        hourMinuteTextPaint.setTextAlign(Paint.Align.CENTER);
        hourMinuteTextPaint.setColor(getResources().getColor(R.color.colorBedTimeClockBg));
        hourMinuteTextPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
    }

    /**
     * Converts clock times to angle units at half a unit per minute, so 23:30 is 1410 minutes and
     * becomes 705. Clearing lastAngleInterval makes drawText recompute the gap.
     */
    public void setTime(int bedHour, int bedMinute, int wakeHour, int wakeMinute) {
        bedAngle = (float) (bedHour * 60 + bedMinute) * 0.5f;
        wakeAngle = (float) (wakeHour * 60 + wakeMinute) * 0.5f;
        lastAngleInterval = 0;
        postInvalidate();
    }

    /**
     * When false, onTouchEvent still consumes events but changes nothing.
     */
    public void setIsAllowMove(boolean allowMove) {
        isAllowMove = allowMove;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Radii and text sizes follow the width, while padding and the arc rect use the height.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        padding = viewHeight / 8.9f;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw gray progress and bed icon and wake icon
        drawGrayProgressAndIcon(canvas);
        //draw time
        drawText(canvas);
    }

    /**
     * Writes the gap from bed to wake around the center, from left to right as hour number, h
     * label, minute number and m label.
     */
    private void drawText(Canvas canvas) {
        // 获取bed和wake之间的角度差
        if(lastAngleInterval == 0){
            // Gap in whole units: bed 22:00 is 660 and wake 06:00 is 180, giving -480.
            lastAngleInterval = FormatUtil.getRoundDownValue(wakeAngle, 0).intValue() - FormatUtil.getRoundDownValue(bedAngle, 0).intValue();
        }
        // 角度小于0 就是从0到720，要加720,刚好现在的角度1度表示实际的2分钟
        //转换成分钟，刚好角度1度等于2分钟
        int timeInterval = (lastAngleInterval < 0 ? lastAngleInterval + 360 * 2 : lastAngleInterval) * 2;
        // In that example -480 + 720 = 240 units, and times 2 that is 480 minutes, so hour 8 and
        // minute 0.
        int hour = timeInterval / 60;
        int minute = timeInterval % 60;

        String hourString = hour + "";
        String minuteString = FormatUtil.addZero(minute);

        // 没有差48小时的刚好
        if (hourString.equals("0") && minuteString.equals("00")){
            // Equal bed and wake angles give a gap of 0, which is shown as 24 hours rather than 0.
            hourString = "24";
        }

        // The label strings carry spaces so that their measured widths include the gaps between
        // number and label.
        String hString = "  " + UIUtil.getString(R.string.s_sleep_h) + " ";
        String mString = " " + UIUtil.getString(R.string.s_m);

        float widthText = UIUtil.getTextWidth(hString, hourMinuteTextPaint);
        float widthBigM = UIUtil.getTextWidth(mString, hourMinuteTextPaint);
        float widthNumberH = UIUtil.getTextWidth(hourString, timeTextPaint);
        float widthNumberM = UIUtil.getTextWidth(minuteString, timeTextPaint);

        canvas.drawText(hString, centerX - widthText / 2, UIUtil.getCenterBaseLine(hourMinuteTextPaint, centerY + viewWidth / 100), hourMinuteTextPaint);
        // The hour number's right edge lies viewWidth / 50 left of the h label's center, and the
        // label itself ends at centerX. The minute number starts at centerX and the m label
        // follows it, with both labels dropped by viewWidth / 100.
        canvas.drawText(hourString, centerX - widthText / 2 - widthNumberH / 2 - viewWidth / 50, UIUtil.getCenterBaseLine(timeTextPaint, centerY), timeTextPaint);
        canvas.drawText(minuteString, centerX + widthNumberM / 2, UIUtil.getCenterBaseLine(timeTextPaint, centerY), timeTextPaint);
        canvas.drawText(mString, centerX + widthNumberM + widthBigM / 2, UIUtil.getCenterBaseLine(hourMinuteTextPaint, centerY + viewWidth / 100), hourMinuteTextPaint);
    }


    /**
     * Paints the gray arc from wake clockwise to bed, erases the ring under both icons, then draws
     * the two icons on top.
     */
    private void drawGrayProgressAndIcon(Canvas canvas) {

        // Uses an offscreen layer so the CLEAR circles below erase only the ring drawn in this
        // layer; restoreToCount composites the layer back.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, bgPaint, Canvas.ALL_SAVE_FLAG);

        // 当前wake和bed所在的角度
        float wakeCurrentDegree = (FormatUtil.getRoundDownValue(wakeAngle, 0).intValue() - degree * 15) % 360;
        // Subtracting 90 turns unit 0 into twelve o'clock for drawArc, whose 0 is three o'clock.
        // Java's % keeps the sign, so angles under 90 become negative, for example 30 gives -60.
        float bedCurrentDegree = (FormatUtil.getRoundDownValue(bedAngle, 0).intValue() - degree * 15) % 360;

        // 计算需要偏转的角度
        float moveDegree = wakeCurrentDegree - bedCurrentDegree;

        // This finds the clockwise sweep from wake to bed: with wake 06:00 at 90 and bed 22:00 at
        // 210, the difference -120 gives a sweep of 120. A positive difference is measured the
        // other way round, and a negative result from mixed signs gets another 360.
        if (moveDegree > 0) {
            moveDegree = 360 - wakeCurrentDegree + bedCurrentDegree;
        }else {
            moveDegree = Math.abs(moveDegree);
        }
        if (moveDegree < 0) {
            moveDegree += 360;
        }
        LogUtil.i(TAG, "-----开始角度" + wakeCurrentDegree + " 偏转角度" + moveDegree + " " + moveDegree % 360);

        // A sweep of one unit or less draws nothing.
        if (Math.abs(moveDegree) > 1){
            // 绘制灰色的圆弧
            canvas.drawArc(grayArcRectF, wakeCurrentDegree, Math.round(moveDegree % 360), false, bgPaint);
        }else {
            // 绘制灰色的圆弧
            canvas.drawArc(grayArcRectF, 0, 0, false, bgPaint);
        }

        // Icon centers lie on iconCenterPointRadius, the middle of the ring. The angle goes
        // through UIUtil.arcAngleToBitmapAngle, then the sine gives x and the cosine gives y.
        float bedX = (float) (iconCenterPointRadius * Math.sin(Math.PI * UIUtil.arcAngleToBitmapAngle(bedCurrentDegree) / 180)) + centerX;
        float bedY = (float) (iconCenterPointRadius * Math.cos(Math.PI * UIUtil.arcAngleToBitmapAngle(bedCurrentDegree) / 180)) + centerY;

        float wakeX = (float) (iconCenterPointRadius * Math.sin(Math.PI * UIUtil.arcAngleToBitmapAngle(wakeCurrentDegree) / 180)) + centerX;
        float wakeY = (float) (iconCenterPointRadius * Math.cos(Math.PI * UIUtil.arcAngleToBitmapAngle(wakeCurrentDegree) / 180)) + centerY;

        // 去除bed和wake的灰色背景，使后面的背景色显示
        bgPaint.setStyle(Paint.Style.FILL);
        // Filled CLEAR circles of diameter padding cut the ring under each icon. The style and
        // mode are put back afterwards because bgPaint strokes the arc again on the next frame.
        bgPaint.setXfermode(xfermode);
        canvas.drawCircle(bedX, bedY, padding / 2, bgPaint);
        canvas.drawCircle(wakeX, wakeY, padding / 2, bgPaint);
        bgPaint.setXfermode(null);
        bgPaint.setStyle(Paint.Style.STROKE);
        canvas.restoreToCount(saveCount);

        // 绘制bed
        canvas.drawBitmap(bedBitmap, bedX - bedBitmap.getWidth() / 2, bedY - bedBitmap.getHeight() / 2, null);

        // 绘制wake
        canvas.drawBitmap(wakeBitmap, wakeX - wakeBitmap.getWidth() / 2, wakeY - wakeBitmap.getHeight() / 2, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the view keeps receiving the moves and the release of a
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isAllowMove){
                    lastX = event.getX();
                    lastY = event.getY();
                    // judge if has moved in the circle
                    float value = UIUtil.calculatePointCenterDistance(lastX, lastY, centerX, centerY);
                    // A press outside the ring band is consumed without selecting an icon.
                    if(smallCircleRadius > value || value > bigCircleRadius){
                        Log.i(TAG, "无效距离");
                        return true;
                    }
                    // Gives the touch angle in degrees clockwise from twelve o'clock, in the same
                    // frame as the icon angles taken modulo 360.
                    float pointAngle = calculateAngle(lastX, lastY);
                    //如果满足条件 -->wakeAngle
                    isClickWake = checkWhichIcon(pointAngle, wakeAngle);
                    //如果满足条件 -->bedAngle
                    isClickBed = checkWhichIcon(pointAngle, bedAngle);
                    // This break only runs when moving is allowed; otherwise the case falls
                    // through to ACTION_MOVE, which checks the same flag and does nothing.
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                if (isAllowMove){
                    float x = event.getX();
                    float y = event.getY();
                    // Angle swept between the previous and current touch point around the center.
                    float angle = UIUtil.calculateTwoPointAngle(lastX, lastY, x, y, centerX, centerY);
                    // 解决半个圆之外问题
                    if (angle > 90) {
                        angle = angle - 180;
                    }
                    if (angle < -90) {
                        angle = angle + 180;
                    }
                    Log.e(TAG, "angle : " + angle);
                    // One touch degree moves an angle by one unit, which is two minutes; when
                    // neither icon was hit, both angles turn together.
                    if (isClickWake) {
                        wakeAngle = wakeAngle + angle;
                        lastAngleInterval = 0;
                    } else if (isClickBed) {
                        bedAngle = bedAngle + angle;
                        lastAngleInterval = 0;
                    } else {
                        wakeAngle = wakeAngle + angle;
                        bedAngle = bedAngle + angle;
                    }
                    // Keeps both angles within 0 to 720; a value of exactly 720 stays as it is,
                    // and returnTime reports it as hour 24, minute 0.
                    wakeAngle = wakeAngle < 0 ? wakeAngle + 720 : wakeAngle;
                    wakeAngle = wakeAngle > 720 ? wakeAngle - 720 : wakeAngle;
                    bedAngle = bedAngle < 0 ? bedAngle + 720 : bedAngle;
                    bedAngle = bedAngle > 720 ? bedAngle - 720 : bedAngle;
                    lastX = x;
                    lastY = y;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isAllowMove){
                    isClickWake = false;
                    isClickBed = false;
                    // Dropping the fraction on release makes the stored angles match the
                    // whole-unit times sent out by returnTime.
                    wakeAngle = FormatUtil.getRoundDownValue(wakeAngle, 0).intValue();
                    bedAngle = FormatUtil.getRoundDownValue(bedAngle, 0).intValue();
                    returnTime();
                }
                break;
        }
        return true;
    }

    /**
     * Turns each whole-unit angle into minutes as unit * 6 * 60 / 180 = unit * 2, so 660 gives
     * 1320 minutes, reported as hour 22 and minute 0. Nothing is sent when no callback is set.
     */
    private void returnTime() {
        // 获取就寝时间
        int wakeCurrentDegree = (FormatUtil.getRoundDownValue(wakeAngle, 0).intValue() * degree) * 60 / (degree * 30);
        int bedCurrentDegree = (FormatUtil.getRoundDownValue(bedAngle, 0).intValue() * degree) * 60 / (degree * 30);
        // 通过接口返回到外部
        if (callBack != null) {
            callBack.time(bedCurrentDegree / 60, bedCurrentDegree % 60, wakeCurrentDegree / 60, wakeCurrentDegree % 60);
        }
    }

    /**
     * Determine the position of the angle
     */
    private boolean checkDirection(float pointX, float pointY) {
        //在y轴左侧，顺时针滑动
        boolean isClockwise = false;
        //第一、二象限
        double angle1 = 0;

            //第三、四象限
            if (viewWidth / 2 == centerX) {
                // onMeasure sets centerX to viewWidth / 2, so this equality holds, and a positive
                // centerY gives angle1 = 3π/2.
                if (0 > centerY) {
                    angle1 = Math.PI / 2;
                } else {
                    angle1 = (3 * Math.PI) / 2;
                }
            } else {
                angle1 = Math.atan(Math.abs((0 - centerY) / (viewWidth / 2 - centerX)));
                if (0 < centerY) {
                    if (viewWidth / 2 < centerX) {
                        angle1 = Math.PI + angle1;
                    } else {
                        angle1 = (2 * Math.PI) - angle1;
                    }
                } else {
                    if (!(viewWidth / 2 > centerX)) {
                        angle1 = Math.PI - angle1;
                    }
                }
            }
        // With angle1 = 3π/2 the cosine is near zero and the sine is -1, so left is about pointX -
        // centerX, and a point left of the vertical line through the center returns true.
        double left = (pointY - centerY) * Math.cos(angle1) - (pointX - centerX) * Math.sin(angle1);
        if (left < 0) {
            isClockwise = true;
        }
        return isClockwise;
    }

    /**
     * Angle of the touch point on the dial, in degrees from 0 to 360.
     */
    private float calculateAngle(float x, float y) {
        boolean direction = checkDirection(x, y);

        // Reference vector from the center up to the top edge, compared through the cosine formula
        // with the vector from the touch point to the center.
        double dx1 = viewWidth / 2 - centerX;
        double dx2 = centerX - x;
        double dy1 = 0 - centerY;
        double dy2 = centerY - y;

        double calCos = (dx1 * dx2 + dy1 * dy2) / (Math.sqrt(dx1 * dx1 + dy1 * dy1) * Math.sqrt(dx2 * dx2 + dy2 * dy2));

        float pointAngleValue = (float) (Math.acos(calCos) * 180 / Math.PI);
        // 判断点的位置是顺时针（正常偏移角度）还是逆时（要进行偏移）
        if(direction){
            pointAngleValue = pointAngleValue  - 180;
        }else {
            pointAngleValue = 180 - pointAngleValue;
        }
        // 如果是负值增加一圈
        if(pointAngleValue < 0){
            pointAngleValue = pointAngleValue + 360;
        }

        return pointAngleValue;
    }

    /**
     * check touch angle true --> is in
     */
    private boolean checkWhichIcon(float pointAngleValue, float iconAngle) {
        // Adds degree * 8 * 15 = 720 to both values, which cancels in the difference, and reduces
        // the icon angle modulo 360 to its dial position. A hit lies within 6 either way round the
        // circle: touch 3 and icon 358 give a diff of 355, which is at least 354.
        pointAngleValue = pointAngleValue + degree * 8 * 15;
        iconAngle = iconAngle % 360;
        iconAngle = iconAngle + degree * 8 * 15;
        float diff = Math.abs(pointAngleValue - iconAngle) % 360;
        return diff <= degree || diff >= 360 - degree;
    }

    /**
     * Callback time
     */
    public interface OnTimeCallBack {
        /**
         * Called from returnTime after each ACTION_UP while moving is allowed.
         */
        void time(int bedHour, int bedMinute, int wakeHour, int wakeMinute);
    }
}
