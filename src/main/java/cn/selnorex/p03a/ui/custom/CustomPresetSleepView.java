/*
 * Draws a round sleep dial with a bed icon and a wake icon on a ring, a gradient arc between them
 * and the sleep length in the middle, and lets the user drag either icon, or both together, to
 * change the times. Both times are kept in bedAngle and wakeAngle at half a unit per minute, from
 * 0 to 720 for a day, so one trip round the 12-hour ring is 360 units. onMeasure sizes the ring
 * and builds the paints. onDraw reads the angles, and onTouchEvent changes them and reports times
 * through OnTimeCallBack. setTime sets the angles from code, and lastAngleInterval carries the
 * shown duration between draws.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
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

public class CustomPresetSleepView extends View
{
    private String TAG = "CustomPresetSleepView";

    // 起床、上床的bitmap
    private Bitmap wakeBitmap, bedBitmap;
    // 起床、上床bitmap的Rect
    private RectF iconRectF = new RectF();
    // 起床、上床的各自角度
    private float wakeAngle = 210, bedAngle = 330;
    // 上一次起床和上床的时间差单位为小时转换为圆圈角度
    private int lastAngleInterval;


    // view的宽高
    private float viewWidth, viewHeight;
    // view中心点坐标
    private float centerX, centerY;
    // 绘制起床、上床bitmap的半径
    private float iconCenterPointRadius;
    // 进度条的画笔
    private Paint progressPaint;
    // 灰色进度条的画笔
    private Paint bgPaint;
    /**
     * Ring thickness, set in onMeasure to viewHeight / 8.9; the drawn ring, the icon path and the
     * touchable band all come from it.
     */
    private  float padding; //内容与大灰色圆的间隔


    /**
     * Inset by half the padding and grown by one pixel on each side, so a stroke of padding-2
     * centred on it covers the band from smallCircleRadius+2 out to bigCircleRadius in a square
     * view.
     */
    private RectF grayArcRectF;
    //中间时间
    private Paint timeTextPaint,hourMinuteTextPaint;
   /**
    * A touch counts only when its distance from the centre lies between these two radii, that is,
    * on the ring.
    */
   private  float smallCircleRadius,bigCircleRadius;// 小圆与大圆的半径;

    // 用来记录上一次手势点的坐标
    private float lastX, lastY;

    // 是否点中了起床图标
    private boolean isClickWake;
    // 是否点中了上床图标
    private boolean isClickBed;
    //是否可以点击
    private boolean isAllowMove=true;

    private LinearGradient linearGradient;

    /**
     * Blue at the bed end, green at the wake end, then blue again, as placed by the SweepGradient
     * in drawGrayProgressAndIcon.
     */
    private  int[] colorArray = {Color.parseColor("#02B3FC"), Color.parseColor("#4BF08D"), Color.parseColor("#02B3FC")};

    private  final int degree=6;//可点中的起床上床图片的转动角度-6/+6


    private OnTimeCallBack callBack;

    public void setTimeCallBack(OnTimeCallBack callBack)
    {
        this.callBack = callBack;
    }

    /**
     * Receives the bed time first, then the wake time, each as hour and minute; an angle of
     * exactly 720 reports hour 24, minute 0.
     */
    public interface OnTimeCallBack
    {
        void time(int hourSleep,int minuteSleep,int hourWake,int minuteWake);
    }



    private void initBitmap()
    {
        if (bedBitmap == null)
        {
            bedBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.sleep_bed)).getBitmap();
        }

        if (wakeBitmap == null)
        {
            wakeBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.sleep_wake)).getBitmap();
        }

    }


    /**
     * Needs viewWidth, viewHeight and padding already set, so onMeasure calls it last; every paint
     * is rebuilt on each measure pass.
     */
    private void initPaint()
    {

        // Icons ride on the middle of the ring band, half the padding in from the outer edge.
        iconCenterPointRadius = (viewWidth / 2)-padding/2;

        smallCircleRadius = (viewWidth / 2)-padding ;//最小圆

        bigCircleRadius = (viewWidth / 2);  //最大圆

        grayArcRectF = new RectF(padding/2 - 1, padding/2 - 1, viewWidth -padding/2 + 1, viewHeight-padding/2 + 1);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(padding-2);
        progressPaint.setShader(linearGradient);
        progressPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.colorBedTimeClockBg));
        bgPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(padding-2);
        bgPaint.setShader(linearGradient);
        bgPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        timeTextPaint = new Paint();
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
     * Turns clock times into angles at half a unit per minute: 23:30 gives (23*60+30)*0.5 = 705.
     * An odd minute such as 7:05 gives 212.5, which drawing and returnTime cut to 212, that is
     * 7:04. Clearing lastAngleInterval makes the next draw work out the duration again.
     */
    public void setTime(int hourSleep,int minuteSleep,int hourWake,int minuteWake){
        lastAngleInterval=0;
        bedAngle=(hourSleep*60+minuteSleep)*0.5f;
        wakeAngle=(hourWake*60+minuteWake)*0.5f;
        postInvalidate();
    }

    public void setIsAllowMove(boolean isAllow){
        this.isAllowMove=isAllow;
    }

    public CustomPresetSleepView(Context context)
    {
        super(context, null);
        initBitmap();
    }

    public CustomPresetSleepView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        initBitmap();
    }

    public CustomPresetSleepView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        padding=viewHeight /8.9f;
        // The radii use the width only, so the layout assumes a square view.
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        initPaint();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawGrayProgressAndIcon(canvas);

        drawText(canvas);

    }

    /**
     * Shows the bed-to-wake duration: the difference of the cut-down angles, wrapped into 0..720
     * and doubled into minutes. Bed 330 (11:00) and wake 210 (7:00) give 210-330 = -120, then +720
     * = 600, then *2 = 1200 minutes, shown as 20 h 00.
     */
    private void drawText(Canvas canvas)
    {
        int intervalAngle;

        // While both icons are dragged together the held difference is reused, so cutting down two
        // moving angles cannot make the shown duration jump by a step. A difference of zero is
        // never kept and is worked out again each time.
        if(lastAngleInterval!=0){
            intervalAngle=lastAngleInterval;
        }else{
            intervalAngle = FormatUtil.getRoundDownValue(wakeAngle,0).intValue()- FormatUtil.getRoundDownValue(bedAngle,0).intValue();
        }

        // The raw difference is stored, possibly negative; the wrap below is applied on each use.
        lastAngleInterval= intervalAngle;

        if (intervalAngle < 0)
        {
            intervalAngle += 720;
        }

        intervalAngle *= 2;

        String hour = String.valueOf(intervalAngle / 60);
        String minute = FormatUtil.addZero(intervalAngle % 60);

        // Equal bed and wake times give a zero difference, which is shown as a full 24 hours.
        if (hour.equals("0") && minute.equals("00"))
        {
            hour = "24";
        }

        String textH = "  " + UIUtil.getString(R.string.s_sleep_h) + " ";//时
        String textM = " " + UIUtil.getString(R.string.s_m);//分

        float textHWidth, textHMWidth, textHourWidth, textMinuteWidth;

        // These widths place the hour number left of centre and the minute number right of it,
        // with the unit labels beside them, drawn a little lower at centerY + viewWidth/100.
        textHWidth = UIUtil.getTextWidth(textH,hourMinuteTextPaint);
        textHMWidth = UIUtil.getTextWidth(textM,hourMinuteTextPaint);

        textHourWidth = UIUtil.getTextWidth(hour,timeTextPaint);
        textMinuteWidth = UIUtil.getTextWidth(minute,timeTextPaint);
        //时
        canvas.drawText(textH,centerX - textHWidth / 2,UIUtil.getCenterBaseLine(hourMinuteTextPaint,centerY + viewWidth /100),hourMinuteTextPaint);
        //小时
        canvas.drawText(hour,centerX - textHWidth / 2 - textHourWidth / 2 - viewWidth /50,UIUtil.getCenterBaseLine(timeTextPaint,centerY),timeTextPaint);
        //分钟
        canvas.drawText(minute,centerX + textMinuteWidth / 2,UIUtil.getCenterBaseLine(timeTextPaint,centerY),timeTextPaint);
        //分
        canvas.drawText(textM,centerX + textMinuteWidth + textHMWidth / 2,UIUtil.getCenterBaseLine(hourMinuteTextPaint,centerY + viewWidth /100),hourMinuteTextPaint);


    }

    /**
     * 绘制灰色进度和起床和上床图标
     * @param canvas 画布
     */
    private void drawGrayProgressAndIcon(Canvas canvas)
    {


        // Angles are cut to whole units and shifted by -90 because drawArc's 0 degrees points
        // right, while the dial's 0 is at the top. Java's % keeps the sign, so the results lie
        // between -90 and 359.
        float wake = FormatUtil.getRoundDownValue(wakeAngle,0).intValue() - 90;
        float bed = FormatUtil.getRoundDownValue(bedAngle,0).intValue() - 90;
        wake = wake % 360;
        bed = bed % 360;

        // sweepAngle becomes the clockwise span from wake to bed: bed 330 and wake 210 give bed
        // 240 and wake 120, so wake-bed = -120 and the sweep is 120.
        float sweepAngle = wake - bed;
        if (sweepAngle > 0f) {
            sweepAngle = 360 - wake + bed;
        } else {
            sweepAngle = Math.abs(sweepAngle);
        }
        // Needed when the two values have mixed signs: wake 359 and bed -90 give 360-449 = -89,
        // which becomes 271.
        if (sweepAngle < 0f) {
            sweepAngle = 360 + sweepAngle;
        }

        // Icon centres lie on the circle of radius iconCenterPointRadius; each arc angle goes
        // through UIUtil.arcAngleToBitmapAngle before sin gives x and cos gives y.
        float bedX = centerX + (float) (iconCenterPointRadius * Math.sin(UIUtil.arcAngleToBitmapAngle(bed) * Math.PI / 180));
        float bedY = centerY + (float) (iconCenterPointRadius * Math.cos(UIUtil.arcAngleToBitmapAngle(bed) * Math.PI / 180));

        float wakeX = centerX + (float) (iconCenterPointRadius * Math.sin(UIUtil.arcAngleToBitmapAngle(wake) * Math.PI / 180));
        float wakeY = centerY + (float) (iconCenterPointRadius * Math.cos(UIUtil.arcAngleToBitmapAngle(wake) * Math.PI / 180));


        LogUtil.i(TAG, "-----开始角度" + wake + " 偏转角度" + sweepAngle + " " + sweepAngle % 360);

        // The full background ring goes down first so the coloured arc covers it between the
        // icons.
        canvas.drawArc(grayArcRectF, 0, 360, false, bgPaint);

        canvas.save();

        // dif is the clockwise span from bed to wake, 360 minus the sweep. In the example it is
        // 240, so the arc starting at 240 ends at 480, that is 120, where the wake icon sits.
        // Equal times give a full 360 ring.
        float dif= 360 - Math.round(sweepAngle % 360);
        SweepGradient sweepGradient=new SweepGradient(grayArcRectF.centerX(), grayArcRectF.centerY(), colorArray, new float[]{0,dif/360 , 1});

        // Rotating the canvas moves both the arc start and the gradient's zero to the bed angle,
        // so the colour is blue at bed and green at wake (position dif/360). restore undoes the
        // rotation before the icons are drawn.
        canvas.rotate(bed, grayArcRectF.centerX(), grayArcRectF.centerY());
        progressPaint.setShader(sweepGradient);
        canvas.drawArc(grayArcRectF, 0, dif, false, progressPaint);
        canvas.restore();

        // 上床
        canvas.drawBitmap(bedBitmap, bedX - bedBitmap.getWidth() / 2, bedY - bedBitmap.getHeight() / 2, null);

        // 起床
        canvas.drawBitmap(wakeBitmap, wakeX - wakeBitmap.getWidth() / 2,  wakeY - wakeBitmap.getHeight() / 2, null);


    }


    /**
     * Every event returns true, so MOVE and UP keep arriving after DOWN. When isAllowMove is false
     * each action returns before changing anything.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float xPoint, yPoint, coveredAngle;
        int action = event.getAction();
        switch (action)
        {
            // On release the grab flags are cleared, both angles snap down to whole units
            // (2-minute steps), and the final times are reported.
            case MotionEvent.ACTION_UP:

                if(!isAllowMove){
                    return  true;
                }
                isClickWake = false;
                isClickBed = false;

                wakeAngle=FormatUtil.getRoundDownValue(wakeAngle,0).intValue();
                bedAngle=FormatUtil.getRoundDownValue(bedAngle,0).intValue();
                returnTime();
                break;

            case MotionEvent.ACTION_DOWN:

                if(!isAllowMove){
                    return  true;
                }

                lastX = event.getX();
                lastY = event.getY();

                //判断点击的距离是否有效触控范围之内，超出范围不处理
                float distance = UIUtil.calculatePointCenterDistance(lastX, lastY, centerX, centerY);

                // Touches off the ring are ignored and leave both grab flags as the last UP
                // cleared them.
                if ( smallCircleRadius > distance || distance >bigCircleRadius)
                {
                    Log.i(TAG, "无效距离");
                    return true;
                }

                // The touch becomes a clockwise screen angle from 12 o'clock and is compared with
                // each icon. Both flags can be true when the icons overlap, and MOVE then moves
                // only wake.
                coveredAngle = calculateAngle(lastX, lastY);

                isClickWake = checkWhichIcon(coveredAngle, wakeAngle);//起床

                isClickBed = checkWhichIcon(coveredAngle, bedAngle);//上床

                break;

            case MotionEvent.ACTION_MOVE:

                if(!isAllowMove){
                    return  true;
                }

                // 根据坐标计算夹角
                xPoint = event.getX();
                yPoint = event.getY();

                float angle = UIUtil.calculateTwoPointAngle(lastX, lastY, xPoint, yPoint, centerX, centerY);

                // Steps beyond ±90 are shifted by 180, so a single step changes an angle by at
                // most 90 units, and one ±720 correction below is enough.
                if (angle > 90)
                {
                    angle = angle - 180;
                }

                if (angle < -90)
                {
                    angle = angle + 180;
                }

                Log.e(TAG, "angle : " + angle);

                // A grabbed icon moves alone and the duration is worked out again. A drag that
                // grabbed neither rotates both and keeps lastAngleInterval, so the shown duration
                // stays fixed.
                if (isClickWake)
                {
                    //只移动起床图标，时间间隔需要重新计算
                    wakeAngle += angle;
                    lastAngleInterval=0;
                }
                else if (isClickBed)
                {
                    bedAngle += angle;
                    //只移动上床图标，时间间隔需要重新计算
                    lastAngleInterval=0;
                }
                else
                {
                    wakeAngle += angle;
                    bedAngle += angle;

                }


                // Keeps each angle within 0..720, one full day: 700 + 30 = 730 becomes 10, so
                // 23:20 moves to 0:20, and a second trip round the dial reaches the other half of
                // the day.
                wakeAngle = wakeAngle < 0 ? wakeAngle + 720 : wakeAngle;

                wakeAngle =  wakeAngle >720 ? wakeAngle  - 720: wakeAngle;


                bedAngle = bedAngle < 0 ? bedAngle + 720 : bedAngle;

                bedAngle = bedAngle > 720 ? bedAngle - 720 : bedAngle;

                lastX = xPoint;
                lastY = yPoint;
                // Times are reported on every move step, not only on release, and then the view
                // redraws.
                returnTime();
                postInvalidate();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * The reverse of setTime: cut-down units are doubled into minutes, so 705 gives 1410 minutes,
     * reported as 23:30.
     */
    private void returnTime()
    {
        int wake = FormatUtil.getRoundDownValue(wakeAngle,0).intValue() * 2;
        int bed = FormatUtil.getRoundDownValue(bedAngle,0).intValue() * 2;

        if (callBack != null)
        {
            callBack.time(bed / 60, bed % 60, wake / 60, wake % 60);
        }
    }


    /**
     * 给定角度和起床还是上床，判断是不是点中了图片
     *
     * @param coveredAngle 点击位置的角度
     * @param wayBitmapAngle 图片所在的角度
     * @return 是否点中了图片
     */
    private boolean checkWhichIcon(float coveredAngle, float wayBitmapAngle)
    {
        // Taking the icon angle mod 360 maps the 0..720 day angle onto dial degrees, the same
        // clockwise-from-top measure calculateAngle returns. Adding 720 to both leaves their gap
        // unchanged.
        coveredAngle += 720;
        wayBitmapAngle %= 360;
        wayBitmapAngle += 720;
        float gap = Math.abs(coveredAngle - wayBitmapAngle);
        // The second test handles the wrap at 12 o'clock: a touch at 358 and an icon at 2 give a
        // gap of 356, and 360-356 = 4 is within the 6-degree tolerance.
        if (gap <= degree || 360 - gap <= degree)
        {
            return true;
        }
        return false;
    }

    /**
     * 以原点为基准， 判断某个点在以AB为基准的左边还是右边
     *
     * @param x x坐标
     * @param y y坐标
     * @return 是否在左边
     */
    private boolean checkDirection(float x, float y)
    {
        double angle;

        // onMeasure sets centerX to viewWidth/2 and a positive centerY, so the reference point
        // (viewWidth/2, 0) lies straight above the centre and angle becomes 3π/2. The sign test
        // below then reduces, up to rounding in cos, to x < centerX, and true means left of the
        // vertical through the centre.
        if ((0 - viewWidth / 2) == (0 - centerX))
        {
            if (0 > centerY)
            {
                angle = Math.PI / 2;
            }
            else
            {
                angle = Math.PI * 3 / 2;
            }

        }
        else
        {
            angle = Math.atan(Math.abs((0 - centerY) / (viewWidth / 2 - centerX)));

            if (0 < centerY)
            {
                if (viewWidth / 2 > centerX)
                {
                    angle = Math.PI * 2 - angle;
                }
                else
                {
                    angle = Math.PI + angle;
                }
            }
            else
            {
                if (viewWidth / 2 > centerX)
                {
                    // 不处理
                }
                else
                {
                    angle = Math.PI - angle;
                }
            }
        }
        return (y - centerY) * Math.cos(angle) - (x - centerX) * Math.sin(angle) < 0.0;
    }

    /**
     * 给定有个点，计算它和本控件中心点的夹角
     *
     * @param startX 起始点的x坐标
     * @param startY 起始点的y坐标
     * @return 夹角
     */
    private float calculateAngle(float startX, float startY)
    {
        // Returns the touch's clockwise angle from 12 o'clock, in 0..360. v1 points from the
        // centre up to the top and v2 from the touch to the centre, so acos gives 180 minus the
        // touch's angle from up. A touch straight right gives theta 90 and the result 90, one
        // straight below gives theta 0 and the result 180, and one straight left gives 90-180 =
        // -90, wrapped to 270.
        float angle;
        boolean checkDirection = checkDirection(startX, startY);
        double x1, y1, x2, y2;
        x1 = viewWidth / 2 - centerX;
        x2 = centerX - startX;
        y1 = 0 - centerY;
        y2 = centerY - startY;
        double theta = x1 * x2 + y1 * y2;
        double length1 = Math.sqrt((x1 * x1 + y1 * y1));
        double length2 = Math.sqrt((x2 * x2 + y2 * y2));
        // The touch is never at the centre here because ACTION_DOWN rejects points inside
        // smallCircleRadius, so length2 is never zero.
        theta = theta / (length1 * length2);
        theta = Math.acos(theta);
        theta = theta * 180 / Math.PI;


        if (checkDirection)
        {
            angle = (float) theta - 180;
        }
        else
        {
            angle = 180 - (float) theta;
        }

        if (angle < 0f)
        {
            angle = angle + 360f;
        }
        return angle;
    }




}
