/*
 * Draws one month as a 7-by-6 grid of day numbers, with a highlight behind the selected day and
 * dots under listed days, and maps touch points back to days. Every cell uses the same rule: index
 * equals the zero-based day plus the first day's weekday offset, column equals index % 7, and row
 * equals index / 7. setUpCalendar fixes the month, and the other builders read it, so it should
 * run first. onDraw paints the highlight, then the text, then the dots.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import com.selnorex.library.converter.GridConverter;
import com.selnorex.library.element.CircleElement;
import com.selnorex.library.element.DrawableElement;
import com.selnorex.library.element.TextElement;
import com.selnorex.library.render.CircleRender;
import com.selnorex.library.render.DrawableRender;
import com.selnorex.library.render.TextRender;

import java.util.ArrayList;
import java.util.List;

public class CustomCalendarView extends View {
    private List<TextElement> mTextElementList;
    private TextRender mTextRender;
    private DrawableRender mDrawableRender;
    private DrawableElement mDrawableElement;
    private CircleRender mCircleRender;
    private List<CircleElement> mCircleElementList;
    private Drawable mSelectedDrawable;

    private static final int COLUMN_COUNT = 7;
    /**
     * Six rows cover the worst case: a 31-day month whose first day has offset 6 uses indices 6 to
     * 36, which are rows 0 to 5.
     */
    private static final int RAW_COUNT = 6;
    private static final int WEEK_LABEL_SIZE = 36;
    /**
     * Day index that never equals a loop index, meaning today or the selected day is not in this
     * month.
     */
    public final static int INVALID_INDEX = -1;

    /**
     * Set only by setUpCalendar and stays 0 until then. Every cell position is computed relative
     * to it.
     */
    private long mMonthFirstDayMills;
    /**
     * 0 means nothing is selected. The check mSelectedDayMills > 0 then yields INVALID_INDEX.
     */
    private long mSelectedDayMills;
    private int mDateTextColor;
    private int mDateSelectedColor;

    public CustomCalendarView(Context context) {
        super(context);
        initView();
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        mTextElementList = new ArrayList<>();
        mCircleElementList = new ArrayList<>();
        mTextRender = new TextRender();
        mDrawableRender = new DrawableRender();
        mCircleRender = new CircleRender();
        GridConverter converter = new GridConverter(RAW_COUNT, COLUMN_COUNT);
        mTextRender.setConverter(converter);
        mDrawableRender.setConverter(converter);
        mCircleRender.setConverter(converter);
        mDateSelectedColor = ContextCompat.getColor(getContext(), R.color.colorText);
        mDateTextColor = ContextCompat.getColor(getContext(), R.color.colorText50);
        Typeface typeface = FontUtil.INSTANCE.getTypeface(getContext(), "Rubik-Regular.ttf");
        mTextRender.setTypeFace(typeface);
        mSelectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_calendar_background_white);
    }

    public void setSelectedDrawable(Drawable mSelectedDrawable) {
        this.mSelectedDrawable = mSelectedDrawable;
    }

    public void setUpCalendar(long mills) {
        mMonthFirstDayMills = CalendarUtilHelper.getFirstMonthTimeStamp(mills);
        // Only the day texts are rebuilt here. After a month change the dots still belong to the
        // old month until setUpDotList is called again.
        setCalendarElementList(mMonthFirstDayMills, mSelectedDayMills, mTextElementList);
        postInvalidate();
    }

    public void setUpDotList(List<Long> mDotMillsList) {
        // The dot list is cleared here by the caller, whereas setCalendarElementList clears the
        // text list itself.
        mCircleElementList.clear();
        setDotElementList(mMonthFirstDayMills, mCircleElementList, mDotMillsList);
        postInvalidate();
    }

    public void selectDay(long mills) {
        mSelectedDayMills = mills;
        // The highlight cell is computed against mMonthFirstDayMills, so the day needs to fall in
        // the month set by setUpCalendar.
        mDrawableElement = getDrawableElement(mills);
        setCalendarElementList(mMonthFirstDayMills, mSelectedDayMills, mTextElementList);
        postInvalidate();
    }

    public void unSelectDay() {
        mDrawableElement = null;
        mSelectedDayMills = 0;
        setCalendarElementList(mMonthFirstDayMills, mSelectedDayMills, mTextElementList);
        postInvalidate();
    }

    private void setCalendarElementList(long monthFirstDayMills, long mSelectedDayMills, List<TextElement> mTextElementList) {
        mTextElementList.clear();
        // Subtracting 1 turns the helper's weekday into the zero-based column of day 1. For
        // example, a weekday of 4 puts day 1 in column 3.
        int weekOfMonthFirst = CalendarUtilHelper.getWeekDay(monthFirstDayMills) - 1;
        long currentMills = System.currentTimeMillis();
        // Today is marked only when the shown month is the current month. For example, on the
        // 15th, currentDate is 14.
        int currentDate = CalendarUtilHelper.getFirstMonthTimeStamp(currentMills) == monthFirstDayMills ? CalendarUtilHelper.getDay(currentMills) - 1 : INVALID_INDEX;
        // Only the day of month of the selected time is used here, not its month.
        int selectedDate = mSelectedDayMills > 0 ? CalendarUtilHelper.getDay(mSelectedDayMills) - 1 : INVALID_INDEX;
        long monthLastDayMills = CalendarUtilHelper.getLastMonthTimeStamp(monthFirstDayMills);
        // The last day's day-of-month gives the month length, for example 30 for a 30-day month.
        int maxDaysOfMonth = CalendarUtilHelper.getDay(monthLastDayMills);
        for (int i = 0; i < maxDaysOfMonth; i++) {
            // With an offset of 3, the tenth day (i = 9) gets index 12, so column 5 and row 1.
            int index = i + weekOfMonthFirst;
            int x = index % COLUMN_COUNT;
            int y = index / COLUMN_COUNT;
            int day = i;
            // Today and the selected day both get the brighter colour and the true flag.
            boolean isDateSelected = currentDate == i || selectedDate == i;
            TextElement textElement = createDayTextElement(x, y, day, isDateSelected);
            mTextElementList.add(textElement);
        }
    }

    private void setDotElementList(long monthFirstDayMills, List<CircleElement> mCircleElementList, List<Long> dotList) {
        int weekOfMonthFirst = CalendarUtilHelper.getWeekDay(monthFirstDayMills) - 1;
        long monthLastDayMills = CalendarUtilHelper.getLastMonthTimeStamp(monthFirstDayMills);
        int maxDaysOfMonth = CalendarUtilHelper.getDay(monthLastDayMills);
        for (int i = 0; i < maxDaysOfMonth; i++) {
            int index = i + weekOfMonthFirst;
            int x = index % COLUMN_COUNT;
            int y = index / COLUMN_COUNT;
            CircleElement dotElement = createPointElement(x, y, monthFirstDayMills, i, dotList);
            if (dotElement != null) {
                mCircleElementList.add(dotElement);
            }
        }
    }

    private TextElement createDayTextElement(int x, int y, int day, boolean isDateSelected) {
        // day is zero-based, so i = 0 is labelled "1".
        String date = String.valueOf(day + 1);
        int color = isDateSelected ? mDateSelectedColor : mDateTextColor;
        return new TextElement(x, y, date, Gravity.CENTER, WEEK_LABEL_SIZE, color, isDateSelected);
    }

    /**
     * @param monthFirstDayMills 月份第一天的毫秒数
     * @param day                本月的某一天
     * @param mDotMillsList      点集合
     */
    private CircleElement createPointElement(int x, int y, long monthFirstDayMills, int day, List<Long> mDotMillsList) {
        int dotPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dimen_size_12);
        int dotColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
        long daysAfterMills = CalendarUtilHelper.getMillsAfterDay(monthFirstDayMills, day);
        // contains compares exact long values. A dot appears only if the list holds the very
        // timestamp getMillsAfterDay returns for that day; any other time within the day draws
        // nothing.
        if (mDotMillsList != null && mDotMillsList.contains(daysAfterMills)) {
            CircleElement dotElement = new CircleElement(x, y, CircleElement.RADIUS_FULL, dotColor, 5, 0);
            dotElement.setFill(true);
            dotElement.setOffsetY(dotPaddingTop);
            return dotElement;
        }
        return null;
    }

    private DrawableElement getDrawableElement(long millTime) {
        int weekOfMonthFirst = CalendarUtilHelper.getWeekDay(mMonthFirstDayMills) - 1;
        int selectedDate = CalendarUtilHelper.getDay(millTime) - 1;
        int index = weekOfMonthFirst + selectedDate;
        int x = index % COLUMN_COUNT;
        int y = index / COLUMN_COUNT;
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_44);
        // The highlight is square, with the dimen_size_44 width reused as its height.
        int height = width;
        return new DrawableElement(x, y, width, height, mSelectedDrawable, Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The highlight is drawn first so the day number lies on top of it. mDrawableElement is
        // null while no day is selected.
        mDrawableRender.render(canvas, mDrawableElement);
        mTextRender.render(canvas, mTextElementList);
        mCircleRender.render(canvas, mCircleElementList);
    }

    /**
     * 获取该位置对应的时间毫秒数
     * 两种状态：
     * 1.返回毫秒数，表示位置有效，在mMonthFirstDayMills对应月内
     * 2.返回-1，表示不在月的日期内
     */
    public long getMills(float x, float y) {
        int width = getWidth();
        int height = getHeight();
        // The integer division happens before the float conversion, so 800 pixels gives 100 per
        // unit. The grid is treated as 8 units wide and 7 units tall.
        float eachDayWidth = width / (COLUMN_COUNT + 1);
        float eachWeekHeight = height / (RAW_COUNT + 1);
        // With a unit width of 100, x = 250 rounds 2.5 to 3, which becomes column 2 after the
        // clamp and the minus 1 below. x = 40 rounds to 0, which is clamped to 1 and so becomes
        // column 0.
        int indexX = Math.round(x / eachDayWidth);
        int indexY = Math.round(y / eachWeekHeight);
        // Clamping keeps touches in the margins inside columns 0 to 6 and rows 0 to 5.
        indexX = Math.min(COLUMN_COUNT, Math.max(indexX, 1)) - 1;
        indexY = Math.min(RAW_COUNT, Math.max(indexY, 1)) - 1;
        long monthFirstDayMills = mMonthFirstDayMills;
        long monthLastDayMills = CalendarUtilHelper.getLastMonthTimeStamp(monthFirstDayMills);
        int maxDaysOfMonth = CalendarUtilHelper.getDay(monthLastDayMills);
        int weekOfMonthFirst = CalendarUtilHelper.getWeekDay(monthFirstDayMills) - 1;
        // With an offset of 3, a touch at row 1, column 5 gives 7 + 5 - 3 = 9, which is the tenth
        // day.
        int dayIndex = indexY * COLUMN_COUNT + indexX - weekOfMonthFirst;
        // Cells before day 1 or after the last day return -1. Any other cell returns the start of
        // that day from getMillsAfterDay.
        return dayIndex < 0 || dayIndex >= maxDaysOfMonth ? -1 : CalendarUtilHelper.getMillsAfterDay(monthFirstDayMills, dayIndex);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
