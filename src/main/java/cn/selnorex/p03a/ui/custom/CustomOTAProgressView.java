/*
 * Draws a circular progress ring: a full background ring, plus a coloured arc from the top with
 * round dots at both ends when the percentage is positive. onMeasure works out the stroke width,
 * centre and radii from the measured size and then calls initPaint, which places the arc rectangle
 * and configures the paints. Drawing therefore relies on a measure pass having run first.
 * setProgress and setPercentage both update the shared sweep angle and percentage and request a
 * redraw through postInvalidate.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;

public class CustomOTAProgressView extends View {

    private Paint progressPaint = new Paint();
    private Paint cornerCirclePaint = new Paint();
    private Paint textPaint = new Paint();

    private RectF viewRectF = new RectF();

    /**
     * Canvas arc angles run clockwise from the 3 o'clock position, so 270 degrees starts the arc
     * at the top of the ring.
     */
    private float startAngle = 270f;
    private float sweepAngle = 0f;
    private float viewHeight;
    private float viewWidth;
    private float bigCircleRadius;      //大圆半径
    private float smallCircleRadius;    //进度条半径
    private float padding;              //进度条的宽度
    private float centerX;
    private float centerY;
    private int max;
    private int percentage;

    public CustomOTAProgressView(Context context) {
        super(context, null);
    }

    public CustomOTAProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomOTAProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 初始化画笔
     */
    private void initPaint() {

        // Insetting by half the stroke width keeps the whole stroke inside the view, because a
        // stroke is centred on the arc's path.
        viewRectF.set(padding / 2, padding / 2, viewWidth - padding / 2, viewHeight - padding / 2);

        progressPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(padding);
        progressPaint.setColor(UIUtil.getColor(R.color.colorSportListProgress100));

        textPaint.setColor(getResources().getColor(R.color.colorText));
        textPaint.setTextSize(UnitUtil.dpToPx(20));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
    }

    /**
     * 设置最大值（不带百分号）
     **/
    public void setMax(final int max) {
        this.max = max;
    }

    /**
     * 设置当前值
     */
    public boolean setProgress(final int progress) {
        if (max > 0) {
            // Integer arithmetic multiplies before dividing so small ratios don't truncate to 0,
            // e.g. progress 30 of max 120 gives 360*30/120 = 90 degrees and 100*30/120 = 25
            // percent. When max is 0 or below, nothing changes and false is returned, which also
            // avoids dividing by zero.
            sweepAngle = (360 * progress / max);
            percentage = 100 * progress / max;
            postInvalidate();
            return true;
        }
        return false;
    }


    /**
     * 返回最大值
     */
    public int getMax() {
        return max;
    }

    /**
     * 设置当前进度（带百分号）
     **/
    public void setPercentage(final int percentage) {
        int newPercentage = percentage;
        // Values above 100 are capped to a full circle; e.g. 25 gives 360*25/100 = 90 degrees.
        if (newPercentage > 100) {
            newPercentage = 100;
        }
        this.percentage = newPercentage;
        sweepAngle = 360 * newPercentage / 100;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The stroke is one eighth of the height, e.g. a 160 px tall view gets a 20 px stroke; the
        // radii come from the width.
        padding = viewHeight / 8f;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        bigCircleRadius = viewWidth / 2f;
        smallCircleRadius = bigCircleRadius - padding;

        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // One paint serves both the background ring and the progress arc, so its colour is set
        // again before each drawing.
        progressPaint.setColor(UIUtil.getColor(R.color.colorPercentProgressBigBackground));
        canvas.drawArc(viewRectF, 0, 360, false, progressPaint);

        if (percentage > 0) {

            progressPaint.setColor(UIUtil.getColor(R.color.colorSportListProgress100));
            cornerCirclePaint.setColor(UIUtil.getColor(R.color.colorSportListProgress100));
            canvas.drawArc(viewRectF, startAngle, sweepAngle, false, progressPaint);
            // The start dot sits at the top centre, y = padding/2, which is the middle of the
            // stroke where the arc begins.
            canvas.drawCircle(centerX, padding / 2, padding / 2, cornerCirclePaint);
            // This equals bigCircleRadius - padding/2, e.g. width 160 and padding 20 give 80 - 20
            // + 10 = 70.
            double distance = smallCircleRadius + padding / 2;
            // The end angle is first passed through UIUtil.arcAngleToBitmapAngle and turned into
            // radians. Its sine, scaled by distance and shifted by the centre, gives x, and the
            // cosine gives y in the next line.
            float x = (float) (distance * Math.sin(UIUtil.arcAngleToBitmapAngle(startAngle + sweepAngle) * Math.PI / 180)) + centerX;
            float y = (float) (distance * Math.cos(UIUtil.arcAngleToBitmapAngle(startAngle + sweepAngle) * Math.PI / 180)) + centerY;
            canvas.drawCircle(x, y, padding / 2, cornerCirclePaint);
        }
    }


    /**
     * FontMetrics.top is negative and bottom positive, so subtracting their average moves the
     * baseline so text is vertically centred on y.
     */
    private float getBaseLine(Paint paint, float y) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return y - fontMetrics.top / 2 - fontMetrics.bottom / 2;
    }
}
