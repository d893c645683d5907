/*
 * Draws one circular gauge: a two-tone background disc, a progress arc over its outer band, a
 * percentage label at the top, a value and unit in the centre, a goal line below and an optional
 * icon above. The setters only store values, and only setProgress requests a redraw, so text and
 * unit need to be set before the view draws. onMeasure derives the band width and centre and
 * rebuilds the paints and rectangles. onDraw then paints background, arc and text in that order,
 * so each layer covers the one before.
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
import cn.selnorex.p03a.utils.UnitUtil;

public class CustomSportProgressView extends View
{
    private Context mContext;
    private Paint backgroundPaint = new Paint();
    private Paint progressPaint = new Paint();// 画笔(画进度圆弧)
    private Paint cornerCirclePaint = new Paint();// 画笔(画那个小圆头)
    private Paint textProgressPaint = new Paint();// 画笔(画文字)
    private Paint textValuePaint = new Paint();// 画笔(画文字)
    private Paint textUnitPaint = new Paint();// 画笔(画文字)
    private Paint textGoalPaint = new Paint();// 画笔(画文字)
    /**
     * Band and stroke width, viewHeight/8.9; for example, a 178 px tall view gets 20 px.
     */
    private float padding;
    private float viewHeight;
    private float viewWidth;
    private float centerX;
    private float centerY;
    private float bigCircleRadius;
    private float smallCircleRadius;
    private RectF viewRectF;// 用于定义的圆弧的形状和大小的界限
    private RectF sportBitmapRectF;// 用于定义的图形的形状和大小的界限
    private float startAngle = 270;
    private float sweepAngle = 0;
    private Bitmap sportBitmap;
    private String sportValue;
    private String goalValue;
    private String unit;
    private int percentage;
    /**
     * When this is false, the arc keeps the colour given to setColor, and no caps or percentage
     * label are drawn.
     */
    private boolean showRatioText = true;
    private boolean needGoalPrefix = true;

    public CustomSportProgressView(Context context)
    {
        super(context, null);
        this.mContext = context;
    }

    public CustomSportProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        this.mContext = context;
    }

    public CustomSportProgressView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = context;
    }



    private void initPaint()
    {
        // Inset by half the stroke width so the stroke's outer edge meets the view bounds.
        viewRectF = new RectF(padding / 2, padding / 2, viewWidth - padding / 2, viewHeight - padding / 2);
        progressPaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        progressPaint.setStyle(Paint.Style.STROKE);// 样式（设置空心）
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(padding);
        progressPaint.setAntiAlias(true);//消除锯齿
        progressPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        textProgressPaint.setColor(getResources().getColor(R.color.colorBlack));
        textProgressPaint.setTextSize(UnitUtil.dpToPx(10));
        textProgressPaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        textProgressPaint.setAntiAlias(true);
        textProgressPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        textProgressPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        textValuePaint.setColor(getResources().getColor(R.color.colorText));
        textValuePaint.setTextSize(UnitUtil.dpToPx(26));
        textValuePaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        textValuePaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        textValuePaint.setAntiAlias(true);
        textValuePaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        textUnitPaint.setColor(getResources().getColor(R.color.colorText70));
        textUnitPaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        textUnitPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        textUnitPaint.setAntiAlias(true);
        textUnitPaint.setTextSize(UnitUtil.dpToPx(12));
        textUnitPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        textGoalPaint.setColor(getResources().getColor(R.color.colorText70));
        textGoalPaint.setTextAlign(Paint.Align.CENTER);// 设置文本居中对齐
        textGoalPaint.setDither(true);//设置图像抖动,使低分辨率产生高分辨率颜色效果的处理
        textGoalPaint.setAntiAlias(true);
        textGoalPaint.setTextSize(UnitUtil.dpToPx(14));
        textGoalPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        float valueHeight = UIUtil.getTextHeight(textValuePaint);
        // The icon square is an eighth of the width and ends padding/4 above the top of the value
        // text centred on centerY.
        float sportBitmapW = viewWidth / 8;
        sportBitmapRectF = new RectF(//
                centerX - sportBitmapW / 2,//
                centerY - (valueHeight / 2) - sportBitmapW - padding / 4,//
                centerX + sportBitmapW / 2,//
                centerY - (valueHeight / 2) - padding / 4);
    }

    public void setImageResourceId(int resourceId)
    {
        this.sportBitmap = ((BitmapDrawable) getResources().getDrawable(resourceId)).getBitmap();
    }

    public void setColor(int color)
    {
        // This only shows while showRatioText is false, since drawProgress overwrites this colour
        // otherwise.
        this.progressPaint.setColor(color);
    }

    public boolean setProgress(int progress)
    {
        // Float division keeps fractions: 75 gives 270 degrees and 33 gives 118.8.
        sweepAngle = (360 * progress) / 100f;
        this.percentage = progress;
        postInvalidate();
        return true;
    }

    public void setGoalText(String goal)
    {
        this.goalValue = goal;
    }

    public void setValueText(String value)
    {
        this.sportValue = value;
    }

    public void setUnit(String str)
    {
        // The leading space separates the unit from the value when drawn.
        this.unit = " " + str;
    }


    public void setShowRatioText(boolean showRatioText)
    {
        this.showRatioText = showRatioText;
    }

    public void setNeedGoalPrefix(boolean needGoalPrefix)
    {
        this.needGoalPrefix = needGoalPrefix;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        padding = viewHeight / 8.9f;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        bigCircleRadius = viewWidth / 2;
        // With padding 20 on a 178 px square view, the big radius is 89 and the small radius 69.
        smallCircleRadius = bigCircleRadius - padding;
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawBackground(canvas);
        //绘制进度
        drawProgress(canvas);
        //绘制进度文字和图标
        drawTextIcon(canvas);
    }

    private void drawTextIcon(Canvas canvas)
    {
        // The value is centred a quarter of the unit width left of centerX. The unit's centre sits
        // half the value width plus half its own width further right, so the unit starts where the
        // value ends.
        float unitWid = UIUtil.getTextWidth(unit, textUnitPaint);
        canvas.drawText(sportValue, centerX - unitWid/4, UIUtil.getCenterBaseLine(textValuePaint, centerY), textValuePaint);
        // The unit baseline comes from UIUtil.getBottomBaseLine at centerY, lowered by a quarter
        // of the unit text height.
        canvas.drawText(unit, centerX- unitWid/4  + UIUtil.getTextWidth(sportValue, textValuePaint) / 2 + UIUtil.getTextWidth(unit, textUnitPaint) / 2,//
                UIUtil.getBottomBaseLine(textUnitPaint, centerY) + UIUtil.getTextHeight(textUnitPaint) / 4, textUnitPaint);
        String goalText;
        // The goal line is the localised prefix, when wanted, plus goalValue; its centre sits
        // below the value by half of each text height plus padding/4.
        if (needGoalPrefix)
        {
            goalText = mContext.getString(R.string.s_goal_colon);
        }
        else
        {
            goalText = "";
        }
        canvas.drawText(//
                goalText + goalValue,//
                centerX,//
                UIUtil.getCenterBaseLine(textGoalPaint, centerY + UIUtil.getTextHeight(textValuePaint) / 2 + UIUtil.getTextHeight(textGoalPaint) / 2 + padding / 4), textGoalPaint);
        // Nothing is drawn here until setImageResourceId has been called.
        if (null != sportBitmap)
        {
            canvas.drawBitmap(sportBitmap, null, sportBitmapRectF, null);
        }
    }

    private void drawProgress(Canvas canvas)
    {
        if (sweepAngle > 0)
        {
            if (showRatioText)
            {
                progressPaint.setColor(UIUtil.getSportProgressColorResId(sweepAngle));
            }
            cornerCirclePaint.setColor(UIUtil.getSportProgressColorResId(sweepAngle));
            canvas.drawArc(viewRectF, startAngle, sweepAngle, false, progressPaint);
            if (showRatioText)
            {
                // Caps half the stroke wide go at the arc's start, the top of the band, and at its
                // end. The end radius smallCircleRadius + padding/2 is the stroke centreline, and
                // the converted angle feeds sin for x and cos for y.
                canvas.drawCircle(centerX, padding / 2, padding / 2, cornerCirclePaint);
                canvas.drawCircle((float) (centerX + (Math.sin(Math.PI * UIUtil.arcAngleToBitmapAngle(startAngle + sweepAngle) / 180) * (smallCircleRadius + padding / 2))),//
                        (float) (centerY + (Math.cos(Math.PI * UIUtil.arcAngleToBitmapAngle(startAngle + sweepAngle) / 180) * (smallCircleRadius + padding / 2))),//
                        padding / 2, cornerCirclePaint);
            }
        }
        // A zero or negative sweep resets the label to 0% in the plain text colour; any positive
        // sweep uses the progress text colour.
        if (sweepAngle <= 0)
        {
            percentage = 0;
            textProgressPaint.setColor(getResources().getColor(R.color.colorText));
        }
        else
        {
            textProgressPaint.setColor(getResources().getColor(R.color.colorTextProgress));
        }
        if (showRatioText)
        {
            String percentageStr = percentage + "%";
            // The label is centred on the top of the band, moved right by padding/4, and drawn
            // after the arc so it sits over the start cap.
            canvas.drawText(percentageStr,centerX + padding/4, UIUtil.getCenterBaseLine(textProgressPaint, padding / 2), textProgressPaint);
        }
    }

    private void drawBackground(Canvas canvas)
    {
        // The outer disc spans the full width. The smaller inner disc drawn over it leaves a band
        // padding wide in the first colour, which the arc covers.
        backgroundPaint.setColor(getResources().getColor(R.color.colorSetTimePointBackground));
        canvas.drawCircle(centerX, centerY, bigCircleRadius, backgroundPaint);
        backgroundPaint.setColor(getResources().getColor(R.color.colorCustomSportListBackground));
        canvas.drawCircle(centerX, centerY, smallCircleRadius, backgroundPaint);
    }
}
