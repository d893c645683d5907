/*
 * Plots one day of heart-rate readings as dots in 24 hourly columns, marks the lowest and highest
 * readings with outlined circles and labels, and turns a long horizontal swipe into a
 * previous-page or next-page request. setData stores the per-hour lists and derives a padded y
 * range. onMeasure sizes the paints, spacing and margins from the view's width and height. onDraw
 * maps each reading to a point using those shared values. ratio depends on both the y range and
 * the measured height, so setData and the measure pass each recompute it. With no data, only the
 * hour labels, the baseline and a fixed 55–220 range are drawn.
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

public class CustomHeartRateDayView extends View {
    private float viewHeight;
    private float viewWidth;
    /**
     * Keys are hour indices 0 to 23, and each list holds that hour's readings; every reading
     * becomes one dot in that hour's column.
     */
    private HashMap<Integer, List<Integer>> dataSparseArray;
    /**
     * The outlined markers are positioned only from readings equal to min or max, so a value
     * absent from the lists leaves its marker at its previous position.
     */
    private int min;
    private int max;
    private Paint numPaint = new Paint();
    private float chartMarginTop;
    private float chartMarginBottom;
    private Paint chartPaint = new Paint();
    private Paint maxMinPaint = new Paint();
    private PointF maxCirclePoint = new PointF();
    private PointF minCirclePoint = new PointF();
    private float gapWidth;
    private float numWidth;
    private int yMin;
    private int yMax;
    /**
     * Pixels per unit of heart rate, set by initRatio from the plot height and the yMin..yMax
     * span.
     */
    private float ratio;
    private float radius;
    private float lastX;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    private SlideCallBack callBack;
    private boolean isActionDown = false;

    public interface SlideCallBack {
        /**
         * 上一页
         */
        void lastPage();

        /**
         * 下一页
         */
        void nextPage();
    }

    public CustomHeartRateDayView(Context context) {
        super(context);
    }

    public CustomHeartRateDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeartRateDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(HashMap<Integer, List<Integer>> dataSparseArray, int max, int min) {
        this.dataSparseArray = dataSparseArray;
        this.max = max;
        this.min = min;
        // yMin is the largest multiple of ten below min, lowered by another ten: min 63 gives 53 -
        // 3 = 50, and min 60 gives 50 - 10 = 40.
        this.yMin = (min - 10) - ((min % 10 == 0) ? 10 : min % 10);
        // yMax is the next multiple of ten above max, raised by another ten: max 127 gives 147 - 7
        // = 140, and max 130 gives 150.
        this.yMax = (max + 20) - max % 10;
        // initPaint also calls initRatio, so the ratio is correct whether data arrives before or
        // after measurement; before measurement the height is still zero.
        initRatio();
        postInvalidate();
    }

    public void setCallBack(SlideCallBack callBack) {
        this.callBack = callBack;
    }

    private void initPaint() {
        // One fiftieth of the width is the unit for dot diameter, text size and column layout.
        numWidth = viewWidth / 50f;
        numPaint.setColor(UIUtil.getColor(R.color.colorText));
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setTextSize(numWidth * 1.2f);
        numPaint.setFakeBoldText(true);
        numPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        numPaint.setAntiAlias(true);
        maxMinPaint.setColor(UIUtil.getColor(R.color.colorText));
        maxMinPaint.setStyle(Paint.Style.STROKE);
        maxMinPaint.setStrokeWidth(numWidth / 10);
        maxMinPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        maxMinPaint.setAntiAlias(true);
        // 25 gaps plus 28 numWidth units fill the width; with numWidth = width / 50, each gap is
        // 0.44 * width / 25, about 1.76% of the width.
        gapWidth = (viewWidth - numWidth * 28) / 25f;
        // The 2.5 text-height bottom margin leaves room below the plot for the baseline and the
        // hour labels.
        chartMarginBottom = UIUtil.getTextHeight(numPaint) * 2.5f;
        chartMarginTop = UIUtil.getTextHeight(numPaint);
        radius = numWidth / 2f;
        initRatio();
    }

    private void initRatio() {
        // Maps yMin to the plot's bottom edge and yMax to chartMarginTop; a 300 px plot over
        // 50..140 gives about 3.33 px per unit.
        ratio = (viewHeight - chartMarginBottom - chartMarginTop) / (float) (yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCoordinateAndLine(canvas);
        if (dataSparseArray == null || dataSparseArray.size() == 0) {
            drawDefaultYAxis(canvas);
            return;
        }
        chartPaint.setColor(UIUtil.getColor(R.color.colorText50));
        // Dots go onto an offscreen layer so the XOR transfer mode acts only among the dots,
        // clearing the shared area where two dots overlap; restoreToCount then composites the
        // layer onto the canvas.
        int sc = canvas.saveLayer(0f, 0f, viewWidth, viewHeight, chartPaint, Canvas.ALL_SAVE_FLAG);
        chartPaint.setXfermode(xfermode);
        int count = 0;
        for (int i = 0; i < 24; i++) {
            List<Integer> hours = dataSparseArray.get(i);
            if (hours != null && hours.size() > 0) {
                for (Integer item : hours) {
                    count++;
                    // Column x for hour i: hour 0 sits at gapWidth + 1.5 * numWidth, and each
                    // later hour is one gapWidth plus one numWidth further right.
                    float cx = gapWidth * (i + 1) + (((i + 1.5f) * numWidth));
                    // A reading equal to yMin lands on the plot bottom (viewHeight -
                    // chartMarginBottom), and higher readings rise by ratio pixels per unit.
                    float cy = viewHeight - chartMarginBottom - (item - yMin) * ratio;
                    // When min and max differ, readings equal to either are not filled; their
                    // position is recorded, with the last such reading in hour order winning, and
                    // outlined after the layer is restored. When they are equal, every reading is
                    // an ordinary dot.
                    if ((item == min || item == max) && min != max) {
                        if (item == min) {
                            minCirclePoint.set(cx, cy);
                        } else {
                            maxCirclePoint.set(cx, cy);
                        }
                    } else {
                        canvas.drawCircle(cx, cy, radius, chartPaint);
                    }
                }
            }
        }
        // Clearing the mode keeps chartPaint from drawing the baseline with XOR in the next
        // frame's drawCoordinateAndLine.
        chartPaint.setXfermode(null);
        canvas.restoreToCount(sc);
        // Outlined markers and their labels appear only when more than one reading was plotted and
        // min differs from max.
        if (count > 1 && min != max) {
            canvas.drawCircle(minCirclePoint.x, minCirclePoint.y, radius, maxMinPaint);
            canvas.drawCircle(maxCirclePoint.x, maxCirclePoint.y, radius, maxMinPaint);
            numPaint.setColor(UIUtil.getColor(R.color.colorText50));
            // The MIN label is placed below its circle and the MAX label above its circle.
            canvas.drawText(UIUtil.getString(R.string.s_min_capital) + " " + min, minCirclePoint.x, minCirclePoint.y + (radius / 2f) + UIUtil.getTextHeight(numPaint), numPaint);
            canvas.drawText(UIUtil.getString(R.string.s_max_capital) + " " + max, maxCirclePoint.x, maxCirclePoint.y - (radius / 2f) - (UIUtil.getTextHeight(numPaint) / 2), numPaint);
        }
        // The range labels use numPaint's current color: colorText50 if the markers were drawn,
        // otherwise the colorText set in drawCoordinateAndLine.
        drawYAxisValueRange(canvas);
    }

    private void drawDefaultYAxis(Canvas canvas) {
        // These fixed bounds stay in the fields until the next setData recomputes them.
        this.yMax = 220;
        this.yMin = 55;
        initRatio();
        numPaint.setColor(UIUtil.getColor(R.color.colorText50));
        drawYAxisValueRange(canvas);
    }

    private void drawYAxisValueRange(Canvas canvas) {
        canvas.drawText(String.valueOf(yMin), viewWidth - numWidth * 1.5f, viewHeight - chartMarginBottom, numPaint);
        // The yMax label sits range * ratio above the plot bottom, which equals chartMarginTop
        // from the top edge.
        canvas.drawText(String.valueOf(yMax), viewWidth - numWidth * 1.5f, viewHeight - (yMax - yMin) * ratio - chartMarginBottom, numPaint);
    }

    private void drawCoordinateAndLine(Canvas canvas) {
        numPaint.setColor(UIUtil.getColor(R.color.colorText));
        // The three hour labels reuse the dot column formula gapWidth * k + numWidth * (k + 0.5),
        // with k = 1, 12 and 24, centred half a text height above the bottom.
        canvas.drawText(12 + UIUtil.getString(R.string.s_am_capital), gapWidth + (numWidth * 1.5f), UIUtil.getCenterBaseLine(numPaint, viewHeight - UIUtil.getTextHeight(numPaint) / 2f), numPaint);
        canvas.drawText(12 + UIUtil.getString(R.string.s_pm_capital), gapWidth * 12f + (numWidth * 12.5f), UIUtil.getCenterBaseLine(numPaint, viewHeight - UIUtil.getTextHeight(numPaint) / 2f), numPaint);
        canvas.drawText(12 + UIUtil.getString(R.string.s_am_capital), gapWidth * 24f + (numWidth * 24.5f), UIUtil.getCenterBaseLine(numPaint, viewHeight - UIUtil.getTextHeight(numPaint) / 2f), numPaint);
        chartPaint.setColor(UIUtil.getColor(R.color.colorText30));
        // The baseline sits 1.5 text heights above the bottom, between the plot's bottom edge and
        // the hour labels.
        canvas.drawLine(0, viewHeight - UIUtil.getTextHeight(numPaint) * 1.5f, viewWidth, viewHeight - UIUtil.getTextHeight(numPaint) * 1.5f, chartPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Every measure pass recomputes all size-based values and the ratio.
        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                isActionDown = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // lastX is not updated during the move, so delta is the total distance since touch
                // down; clearing isActionDown after firing allows only one page change per
                // gesture.
                if (callBack != null && isActionDown) {
                    float currentX = event.getX();
                    float delta = currentX - lastX;
                    // A drag of more than 200 px fires: a leftward (negative) drag calls nextPage
                    // and a rightward drag calls lastPage.
                    if (Math.abs(delta) > 200f) {
                        if (delta < 0) {
                            callBack.nextPage();
                        } else {
                            callBack.lastPage();
                        }
                        isActionDown = false;
                    }
                }
                break;
            }
        }
        // Consuming every event keeps MOVE events arriving after DOWN.
        return true;
    }
}
