/*
 * Plots a day of temperature readings as dots in 24 hourly columns, rings the lowest and highest
 * reading with value labels, prints the y-axis range at the right edge and draws a time axis along
 * the bottom. onMeasure stores the size and calls initPaint, which derives text size, column gap,
 * margins, dot radius and the pixel-per-degree ratio from it; setData supplies the readings and y
 * range and recomputes that ratio. onDraw always draws the time axis first, then the readings or a
 * fixed default y range when there is no data. A horizontal drag longer than 200 px reports one
 * page change through SlideCallBack.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.HashMap;
import java.util.List;

public class CustomTemperatureDayView extends View {

    private Paint numPaint=new Paint();
    private Paint chartPaint=new Paint();
    private Paint maxMinPaint=new Paint();
    private float viewHeight;//视图高
    private float viewWidth;//视图宽
    private float max;//最大值
    private float min;//最小值
    private float yMax;//y 轴最大值
    private float yMin;//y 轴最小值
    private float chartMarginBottom;//表距离bo 底部距离
    private float chartMarginTop;//表距离顶部距离
    private float numWidth;//数字的宽度
    /**
     * Space between hourly columns; set in initPaint so 28 number widths plus 25 gaps fill the
     * view width.
     */
    private float gapWidth;//图表间隔宽度
    private float radius;//点的半径
    /**
     * Pixels per degree; both dot positions and the top y-axis label depend on it, so it must be
     * recomputed whenever the height, margins or y range change.
     */
    private float ratio;//系数

    private float lastX;//上次的
    private PointF maxCirclePoint=new PointF();//最大点圆点
    private PointF minCirclePoint=new PointF();//最小点圆点

    /**
     * Keyed by hour 0 to 23, each list holding that hour's readings; keys outside that range are
     * never drawn.
     */
    private HashMap<Integer,List<Float>> dataSparseArray;//数据集合key为多少时

    private SlideCallBack callBack;

    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    /**
     * Cleared once a page change fires, so one drag gives at most one nextPage or lastPage until
     * the next ACTION_DOWN.
     */
    private boolean isActionDown=false;
    private int unitType;

    public CustomTemperatureDayView(Context context) {
        super(context);
    }

    public CustomTemperatureDayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomTemperatureDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * max and min are expected to be the extremes found in the data; the axis is padded by one
     * degree each way, which also keeps the range at 2 when max equals min.
     */
    public void setData(HashMap<Integer, List<Float>> dataSparseArray,float max,float min){
        this.dataSparseArray=dataSparseArray;
        this.max=max;
        this.min=min;
        this.yMax=this.max+1;
        this.yMin=this.min-1;
        initRatio();
        postInvalidate();
    }

    public void setCallBack(SlideCallBack callBack) {
        this.callBack = callBack;
    }

    private void initPaint(){
        numWidth=viewWidth/50f;
        numPaint.setColor(UIUtil.getColor(R.color.colorText));
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setTextSize(numWidth*1.2f);
        numPaint.setFakeBoldText(true);
        numPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        numPaint.setAntiAlias(true);

        maxMinPaint.setColor(UIUtil.getColor(R.color.colorText));
        maxMinPaint.setStyle(Paint.Style.STROKE);
        maxMinPaint.setStrokeWidth(numWidth/10);
        maxMinPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        maxMinPaint.setAntiAlias(true);

        // Example: width 500 gives numWidth 10 and gapWidth (500 - 280) / 25 = 8.8.
        gapWidth=(viewWidth-28f * numWidth)/25f;

        chartMarginBottom=UIUtil.getTextHeight(numPaint)*2.5f;
        chartMarginTop=UIUtil.getTextHeight(numPaint);

        radius = numWidth / 2f;

        initRatio();
    }

    private void initRatio(){
        // Example: height 300 with margins 50 and 20 over a 34 to 38 range gives 230 / 4 = 57.5 px
        // per degree.
        ratio = (viewHeight - chartMarginBottom-chartMarginTop) / (yMax - yMin);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCoordinateAndLine(canvas);
        if (dataSparseArray != null && dataSparseArray.size()!=0) {
            chartPaint.setColor(UIUtil.getColor(R.color.colorText50));
            // The offscreen layer confines the XOR mode to the dots, so where dots overlap each
            // other the overlap turns transparent instead of darkening the axis drawn beneath.
            int save=canvas.saveLayer(0,0,viewWidth,viewHeight,chartPaint,Canvas.ALL_SAVE_FLAG);
            chartPaint.setXfermode(xfermode);
            float x;
            float y;
            int count=0;
            List<Float> datas;
            for (int i = 0; i < 24; i++) {
                datas = dataSparseArray.get(i);
                if(datas!=null&&datas.size()>0){
                    for (float val:datas){
                        count++;
                        // Column centre for hour i; with the numbers above, hour 0 sits at 15 +
                        // 8.8 = 23.8.
                        x=numWidth*(1.5f+i)+gapWidth*(i+1);
                        // Example: value 36 with yMin 34, ratio 57.5, height 300 and bottom margin
                        // 50 gives 300 - 50 - 115 = 135.
                        y=viewHeight-chartMarginBottom-ratio*(val-yMin);
                        // When min and max differ, extreme readings are not filled in; only their
                        // positions are kept for the outlined circles below, the last matching
                        // reading winning. When they are equal every reading is drawn filled.
                        if(val==min||val==max){
                            if (min!=max){
                                if (val==min){
                                    minCirclePoint.set(x,y);
                                }else {
                                    maxCirclePoint.set(x,y);
                                }
                            }else {
                                canvas.drawCircle(x, y, radius, chartPaint);
                            }
                        }else {
                            canvas.drawCircle(x, y, radius, chartPaint);
                        }
                    }
                }
            }
            chartPaint.setXfermode(null);
            canvas.restoreToCount(save);

            // Outlines and labels appear only with at least two readings and a nonzero spread.
            if (count>1&&min!=max){
                //绘制最大和最小值
                canvas.drawCircle(minCirclePoint.x,minCirclePoint.y,radius,maxMinPaint);
                canvas.drawCircle(maxCirclePoint.x,maxCirclePoint.y,radius,maxMinPaint);

                numPaint.setColor(UIUtil.getColor(R.color.colorText50));
                String minStr=UIUtil.getString(R.string.s_min_capital)+" "+String.format("%.1f",min);
                String maxStr=UIUtil.getString(R.string.s_max_capital)+" "+String.format("%.1f",max);
                // The min label sits below its circle and the max label above its circle, so they
                // stay clear of the dots.
                canvas.drawText(minStr,minCirclePoint.x,minCirclePoint.y+radius/2f+UIUtil.getTextHeight(numPaint),numPaint);
                canvas.drawText(maxStr, maxCirclePoint.x,maxCirclePoint.y-radius/2f-UIUtil.getTextHeight(numPaint)/2,numPaint);
            }
            drawYAxisValueRange(canvas);
        }else {
            //无数据，自定义y 轴范围
            drawDefaultYAxis(canvas);
        }
    }

    /**
     * Overwrites the yMin and yMax fields with a fixed range (95 to 104 when unitType is 1, else
     * 35 to 40) and recomputes ratio; a later setData replaces them again.
     */
    private void drawDefaultYAxis(Canvas canvas) {
        int yMin,yMax;
        if(unitType==1){//华氏度
            yMin=95;
            yMax=104;
        }else {
            yMin=35;
            yMax=40;
        }
        this.yMax=yMax;
        this.yMin=yMin;
        initRatio();
        numPaint.setColor(UIUtil.getColor(R.color.colorText50));
        drawYAxisValueRange(canvas);
    }

    private void drawYAxisValueRange(Canvas canvas){
        float x=viewWidth-1.5f*numWidth;
        String yMinStr=String.format("%.1f",yMin);
        String yMaxStr=String.format("%.1f",yMax);
        canvas.drawText(yMinStr,x,viewHeight-chartMarginBottom,numPaint);
        // Since (yMax - yMin) * ratio equals the chart height, this baseline works out to
        // chartMarginTop, the top of the plot area.
        canvas.drawText(yMaxStr,x,(viewHeight-(yMax-yMin)* ratio)-chartMarginBottom,numPaint);
    }

    private void drawCoordinateAndLine(Canvas canvas){
        numPaint.setColor(UIUtil.getColor(R.color.colorText));
        // Labels line up with the columns of hours 0, 11 and 23 from the x formula in onDraw.
        float y=UIUtil.getCenterBaseLine(numPaint,viewHeight-UIUtil.getTextHeight(numPaint)/2);
        float x=1.5f*numWidth+gapWidth;
        canvas.drawText("12"+ UIUtil.getString(R.string.s_am_capital),x,y,numPaint);
        x=12.5f*numWidth+gapWidth*12;
        canvas.drawText("12"+ UIUtil.getString(R.string.s_pm_capital),x,y,numPaint);
        x=24.5f*numWidth+gapWidth*24;
        canvas.drawText("12"+ UIUtil.getString(R.string.s_am_capital),x,y,numPaint);
        chartPaint.setColor(UIUtil.getColor(R.color.colorText30));
        canvas.drawLine(0,viewHeight-UIUtil.getTextHeight(numPaint)*1.5f,viewWidth,viewHeight-UIUtil.getTextHeight(numPaint)*1.5f,chartPaint);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes straight from the measure spec, and every measure pass re-runs initPaint so
        // all derived sizes follow the new dimensions.
        viewHeight= MeasureSpec.getSize(heightMeasureSpec);
        viewWidth=MeasureSpec.getSize(widthMeasureSpec);
        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    lastX=event.getX();
                    isActionDown=true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(callBack!=null&&isActionDown){
                        float unit= event.getX() - lastX;
                        // A leftward drag of more than 200 px (negative delta) calls nextPage, a
                        // rightward one calls lastPage.
                        if(Math.abs(unit)>200){
                            if(unit<0){
                                callBack.nextPage();
                            }else {
                                callBack.lastPage();
                            }
                            isActionDown=false;
                        }
                    }
                    break;
            }
        // Every event is consumed, so the view keeps receiving the moves of a drag that started on
        // it.
        return true;
    }

    public interface SlideCallBack{
        void nextPage();
        void lastPage();
    }
}
