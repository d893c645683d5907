/*
 * Draws a bar chart as an Android view: a solid baseline with labels under it, one bar per index
 * (either a single grey bar or three stacked cumulative segments), an optional dashed goal line,
 * and a right-hand column with a max label and a 0 label. A setAxis method chooses the day, week
 * or month label layout and the bar paddings, and a setData overload builds the bar elements, the
 * goal line and the max label as fractions of the given maximum. Both steps only prepare state.
 * onDraw then renders the axis, bars, goal line and range column in that order, each through a
 * shared renderer that receives the matching converter just before use.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.BusinessUtil;

import com.selnorex.library.converter.FlipVerticalConvert;
import com.selnorex.library.converter.HistogramConvert;
import com.selnorex.library.element.HistogramElement;
import com.selnorex.library.element.LineElement;
import com.selnorex.library.element.TextElement;
import com.selnorex.library.render.HistogramRender;
import com.selnorex.library.render.LineRender;
import com.selnorex.library.render.TextRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来绘制运动详情图表
 */
public class CustomSportDetailChart extends View {
    // 坐标轴
    private LineElement mAxisLineElement;
    /**
     * Bar-index-keyed labels under the axis; every setAxis call clears and refills the list.
     */
    private List<TextElement> mAxisTextElement;

    // 日目标
    private LineElement mGoalLineElement;

    // 直方图
    private List<HistogramElement> mHistogramElementList;
    /**
     * Null until a setData overload runs; mGoalLineElement is likewise only built there.
     */
    private TextElement mRangeTextElement;
    /**
     * Created once in initElement at y 0 and drawn in the same column as the max label.
     */
    private TextElement mZeroTextElement;

    // 坐标转换
    private FlipVerticalConvert mAxisLineConvert;
    /**
     * Its top and bottom padding match mRangeTextConvert, so the max label lines up with fraction
     * 1 of the goal scale.
     */
    private FlipVerticalConvert mGoalLineConvert;
    private HistogramConvert mAxisTextConvert;
    /**
     * Bar count comes from setData and padding from the setAxis methods, so both must be called
     * for bars to be laid out as intended.
     */
    private HistogramConvert mHistogramConvert;

    /**
     * Left padding depends on getWidth and is therefore reset during each draw.
     */
    private FlipVerticalConvert mRangeTextConvert;

    /**
     * These renderers are reused across elements, and each draw step sets the converter it needs
     * first.
     */
    private TextRender mTextRender;
    private LineRender mLineRender;
    private HistogramRender mHistogramRender;

    // margin
    // 最 左边距
    private int mPaddingLeft;
    // 最 右边距
    private int mPaddingRight;

    // 周 左边距
    private int mWeekPaddingLeft;
    // 周 右边距
    private int mWeekPaddingRight;

    // 坐标轴距离底部距离
    private int mLineBottom;
    // 直方图宽度
    private int mStrokeWidth;

    // 日目标线距离上方距离
    private int mHistogramPaddingTop;

    // 直方图右侧额外边距
    private int mHistogramPaddingRight;

    // 直方图与坐标轴间距
    private int mHistogramLineSpacing;

    // 距离max直方图间距
    private int mHistogramRangeSpacing;

    // 坐标轴中文字到底部距离
    private int mAxisTextBottom;

    // 坐标轴文字 大小
    private int mAxisTextSize;

    /**
     * setShowGoalLine does not call invalidate; onDraw reads this flag on the next redraw.
     */
    private boolean mShowGoalLine = true;

    public CustomSportDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Converters are created first because initMargin sets their paddings, and initMargin runs
        // before initElement because the 0 label takes mAxisTextSize.
        initConverter();
        initMargin(attrs);
        initRender();
        initElement(context);
    }

    private void initConverter() {
        mAxisLineConvert = new FlipVerticalConvert();
        mGoalLineConvert = new FlipVerticalConvert();
        mRangeTextConvert = new FlipVerticalConvert();

        mHistogramConvert = new HistogramConvert();
        mAxisTextConvert = new HistogramConvert();
    }

    private void initRender() {
        mTextRender = new TextRender();
        mLineRender = new LineRender();
        mHistogramRender = new HistogramRender();
    }

    private void initElement(Context context) {
        int axisLineColor = ContextCompat.getColor(context, R.color.colorText50);
        // Line from x 0 to x 1 at y 0; where it lands on screen is set by mAxisLineConvert's
        // padding.
        mAxisLineElement = new LineElement(0, 0, 1, 0, axisLineColor, 1);

        // 初始化 右侧 0 文字
        int textColor = ContextCompat.getColor(context, R.color.colorText);
        mZeroTextElement = new TextElement(0, 0, String.valueOf(0), Gravity.BOTTOM, mAxisTextSize, textColor);

        mHistogramElementList = new ArrayList<>();
        mAxisTextElement = new ArrayList<>();
    }

    private void initMargin(AttributeSet attrs) {
        // 数据初始化
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSportDetailChart);
        // The defaults are raw pixels, not dp.
        mPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartPaddingLeft, 48);
        mPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartPaddingRight, 48);
        mLineBottom = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartLineBottom, 96);
        mAxisTextBottom = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartAxisTextBottom, 80);

        mHistogramPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartHistogramPaddingRight, 80);
        mHistogramPaddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartHistogramPaddingTop, 24);

        mWeekPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartWeekPaddingLeft, 160);
        mWeekPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartWeekPaddingRight, 160);

        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartStrokeWidth, 20);
        mHistogramLineSpacing = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartHistogramLineSpacing, 4);
        mHistogramRangeSpacing = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartHistogramRangeSpacing, 48);

        mAxisTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomSportDetailChart_chartAxisTextSize, 28);
        typedArray.recycle();

        // Bar width is given to the converter here and to each HistogramElement in setData.
        mHistogramConvert.setHistogramWith(mStrokeWidth);

        mAxisLineConvert.setPadding(mPaddingLeft, 0, mPaddingRight, mLineBottom);
        // Relative to the axis, the goal line is inset by mHistogramPaddingTop above,
        // mHistogramLineSpacing below and mHistogramPaddingRight on the right, which keeps the
        // range column clear.
        mGoalLineConvert.setPadding(mPaddingLeft, mHistogramPaddingTop, mPaddingRight + mHistogramPaddingRight, mLineBottom + mHistogramLineSpacing);
        // The zero left padding is a placeholder that setUpRangeText overwrites.
        mRangeTextConvert.setPadding(0, mHistogramPaddingTop, 0, mLineBottom + mHistogramLineSpacing);
    }

    /**
     * 绘制天模式下标轴坐标
     *
     * @param dayLabels 坐标轴文字
     */
    public void setAxisDayData(String[] dayLabels) {
        // Replaces any labels from an earlier setAxis call.
        mAxisTextElement.clear();
        int axisTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        int length = dayLabels.length;
        // mAxisTextConvert takes its slot count from this array, so it should have as many labels
        // as setData has bars.
        for (int i = 0; i < length; i++) {
            String labels = dayLabels[i];
            int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // The first label is left-aligned so it starts at the chart's left edge; the others
            // are centred.
            if (i == 0) {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
            TextElement textElement = new TextElement(i, 0, labels, gravity, mAxisTextSize, axisTextColor);
            mAxisTextElement.add(textElement);
        }
        // In day mode the bars' bottom padding is mLineBottom without the extra
        // mHistogramLineSpacing the other two modes add.
        mHistogramConvert.setPadding(mPaddingLeft, mHistogramPaddingTop, mPaddingRight + mHistogramPaddingRight, mLineBottom);
        mAxisTextConvert.setHistogramCount(length);
        mAxisTextConvert.setPadding(mPaddingLeft, 0, mPaddingRight + mHistogramPaddingRight, mAxisTextBottom);
    }

    public void setAxisWeekData(String[] weekLabels) {
        mAxisTextElement.clear();
        int axisTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        int length = weekLabels.length;
        int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Week labels are all centred on their slot, inside the wider mWeekPaddingLeft and
        // mWeekPaddingRight.
        for (int i = 0; i < length; i++) {
            String labels = weekLabels[i];
            TextElement textElement = new TextElement(i, 0, labels, gravity, mAxisTextSize, axisTextColor);
            mAxisTextElement.add(textElement);
        }
        mHistogramConvert.setPadding(mWeekPaddingLeft, mHistogramPaddingTop, mWeekPaddingRight + mHistogramPaddingRight, mLineBottom + mHistogramLineSpacing);
        mAxisTextConvert.setHistogramCount(length);
        mAxisTextConvert.setPadding(mWeekPaddingLeft, 0, mWeekPaddingRight + mHistogramPaddingRight, mAxisTextBottom);
    }

    public void setAxisMonthData(int countDay, String monthStr) {
        mAxisTextElement.clear();
        int axisTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        // Month labels go at zero-based indices: for countDay 31 these are 0, 4, 9, 14, 19, 24 and
        // 30, and only the first carries monthStr in front of "1".
        int[] days = new int[]{1, 5, 10, 15, 20, 25, countDay};//下标
        int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        for (int i : days) {
            String labels = String.valueOf(i);
            if (i == 1) {
                labels = monthStr + " " + labels;
            }
            TextElement textElement = new TextElement(i - 1, 0, labels, gravity, mAxisTextSize, axisTextColor);
            mAxisTextElement.add(textElement);
        }
        mHistogramConvert.setPadding(mPaddingLeft, mHistogramPaddingTop, mPaddingRight + mHistogramPaddingRight, mLineBottom + mHistogramLineSpacing);
        // Slots equal the day count, so a month of data should pass countDay values to setData.
        mAxisTextConvert.setHistogramCount(countDay);
        mAxisTextConvert.setPadding(mPaddingLeft, 0, mPaddingRight + mHistogramPaddingRight, mAxisTextBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later steps paint over earlier ones, so the goal line shows on top of the bars.
        drawAxis(canvas);

        // 直方图
        setUpHistogram(canvas);

        if (mShowGoalLine) {
            setUpGoalLine(canvas);
        }

        setUpRangeText(canvas);
    }

    private void drawAxis(Canvas canvas) {
        mLineRender.setConverter(mAxisLineConvert);
        // Set to solid here because setUpGoalLine leaves the shared renderer dashed.
        mLineRender.setDashLine(false);
        mLineRender.render(canvas, mAxisLineElement);

        mTextRender.setConverter(mAxisTextConvert);
        mTextRender.render(canvas, mAxisTextElement);
    }

    private void setUpHistogram(Canvas canvas) {
        mHistogramRender.setConverter(mHistogramConvert);
        mHistogramRender.render(canvas, mHistogramElementList);
    }

    /**
     * 右最大范围值
     *
     * @param canvas
     */
    private void setUpRangeText(Canvas canvas) {
        // Defaults with a width of 720: 720 - 80 - 48 + 48 = 640, which is 48 px right of where
        // the bars end at 592.
        int paddingLeft = getWidth() - mHistogramPaddingRight - mPaddingRight + mHistogramRangeSpacing;
        mRangeTextConvert.setPaddingLeft(paddingLeft);

        mTextRender.setConverter(mRangeTextConvert);
        mTextRender.render(canvas, mRangeTextElement);
        // 绘制 0
        mTextRender.render(canvas, mZeroTextElement);
    }

    /**
     * 日目标
     *
     * @param canvas
     */
    private void setUpGoalLine(Canvas canvas) {
        mLineRender.setConverter(mGoalLineConvert);
        // Dashed style for the goal only; the axis resets it on the next frame.
        mLineRender.setDashLine(true);
        mLineRender.render(canvas, mGoalLineElement);
    }

    /**
     * 设置分段数据，每一项按三段叠加绘制
     *
     * @param lightMinutes          浅睡的时长
     * @param deepMinutes           深睡的时长
     * @param awakeMinutes          清醒的时长
     * @param maxMinutes            最大值，用来算出百分比
     * @param goalMinutes           日目标
     * @param maxLabel              右侧的最大值文字
     * @param rankingsColorValuesId 各段颜色，为 null 时按日目标完成度取睡眠颜色
     */
    public void setData(int[] lightMinutes, int[] deepMinutes,
                        int[] awakeMinutes, int maxMinutes, int goalMinutes, String maxLabel, @Nullable int[] rankingsColorValuesId) {
        // 清空之前的数据
        mHistogramElementList.clear();
        // All three arrays are read up to lightMinutes.length, so the others must be at least that
        // long.
        int length = lightMinutes.length;
        // One slot per index, overriding the count set by any earlier setData.
        mHistogramConvert.setHistogramCount(length);

        for (int i = 0; i < length; i++) {
            // Heights are cumulative: light 60, deep 90 and awake 30 with a max of 360 give 0.5,
            // about 0.4167 and about 0.1667.
            int totalMinutes = lightMinutes[i] + deepMinutes[i] + awakeMinutes[i];
            int lightDeepMinutes = lightMinutes[i] + deepMinutes[i];

            float totalValue = getPercent(totalMinutes, maxMinutes);
            float lightDeepValue = getPercent(lightDeepMinutes, maxMinutes);
            float lightValue = getPercent(lightMinutes[i], maxMinutes);

            // Indexes whose three values add up to 0 add no elements and skip the colour lookup.
            if (totalMinutes != 0) {
                int[] rankingsColorValues;
                if (rankingsColorValuesId == null) {
                    // Integer percent of the goal: 180 minutes against a goal of 240 gives 18000 /
                    // 240 = 75, and BusinessUtil.getSleepColorIds turns that percent into colours.
                    int currentPercent = totalMinutes * 100 / goalMinutes;
                    rankingsColorValues = BusinessUtil.getSleepColorIds(getContext(), currentPercent);
                } else {
                    rankingsColorValues = rankingsColorValuesId;
                }
                // Segments are added tallest first, with colours 0 to 2 from total down to light,
                // so the colour array needs at least three entries; any segment of height 0 is
                // skipped.
                if (totalValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, totalValue, mStrokeWidth, rankingsColorValues[0]);
                    mHistogramElementList.add(histogramElement);
                }
                if (lightDeepValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, lightDeepValue, mStrokeWidth, rankingsColorValues[1], 3);
                    mHistogramElementList.add(histogramElement);
                }
                if (lightValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, lightValue, mStrokeWidth, rankingsColorValues[2], 3);
                    mHistogramElementList.add(histogramElement);
                }
            }
        }

        // 绘制日目标
        setUpGoalElement(goalMinutes, maxMinutes);

        // The goal line and max label use this call's maxMinutes, keeping them on the bars' scale.
        setUpMaxTextElement(maxLabel);
    }

    /**
     * @param values       绘制时长
     * @param maxValue     最大值，用来算出百分比
     * @param goal         日目标
     * @param maxLabelText 右侧的最大值文字
     */
    public void setData(int[] values, int maxValue, int goal, String maxLabelText) {
        int size = values.length;
        mHistogramConvert.setHistogramCount(size);
        // This overload draws every bar in the axis line's grey.
        int color = ContextCompat.getColor(getContext(), R.color.colorText50);

        // 清空之前的数据
        mHistogramElementList.clear();

        HistogramElement histogramElement;
        for (int i = 0; i < size; i++) {
            int value = values[i];
            float progress = getPercent(value, maxValue);
            // No element is added when the value or maxValue is 0, leaving that slot empty.
            if (progress != 0) {
                histogramElement = new HistogramElement(i, progress, mStrokeWidth, color);
                mHistogramElementList.add(histogramElement);
            }
        }

        setUpGoalElement(goal, maxValue);

        setUpMaxTextElement(maxLabelText);
    }

    /**
     * 绘制日目标
     *
     * @param goal     日目标
     * @param maxValue 最大的值，主要用来算出 百分比
     */
    private void setUpGoalElement(int goal, int maxValue) {
        float progress = getPercent(goal, maxValue);
        int color = ContextCompat.getColor(getContext(), R.color.colorText);
        // Full-width line at the goal's fraction: a goal of 10000 with a max of 12500 lies at y
        // 0.8.
        mGoalLineElement = new LineElement(0, progress, 1, progress, color, 1);
    }

    /**
     * @param showGoalLine 日目标是否显示
     */
    public void setShowGoalLine(boolean showGoalLine) {
        mShowGoalLine = showGoalLine;
    }

    // 右侧的最大值文字
    private void setUpMaxTextElement(@Nullable String text) {
        int textColor = ContextCompat.getColor(getContext(), R.color.colorText);
        // At y 1, the top of the range column; text may be null.
        mRangeTextElement = new TextElement(0, 1, text, Gravity.CENTER, mAxisTextSize, textColor);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float getPercent(int value, int totalValue) {
        // A totalValue of 0 gives 0.
        if (totalValue == 0) {
            return 0;
        }
        // Multiplying by 1.0f makes this float division: 90 of 200 gives 0.45 instead of the
        // integer result 0. Results are not clamped to 0 to 1.
        return value * 1.0f / totalValue;
    }
}
