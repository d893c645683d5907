/*
 * Draws four concentric progress rings for distance, steps, active minutes and calories, with
 * distance outermost. setValue turns each percentage into a sweep in degrees and requests a
 * redraw. onMeasure derives ring thickness, gaps and centre from the measured size and configures
 * the paints, so it must run before onDraw. onDraw calls drawProgressTextIcon once per ring with a
 * growing inset; each call paints a full background ring, the coloured arc with round caps, a
 * label left of the ring's top and an icon on that top point.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;

public class CustomSportListProgressView extends View
{
    private Context mContext;
    private Paint progressPaint = new Paint();// 画笔(画进度圆弧)
    private Paint progressRemainingPaint = new Paint();// 画笔(画进度余下部分圆弧)
    private Paint cornerCirclePaint = new Paint();// 画笔(画那个小圆头)
    private Paint textProgressPaint = new Paint();// 画笔(画文字)
    /**
     * Ring stroke width is viewHeight*3/34 and shadowPadding (viewHeight/34) is the gap between
     * rings, so four rings and three gaps reach 15/34 of the height in from each edge.
     */
    private float progressPadding;
    private float shadowPadding;
    private float viewHeight;
    private float viewWidth;
    private float centerX;
    private float centerY;
    private float bigCircleRadius;
    private RectF arcRectF = new RectF();// 用于定义的圆弧的形状和大小的界限
    private RectF iconZoomRectF = new RectF();
    private int activeProgress;
    private int stepProgress;
    private int distanceProgress;
    private int caloriesProgress;
    /**
     * Canvas angles run clockwise from three o'clock, so 270 starts every arc at twelve o'clock.
     */
    private float startAngle = 270;
    private Bitmap activeMinBitmap;
    private Bitmap stepBitmap;
    private Bitmap distanceBitmap;
    private Bitmap caloriesBitmap;


    public CustomSportListProgressView(Context context)
    {
        super(context, null);
        this.mContext = context;
        initBitmap();
    }

    public CustomSportListProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        this.mContext = context;
        initBitmap();
    }

    public CustomSportListProgressView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = context;
        initBitmap();
    }

    /**
     * Loads each ring's icon; the null checks keep a bitmap that is already loaded, and the cast
     * requires each mipmap to resolve to a BitmapDrawable.
     */
    private void initBitmap()
    {
        if (null == stepBitmap)
        {
            stepBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.steps_black)).getBitmap();
        }
        if (null == distanceBitmap)
        {
            distanceBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.distance_black)).getBitmap();
        }
        if (null == activeMinBitmap)
        {
            activeMinBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.active_minutes_black)).getBitmap();
        }
        if (null == caloriesBitmap)
        {
            caloriesBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.calories_black)).getBitmap();
        }
    }


    /**
     * Reads progressPadding and viewWidth, so it is only called from onMeasure after they are set;
     * for example, a 340 px wide view gets 17 px text.
     */
    private void initPaint()
    {
        progressPaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        progressPaint.setStyle(Paint.Style.STROKE);// 样式（设置空心）
        progressPaint.setStrokeWidth(progressPadding);
        progressPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        progressPaint.setAntiAlias(true);
        progressRemainingPaint.setColor(getResources().getColor(R.color.colorCustomSportListBackground));
        progressRemainingPaint.setTextAlign(Paint.Align.CENTER);
        progressRemainingPaint.setStyle(Paint.Style.STROKE);// 样式（设置空心）
        progressRemainingPaint.setAntiAlias(true);
        progressRemainingPaint.setStrokeWidth(progressPadding);
        progressRemainingPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        progressRemainingPaint.setAntiAlias(true);
        textProgressPaint.setColor(getResources().getColor(R.color.colorText));
        textProgressPaint.setTextSize(viewWidth / 20);
        textProgressPaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        textProgressPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        textProgressPaint.setAntiAlias(true);
        textProgressPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
    }

    /**
     * Inputs are percentages, and integer maths truncates the degrees: 33 becomes 33*360/100 =
     * 118. Values above 100 give sweeps past a full circle.
     */
    public void setValue(int stepValue, int caloriesValue, int distanceValue, int activeMinValue)
    {
        stepProgress = stepValue * 360 / 100;
        distanceProgress = distanceValue * 360 / 100;
        activeProgress = activeMinValue * 360 / 100;
        caloriesProgress = caloriesValue * 360 / 100;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // For a 340 px tall view this gives a 30 px stroke and a 10 px gap.
        progressPadding = viewHeight * 3 / 34f;
        shadowPadding = viewHeight / 34f;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        // The radius comes from the width, so the end cap lands on the arc only when width equals
        // height.
        bigCircleRadius = viewWidth / 2f;
        initPaint();
    }

    /**
     * progressMove is the inset from the view edge to the centreline of this ring's stroke.
     * sweepAngle is in degrees and also picks the colour through UIUtil.
     */
    private void drawProgressTextIcon(Canvas canvas, float progressMove, float sweepAngle, String text, Bitmap bitmap)
    {
        progressPaint.setColor(UIUtil.getSportProgressColorResId(sweepAngle));
        cornerCirclePaint.setColor(UIUtil.getSportProgressColorResId(sweepAngle));
        arcRectF.set(progressMove,//
                progressMove,//
                viewWidth - progressMove,//
                viewHeight - progressMove);
        // The full background ring is drawn first so the progress arc covers it.
        canvas.drawArc(arcRectF, startAngle, 360, false, progressRemainingPaint);
        if (sweepAngle > 0)
        {
            canvas.drawArc(arcRectF, startAngle, sweepAngle, false, progressPaint);
            // The round start cap is a circle half the stroke wide, placed at the ring's top where
            // the arc begins.
            canvas.drawCircle(centerX, progressMove, progressPadding / 2, cornerCirclePaint);
            // For the end cap, the arc's end angle goes through UIUtil.arcAngleToBitmapAngle; sin
            // then gives the x offset and cos the y offset on a circle of radius bigCircleRadius -
            // progressMove, which is the stroke centreline.
            canvas.drawCircle((float) (centerX + (Math.sin(Math.PI * UIUtil.arcAngleToBitmapAngle(startAngle + sweepAngle) / 180) * (bigCircleRadius - progressMove))),//
                    (float) (centerY + (Math.cos(Math.PI * UIUtil.arcAngleToBitmapAngle(startAngle + sweepAngle) / 180) * (bigCircleRadius - progressMove))),//
                    progressPadding / 2, cornerCirclePaint);
        }
        // The text is centre-aligned, so its right edge ends viewWidth/50 left of the ring's top
        // point; its baseline is taken at this ring's centreline y.
        canvas.drawText(text, //
                centerX - progressPadding / 2 - (UIUtil.getTextWidth(text, textProgressPaint) / 2) - (viewWidth / 50), //
                UIUtil.getCenterBaseLine(textProgressPaint, progressMove),//
                textProgressPaint);
        // The icon square sits on the ring's top point, inset by viewWidth/100 per side. With a 30
        // px stroke on a 340 px wide view it is 30 - 2*3.4 = 23.2 px across, drawn over the start
        // cap.
        float padding = viewWidth / 100;
        iconZoomRectF.set(centerX - progressPadding / 2 + padding,//
                progressMove - progressPadding / 2 + padding,//
                centerX + progressPadding / 2 - padding,//
                progressMove + progressPadding / 2 - padding);
        canvas.drawBitmap(bitmap, null, iconZoomRectF, null);
    }


    @Override
    protected void onDraw(Canvas canvas)
    {

        // Insets grow by one stroke plus one gap per ring, for example 15, 55, 95 and 135 px on a
        // 340 px tall view.
        drawProgressTextIcon(canvas, //
                progressPadding / 2, //
                distanceProgress,//
                mContext.getString(R.string.s_distance),// 距离
                distanceBitmap);
        drawProgressTextIcon(canvas, //
                shadowPadding * 1 + progressPadding + progressPadding / 2,//
                stepProgress,//
                mContext.getString(R.string.s_steps),//步
                stepBitmap);
        drawProgressTextIcon(canvas,//
                shadowPadding * 2 + progressPadding * 2 + progressPadding / 2,//
                activeProgress,//
                mContext.getString(R.string.s_active_min),//活跃
                activeMinBitmap);
        drawProgressTextIcon(canvas,//
                shadowPadding * 3 + progressPadding * 3 + progressPadding / 2,//
                caloriesProgress,//
                mContext.getString(R.string.s_calories),//卡路里
                caloriesBitmap);
    }
}
