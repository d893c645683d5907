/*
 * Draws a weight trend chart over one week or one month. Columns come from currentType (7 or 31),
 * the plotted values come from dataArray, and the min and max labels sit on the y axis. setData
 * stores the values and then sizes everything through initPaint; onMeasure sizes everything again,
 * so the layout depends on both the data type and the measured size. onDraw draws the date and
 * axis labels and the baseline, then dots joined by one path for every positive value. A
 * horizontal drag over 200 px asks the SlideCallBack for the next or previous page.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CustomWeightDetailChart extends View {

    private Paint numPaint = new Paint();
    private Paint chartPaint = new Paint();
    private Paint linePaint = new Paint();
    private Path path = new Path();
    /**
     * Maps a text baseline y position to a y-axis label. It is rebuilt from scratch on each
     * initRatioAndYTextMap call.
     */
    private HashMap<Float, String> yTextMap = new HashMap<>();

    private float viewHeight, viewWidth,numWidth,ratio,minData,maxData,chartMarginBottom,chartMarginTop,gapWidth;
    private String maxText,minText;
    private int[] dataArray, xTextArray;


    public static final int TYPE_WEEK = 7;
    public static final int TYPE_MONTH = 31;


    private int currentType=TYPE_WEEK;
    private Context mContext;


    public CustomWeightDetailChart(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomWeightDetailChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public CustomWeightDetailChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * When maxData is not above minData, only the label texts are replaced with a fixed
     * unit-specific range (pounds when the PSP unit is 1, kilograms otherwise); the numbers are
     * kept, so ratio is not recomputed and the max label is dropped. For a month the x labels are
     * days 1, 5, 10, 15, 20 and 25 plus the last day of the month, falling back to 31 if that last
     * day is 25 or lower.
     */
    public void setData(Calendar currentSelectTimeCalendar, int[] dataArray, int maxData, String maxText, int minData, String minText, int currentType) {
        this.currentType = currentType;
        this.dataArray = dataArray;
        this.maxData = maxData;
        this.maxText = maxText;
        this.minData = minData;
        this.minText = minText;

        if (this.maxData<=this.minData){
            if (PSP.INSTANCE.getUnit()==1){
                this.maxText = 450 + mContext.getString(R.string.s_lb_lower);
                this.minText = 70 + mContext.getString(R.string.s_lb_lower);
            }else {
                this.maxText = 200 + mContext.getString(R.string.s_kg_lower);
                this.minText = 30 + mContext.getString(R.string.s_kg_lower);
            }
        }

        if (this.currentType == TYPE_WEEK) {
            this.xTextArray = TimeUtil.getAllDateInWeek(currentSelectTimeCalendar.getTimeInMillis(), false);
        }else if (this.currentType==TYPE_MONTH){
            int maxDay = TimeUtil.getLastDayOfMonth(currentSelectTimeCalendar.getTimeInMillis());
            this.xTextArray = new int[]{1, 5, 10, 15, 20, 25, maxDay <= 25 ? 31 : maxDay};
        }
        currentSelectTime = currentSelectTimeCalendar.getTimeInMillis();
        initPaint();
        initRatioAndYTextMap();
        postInvalidate();
    }

    private float lastX;
    private boolean isActionDown = false;

    private SlideCallBack callBack;

    public void setCallBack(SlideCallBack callBack) {
        this.callBack = callBack;
    }

    public interface SlideCallBack {
        void nextPage();

        void lastPage();
    }

    private long currentSelectTime;


    /**
     * numWidth is one fiftieth of the width and is used as a label column width. The gaps split
     * the width left after reserving currentType + 4 column widths; for example, a 500 px week
     * view gives numWidth = 10 and gapWidth = (500 - 110) / 8 = 48.75. It must run after
     * currentType is set and after measuring, since both feed gapWidth.
     */
    private void initPaint() {
        numWidth = viewWidth / 50;
        numPaint.setColor(UIUtil.getColor(R.color.colorText));
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setTextSize(1.5f * numWidth);
        numPaint.setFakeBoldText(true);
        numPaint.setTypeface(FontUtil.INSTANCE.getTypeface());


        linePaint.setColor(UIUtil.getColor(R.color.colorText60));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(viewWidth / 200);
        linePaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        gapWidth = (viewWidth - (currentType + 4) * numWidth) / (currentType + 1);

        // The bottom margin of 2.5 text heights leaves room below the plot for the baseline and
        // the x labels; the top margin is one text height.
        chartMarginBottom = 2.5f * UIUtil.getTextHeight(numPaint);
        chartMarginTop = UIUtil.getTextHeight(numPaint);
        initRatioAndYTextMap();
    }

    private void initRatioAndYTextMap(){
        // ratio maps the minData..maxData span onto the plot height between the two margins. With
        // maxData of zero or less, or equal to minData, the previous ratio is kept.
        if (maxData>0 && maxData!=minData){
            ratio = (viewHeight - chartMarginBottom - chartMarginTop) / (maxData - minData);
        }
        yTextMap.clear();
        // A quarter text height is added to each label's y so its baseline sits a little below the
        // value's y. For example, with viewHeight 300, margins 50 and 20, max 80 and min 50, ratio
        // is 230 / 30, and the max point lands at y = 300 - 30 * (230 / 30) - 50 = 20, which is
        // the top margin.
        yTextMap.put(viewHeight - chartMarginBottom + UIUtil.getTextHeight(numPaint) / 4, minText);
        if (maxData>0 && maxData!=minData) {
            yTextMap.put(viewHeight - (maxData - minData) * ratio - chartMarginBottom + UIUtil.getTextHeight(numPaint) / 4, maxText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCoordinateAndLine(canvas);
        if (dataArray != null && dataArray.length > 0) {
            drawChart(canvas);
        }
    }


    /**
     * Values of 0 or less are skipped but do not break the line, so the path joins the surrounding
     * points across any gap. The first drawn point starts the path with moveTo; each point also
     * gets a filled circle of radius viewWidth / 80. Point i uses the same x formula as the week
     * labels, so the dots sit over their date labels.
     */
    private void drawChart(Canvas canvas) {
        chartPaint.setColor(UIUtil.getColor(R.color.colorText40));
        path.reset();
        boolean isFirst = true;
        for (int i = 0; i < dataArray.length; i++) {
            if (dataArray[i]>0) {
                float x = i * numWidth + (i + 1) * gapWidth + numWidth / 2;
                float y = viewHeight - (dataArray[i] - minData) * ratio - chartMarginBottom;
                if (isFirst) {
                    path.moveTo(x, y);
                    isFirst = false;
                }
                canvas.drawPoint(x, y, chartPaint);
                canvas.drawCircle(x, y, viewWidth / 80, chartPaint);
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    private void drawCoordinateAndLine(Canvas canvas) {
        // The x labels are vertically centered half a text height above the bottom edge.
        float numBaseLine = UIUtil.getCenterBaseLine(numPaint, viewHeight - UIUtil.getTextHeight(numPaint) / 2);
        if (xTextArray != null && xTextArray.length > 0) {
            float lastWidth;
            // Format type 15 comes from TimeUtil. The formatted selected date is prefixed to the
            // first x label only.
            SimpleDateFormat simpleDateFormat = TimeUtil.getSimpleDateFormatByType(15);
            String dateTime = simpleDateFormat.format(new Date(currentSelectTime));
            if (currentType == TYPE_WEEK) {
                for (int i = 0; i < xTextArray.length; i++) {
                    lastWidth = (i + 0.5f) * numWidth + (i + 1) * gapWidth;
                    String text;
                    if (i==0){
                        text = dateTime + " " + xTextArray[i];
                    }else {
                        text = String.valueOf(xTextArray[i]);
                    }
                    canvas.drawText(text, lastWidth, numBaseLine, numPaint);
                }
            }
            if (currentType==TYPE_MONTH){
                for (int xTextItem : xTextArray) {
                    // Day d sits in column d - 1, so day 10 is at (9.5 * numWidth + 10 *
                    // gapWidth). Day 1 is moved one more numWidth to the right, because it also
                    // carries the date prefix.
                    lastWidth = (0.5f+xTextItem-1) * numWidth + xTextItem * gapWidth;
                    boolean isFirst=xTextItem==1;
                    String text =isFirst ? dateTime + " " + xTextItem : String.valueOf(xTextItem);
                    if (isFirst){
                        lastWidth+=numWidth;
                    }
                    canvas.drawText(text, lastWidth, numBaseLine, numPaint);
                }

            }
        }

        //画纵坐标
        float lastHeight;
        // The y labels are centered on a fixed x near the right edge: two column widths plus 10 dp
        // in from it.
        float numX = viewWidth - 2 * numWidth - UnitUtil.dpToPx(10);
        if (yTextMap != null && yTextMap.size() > 0) {
            for (Map.Entry<Float, String> next : yTextMap.entrySet()) {
                lastHeight = next.getKey();
                String value = next.getValue();
                if (!TextUtils.isEmpty(value)) {
                    canvas.drawText(value, numX, lastHeight, numPaint);
                }
            }
        }
        chartPaint.setColor(UIUtil.getColor(R.color.colorText50));
        // The baseline is drawn 1.5 text heights above the bottom, between the plot bottom (2.5
        // text heights up) and the x labels.
        canvas.drawLine(0, viewHeight - 1.5f * UIUtil.getTextHeight(numPaint), viewWidth, viewHeight - 1.5f * UIUtil.getTextHeight(numPaint), chartPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                isActionDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (callBack != null && isActionDown) {
                    float moveX = event.getX() - lastX;
                    // The threshold is in raw pixels, not dp. Dragging left pages forward and
                    // dragging right pages back. Clearing isActionDown allows only one page change
                    // per press until the next ACTION_DOWN.
                    if (Math.abs(moveX) > 200) {
                        if (moveX < 0) {
                            callBack.nextPage();
                        } else {
                            callBack.lastPage();
                        }
                        isActionDown = false;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        initPaint();
    }
}
