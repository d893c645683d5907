/*
 * Draws a bar chart as an Android view: a solid baseline with labels under it, one bar per index
 * (either a single grey bar or four stacked cumulative segments), an optional dashed goal line,
 * and a right-hand column holding a max label and a 0 label. Callers pick a label layout with
 * setAxisDayData, setAxisWeekData or setAxisMonthData, then pass values to a setData overload.
 * Neither step draws anything: they only rebuild element lists and set converter counts and
 * paddings. onDraw later gives each element list to a shared renderer along with that element's
 * converter. Bar heights and the goal line are stored as fractions of maxMinutes, so the
 * converters' paddings decide where 0 and 1 land on screen.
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
 * @Description: 用来绘制睡眠详情图表
 */
public class CustomSleepDetailChart extends View {
    private static final String TAG = "CustomSleepDetailChart";

    // 坐标轴
    private LineElement mAxisLineElement;
    /**
     * Labels under the axis, with the bar index as x; every setAxis call clears and rebuilds the
     * list, and mAxisTextConvert positions it.
     */
    private List<TextElement> mAxisTextElement;
    // 日目标
    private LineElement mGoalLineElement;
    // 直方图
    private List<HistogramElement> mHistogramElementList;
    /**
     * Stays null until a setData overload calls setUpMaxTextElement, as does mGoalLineElement
     * until setUpGoalElement runs.
     */
    private TextElement mRangeTextElement;
    /**
     * Built once in initElement at y 0, so it sits at the bottom of the same right-hand column
     * whose top holds the max label.
     */
    private TextElement mZeroTextElement;

    // 坐标转换
    private FlipVerticalConvert mAxisLineConvert;
    /**
     * Has the same top and bottom padding as mRangeTextConvert, so a goal equal to the max sits
     * level with the max label.
     */
    private FlipVerticalConvert mGoalLineConvert;
    private HistogramConvert mAxisTextConvert;
    /**
     * setData sets its bar count and the setAxis methods set its padding, so bar spacing depends
     * on the axis mode last chosen.
     */
    private HistogramConvert mHistogramConvert;

    /**
     * Its left padding is recomputed on every draw in setUpRangeText, because it depends on the
     * view width.
     */
    private FlipVerticalConvert mRangeTextConvert;

    /**
     * Each renderer is shared by several elements, so every draw step sets the converter (and, for
     * lines, the dash flag) just before rendering.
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
     * Read only in onDraw; setShowGoalLine does not call invalidate, so a change shows on the next
     * redraw.
     */
    private boolean mShowGoalLine = true;

    public CustomSleepDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Order matters: the converters must exist before initMargin sets their paddings, and
        // initMargin must fill mAxisTextSize before initElement builds the 0 label with that size.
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
        // Spans x 0 to 1 at y 0, so mAxisLineConvert's paddings alone set the axis's length and
        // height.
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
        // The defaults are raw pixels, not dp, so they do not scale with screen density.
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

        // The converter gets the bar width here, and every HistogramElement also carries the same
        // mStrokeWidth.
        mHistogramConvert.setHistogramWith(mStrokeWidth);

        mAxisLineConvert.setPadding(mPaddingLeft, 0, mPaddingRight, mLineBottom);
        // Compared with the axis, the goal line adds mHistogramPaddingTop at the top,
        // mHistogramLineSpacing at the bottom and mHistogramPaddingRight at the right, which
        // leaves room for the range column.
        mGoalLineConvert.setPadding(mPaddingLeft, mHistogramPaddingTop, mPaddingRight + mHistogramPaddingRight, mLineBottom + mHistogramLineSpacing);
        // The left padding of 0 is replaced in setUpRangeText once the width is known.
        mRangeTextConvert.setPadding(0, mHistogramPaddingTop, 0, mLineBottom + mHistogramLineSpacing);
    }

    /**
     * 绘制天模式下标轴坐标
     *
     * @param dayLabels 坐标轴文字
     */
    public void setAxisDayData(String[] dayLabels) {
        // Clearing first means a repeated call replaces the labels instead of adding to them.
        mAxisTextElement.clear();
        int axisTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        int length = dayLabels.length;
        // mAxisTextConvert's slot count comes from this array, while the bars' count comes from
        // setData, so the two lengths should agree for labels to sit under their bars.
        for (int i = 0; i < length; i++) {
            String labels = dayLabels[i];
            int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // Only the first label is left-aligned; the rest are centred on their slot.
            if (i == 0) {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
            TextElement textElement = new TextElement(i, 0, labels, gravity, mAxisTextSize, axisTextColor);
            mAxisTextElement.add(textElement);
        }
        // The day layout uses mLineBottom alone as the bars' bottom padding, whereas the week and
        // month layouts add mHistogramLineSpacing.
        mHistogramConvert.setPadding(mPaddingLeft, mHistogramPaddingTop, mPaddingRight + mHistogramPaddingRight, mLineBottom);
        mAxisTextConvert.setHistogramCount(length);
        mAxisTextConvert.setPadding(mPaddingLeft, 0, mPaddingRight + mHistogramPaddingRight, mAxisTextBottom);
    }

    /**
     * Every week label is centred, and the wider week paddings (160 px each by default) crowd the
     * few bars toward the middle.
     */
    public void setAxisWeekData(String[] weekLabels) {
        mAxisTextElement.clear();
        int axisTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        int length = weekLabels.length;
        int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        for (int i = 0; i < length; i++) {
            String labels = weekLabels[i];
            TextElement textElement = new TextElement(i, 0, labels, gravity, mAxisTextSize, axisTextColor);
            mAxisTextElement.add(textElement);
        }
        // The right padding adds mHistogramPaddingRight in both converters, so bars and labels end
        // at the same x.
        mHistogramConvert.setPadding(mWeekPaddingLeft, mHistogramPaddingTop, mWeekPaddingRight + mHistogramPaddingRight, mLineBottom + mHistogramLineSpacing);
        mAxisTextConvert.setHistogramCount(length);
        mAxisTextConvert.setPadding(mWeekPaddingLeft, 0, mWeekPaddingRight + mHistogramPaddingRight, mAxisTextBottom);
    }

    public void setAxisMonthData(int countDay, String monthStr) {
        mAxisTextElement.clear();
        int axisTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        // With countDay 30 and monthStr "Mar", the labels are "Mar 1", 5, 10, 15, 20, 25 and 30 at
        // indices 0, 4, 9, 14, 19, 24 and 29. A countDay of 25 puts two labels at index 24.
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
        // Labels are spread over countDay slots, one per day, matching a setData array of countDay
        // values.
        mAxisTextConvert.setHistogramCount(countDay);
        mAxisTextConvert.setPadding(mPaddingLeft, 0, mPaddingRight + mHistogramPaddingRight, mAxisTextBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order sets the overlap: axis first, bars over it, goal line over the bars, then the
        // range column.
        drawAxis(canvas);

        // 直方图
        setUpHistogram(canvas);

        if (mShowGoalLine) {
            setUpGoalLine(canvas);
        }

        setUpRangeText(canvas);
    }

    private void drawAxis(Canvas canvas) {
        // The same LineRender draws the dashed goal line, so the dash flag is reset to solid on
        // every frame.
        mLineRender.setConverter(mAxisLineConvert);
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
        // With the defaults and a width of 1080: 1080 - 80 - 48 + 48 = 1000. The bars' area ends
        // at 1080 - 128 = 952, so the column starts mHistogramRangeSpacing (48) px past the bars.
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
        // Dashed, unlike the axis; drawAxis switches the shared renderer back on the next frame.
        mLineRender.setDashLine(true);
        mLineRender.render(canvas, mGoalLineElement);
    }

    /**
     * 设置睡眠分段数据，每一项按四段叠加绘制
     *
     * @param lightMinutes          浅睡的时长
     * @param remMinutes            快速眼动期时长
     * @param deepMinutes           深睡的时长
     * @param awakeMinutes          清醒的时长
     * @param maxMinutes            最大值，用来算出百分比
     * @param goalMinutes           日目标
     * @param maxLabel              右侧的最大值文字
     * @param rankingsColorValuesId 各段颜色，为 null 时按日目标完成度取睡眠颜色
     */
    public void setData(int[] lightMinutes, int[] remMinutes, int[] deepMinutes,
                        int[] awakeMinutes, int maxMinutes, int goalMinutes, String maxLabel, @Nullable int[] rankingsColorValuesId) {
        // 清空之前的数据
        mHistogramElementList.clear();
        // All four arrays are read up to lightMinutes.length, so the others must be at least that
        // long.
        int length = lightMinutes.length;
        // Sets one slot per value, replacing the count that any earlier setData call set.
        mHistogramConvert.setHistogramCount(length);

        for (int i = 0; i < length; i++) {
            // Segments are cumulative sums. For example, light 120, rem 60, deep 90 and awake 30
            // with a max of 600 give heights 0.5, 0.45, 0.3 and 0.2.
            int totalMinutes = lightMinutes[i] + remMinutes[i] + deepMinutes[i] + awakeMinutes[i];
            int lightRemDeepMinutes = lightMinutes[i] + remMinutes[i] + deepMinutes[i];
            int lightRemMinutes = lightMinutes[i] + remMinutes[i];
            int lightMinute = lightMinutes[i];


            float totalValue = getPercent(totalMinutes, maxMinutes);
            float lightRemDeepValue = getPercent(lightRemDeepMinutes, maxMinutes);
            float lightRemValue = getPercent(lightRemMinutes, maxMinutes);
            float lightValue = getPercent(lightMinute, maxMinutes);

            // An index whose four values add up to 0 gets no bars and needs no colour lookup.
            if (totalMinutes != 0) {
                int[] rankingsColorValues;
                if (rankingsColorValuesId == null) {
                    // Integer percent of the goal: 300 minutes against a goal of 480 gives 30000 /
                    // 480 = 62.
                    int currentPercent = totalMinutes * 100 / goalMinutes;
                    rankingsColorValues = BusinessUtil.getSleepColorIds(getContext(), currentPercent);
                } else {
                    rankingsColorValues = rankingsColorValuesId;
                }
                // Bars go into the list tallest first, so each shorter cumulative bar at the same
                // index comes after the taller one. Colours 0 to 3 run from total down to light,
                // so the colour array needs at least four entries. Any segment whose height is 0
                // is skipped.
                if (totalValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, totalValue, mStrokeWidth, rankingsColorValues[0], 3);
                    mHistogramElementList.add(histogramElement);
                }
                if (lightRemDeepValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, lightRemDeepValue, mStrokeWidth, rankingsColorValues[1], 3);
                    mHistogramElementList.add(histogramElement);
                }
                if (lightRemValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, lightRemValue, mStrokeWidth, rankingsColorValues[2], 3);
                    mHistogramElementList.add(histogramElement);
                }
                if (lightValue != 0) {
                    HistogramElement histogramElement = new HistogramElement(i, lightValue, mStrokeWidth, rankingsColorValues[3], 3);
                    mHistogramElementList.add(histogramElement);
                }
            }
        }

        // 绘制日目标
        setUpGoalElement(goalMinutes, maxMinutes);

        // The goal line and max label are rebuilt with this call's maxMinutes, so they stay on the
        // same scale as the bars.
        setUpMaxTextElement(maxLabel);
    }

    /**
     * @param minutes      绘制时长
     * @param maxMinutes   最大值，用来算出百分比
     * @param goalMinutes  日目标
     * @param maxLabelText 右侧的最大值文字
     */
    public void setData(int[] minutes, int maxMinutes, int goalMinutes, String maxLabelText) {
        int size = minutes.length;
        mHistogramConvert.setHistogramCount(size);
        // Every bar in this overload has the same grey as the axis line.
        int color = ContextCompat.getColor(getContext(), R.color.colorText50);

        // 清空之前的数据
        mHistogramElementList.clear();

        HistogramElement histogramElement;
        for (int i = 0; i < size; i++) {
            int minute = minutes[i];
            float progress = getPercent(minute, maxMinutes);
            // Progress is 0 when the value is 0 or maxMinutes is 0, and then no element is added,
            // so that slot stays empty.
            if (progress != 0) {
                histogramElement = new HistogramElement(i, progress, mStrokeWidth, color);
                mHistogramElementList.add(histogramElement);
            }
        }

        setUpGoalElement(goalMinutes, maxMinutes);

        setUpMaxTextElement(maxLabelText);
    }

    /**
     * 绘制日目标
     *
     * @param goalMinutes 日目标
     * @param maxMinutes  最大的值，主要用来算出 百分比
     */
    private void setUpGoalElement(int goalMinutes, int maxMinutes) {
        float progress = getPercent(goalMinutes, maxMinutes);
        int color = ContextCompat.getColor(getContext(), R.color.colorText);
        // A horizontal line across the full width at the goal's fraction: a goal of 480 with a max
        // of 600 sits at y 0.8, and a goal above the max gives a y above 1.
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
        // x 0 and y 1 put the label at the top of the range column, level with fraction 1 on the
        // goal line's scale; text may be null.
        mRangeTextElement = new TextElement(0, 1, text, Gravity.CENTER, mAxisTextSize, textColor);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float getPercent(int value, int totalValue) {
        // Float division: 90 of 200 gives 0.45. A totalValue of 0 gives 0.
        if (totalValue == 0) {
            return 0;
        }
        // No clamping is applied, so a value above totalValue gives more than 1 and a negative
        // value gives less than 0.
        return value * 1.0f / totalValue;
    }
}
