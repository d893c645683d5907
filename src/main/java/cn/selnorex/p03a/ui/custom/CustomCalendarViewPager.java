/*
 * Shows a month calendar that pages sideways: each page of a ViewPager is a CustomCalendarView
 * month grid, with a month title and previous and next buttons above it. A page position maps to a
 * month by its offset from mCurrentIndex, the position of the current month; getPageTimeStamp and
 * getPageIndex convert in each direction. The adapter shows pages up to the current month, or all
 * mPageCount pages when isExceed is set. A tap on a day calls the click listener, then selectDay,
 * which stores mSelectDayMills, marks the page whose first-of-month tag matches and scrolls to it.
 * A page change calls the page listener and refreshes the title, and initView rebuilds the paging
 * when checkTimeZoneChanged sees a new time zone.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.touch.SimpleClickTouchListener;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.List;
import java.util.TimeZone;

/**
 * 布局:
 * 1.Current Date,
 * 2.Last Month Button,
 * 3.Next Month Button
 * 功能:
 * 1.日历
 */
public class CustomCalendarViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {
    @BindView(R.id.date) TextView mDateTextView;
    @BindView(R.id.view_pager) ViewPager mCalendarViewPager;

    // 回调监听
    private OnCalendarItemClickListener mClickListener;
    private OnCalendarPageChangedListener mPageLoadListener;

    /**
     * Set in initView to getCurrentPageCount() - 1, so the current month sits at this position and
     * months before it take lower positions.
     */
    private int mCurrentIndex;//当前月份对应的下标
    /**
     * Last position in the full range; goNextMonth uses it as the upper bound only while isExceed
     * is true.
     */
    private int mLastIndex; //最后一个月份对应的下标
    private int mPageCount; //总页数

    private CalendarPageAdapter mCalendarPageAdapter;
    private Drawable mDateSelectDrawable;

    /**
     * Stays 0 until a day is selected; instantiateItem compares its first-of-month timestamp with
     * each new page's tag to restore the selection.
     */
    private long mSelectDayMills; //当前已选中的(天)毫秒值

    // 时区
    private TimeZone mLastTimezone = null;
    //日历是否超出当前月份
    private boolean isExceed = false;

    public CustomCalendarViewPager(Context context) {
        super(context);
        init();
    }

    public CustomCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCalendarViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*******************************监听*****************************************/
    /**
     * 选中日期回调
     */
    public interface OnCalendarItemClickListener {
        void onCalendarItemClick(long currentTimeMillis);
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * 月份切换回调
     */
    public interface OnCalendarPageChangedListener {
        void onCalendarPageChanged(long currentTimeMillis);
    }

    public void setOnCalendarPageLoadListener(OnCalendarPageChangedListener mPageLoadListener) {
        this.mPageLoadListener = mPageLoadListener;
    }

    private void init() {
        inflate(getContext(), R.layout.custom_calendar_view_pager, this);
        ButterKnife.bind(this, this);
        initView();
    }

    public void initView() {
        // Also reached from checkTimeZoneChanged, so month positions are computed again against
        // the clock in the new zone.
        mPageCount = getPageCount();
        mCalendarPageAdapter = new CalendarPageAdapter();
        mCalendarViewPager.setAdapter(mCalendarPageAdapter);
        mLastIndex = mPageCount - 1;
        mCurrentIndex = getCurrentPageCount() - 1; // so we should sub 1, because position is start with 0
        // Removing before adding keeps a rerun of initView from registering this listener twice.
        mCalendarViewPager.removeOnPageChangeListener(this);
        mCalendarViewPager.addOnPageChangeListener(this);
        // Jumps without animation; the title is set here directly rather than left to
        // onPageSelected.
        resetToCurrentMonth();
    }

    /**
     * 更新月份标题
     */
    public void updateMonthText() {
        // The title comes from the visible page's timestamp, not from the selected day.
        String monthDate = TimeFormatter.formatString(getContext().getString(R.string.s_time_format_yyyy_mm), getPageTimeStamp(mCalendarViewPager.getCurrentItem()));
        mDateTextView.setText(monthDate);
    }

    @OnClick(R.id.last)
    public void goLastMonth() {
        int currentItem = mCalendarViewPager.getCurrentItem();
        // Position 0 is the earliest month the pager holds.
        if (currentItem > 0) {
            mCalendarViewPager.setCurrentItem(currentItem - 1);
        } else {
            DialogToast.show(R.string.s_no_more_data);
        }
    }

    @OnClick(R.id.next)
    public void goNextMonth() {
        boolean canSwitch;
        // This bound is the last position the adapter allows: getCount returns mCurrentIndex + 1
        // unless isExceed, so the last page is mCurrentIndex.
        int nextIndex = isExceed ? mLastIndex : mCurrentIndex;
        canSwitch = mCalendarViewPager.getCurrentItem() < nextIndex;
        if (canSwitch) {
            int currentItem = mCalendarViewPager.getCurrentItem();
            mCalendarViewPager.setCurrentItem(currentItem + 1);
        } else {
            DialogToast.show(R.string.s_no_more_data);
        }
    }

    /**
     * get total Count
     * (max year - min year) * 12
     */
    private int getPageCount() {
        return (CustomYearSetView.YEAR_MAX - CustomYearSetView.YEAR_MIN) * 12;
    }

    /**
     * get current page count
     * (current year - min year)*12 + current month + 1
     */
    private int getCurrentPageCount() {
        long currentTimeMillis = System.currentTimeMillis();
        int year = CalendarUtilHelper.getYear(currentTimeMillis);
        int month = CalendarUtilHelper.getMonth(currentTimeMillis);
        // Example: a current month value of 4 in the third year after YEAR_MIN gives 3 * 12 + 4 +
        // 1 = 41 pages, so mCurrentIndex is 40.
        return ((year - CustomYearSetView.YEAR_MIN) * 12) + month + 1;
    }

    /**
     * 根据下标转换为对应月份的毫秒值
     * 备注：当前日在该月可能不存在，所以取该月最后一天与当前日的较小值
     */
    private long getPageTimeStamp(int position) {
        long currentTimeMillis = System.currentTimeMillis();
        int currentYear = CalendarUtilHelper.getYear(currentTimeMillis);
        int currentMonth = CalendarUtilHelper.getMonth(currentTimeMillis);
        int currentDay = CalendarUtilHelper.getDay(currentTimeMillis);
        // Counts months on one scale and moves by the page's offset from mCurrentIndex. Example:
        // month value 1 in year Y and position mCurrentIndex - 2 give Y * 12 - 1, so year Y - 1
        // and month 11.
        int calMonth = currentYear * 12 + currentMonth + position - mCurrentIndex; // 计算当前页的位置距离当前月
        int year = calMonth / 12;
        int month = calMonth % 12;
        // Today's day is capped at the day from the month's last timestamp; if today is the 31st
        // and that day is 30, the page uses the 30th.
        int lastMonthDay = CalendarUtilHelper.getDay(CalendarUtilHelper.getLastMonthTimeStamp(CalendarUtilHelper.getTimeStamp(year, month, 1)));
        return CalendarUtilHelper.getTimeStamp(year, month, Math.min(lastMonthDay, currentDay));
    }

    /**
     * 根据毫秒值获取所在的下标
     */
    private int getPageIndex(long currentTime) {
        int year = CalendarUtilHelper.getYear(currentTime);
        int month = CalendarUtilHelper.getMonth(currentTime);
        long currentTimeMillis = System.currentTimeMillis();
        int currentYear = CalendarUtilHelper.getYear(currentTimeMillis);
        int currentMonth = CalendarUtilHelper.getMonth(currentTimeMillis);
        // Inverse of getPageTimeStamp; the result is not held within the adapter's count.
        return ((year - currentYear) * 12) + (month - currentMonth) + mCurrentIndex;
    }

    public void setDateSelectDrawable(Drawable dateSelectDrawable) {
        this.mDateSelectDrawable = dateSelectDrawable;
    }

    public void setDotListData(long monthTimeStamp, List<Long> dotList) {
        // Pages are tagged with a boxed Long first-of-month timestamp, so monthTimeStamp must be
        // that exact value; pages not currently created give null and are skipped.
        CustomCalendarView customCalendarView = (CustomCalendarView) mCalendarViewPager.findViewWithTag(monthTimeStamp);
        if (null != customCalendarView) {
            customCalendarView.setUpDotList(dotList);
        }
    }

    private class CalendarPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // getCurrentPageCount reads the clock on each call, so the count moves forward when
            // the month changes.
            return isExceed ? mPageCount : getCurrentPageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            long startMillis = System.currentTimeMillis();
            long monthMills = getPageTimeStamp(position);
            long monthFirstTimeStamp = CalendarUtilHelper.getFirstMonthTimeStamp(monthMills);
            CustomCalendarView monthView = new CustomCalendarView(container.getContext());
            monthView.setUpCalendar(monthMills);
            // The tag is what setDotListData and selectDay use to find this page again.
            monthView.setTag(monthFirstTimeStamp); // use first timestamp as tag
            monthView.setOnTouchListener(getOnItemClickListener(monthView));
            container.addView(monthView);
            // A drawable set after a page exists does not reach that page until it is created
            // again.
            if (null != mDateSelectDrawable) {
                monthView.setSelectedDrawable(mDateSelectDrawable);
            }

            // Pages are created again after scrolling away, so the stored selection is applied to
            // the month that holds it.
            if (monthFirstTimeStamp == CalendarUtilHelper.getFirstMonthTimeStamp(mSelectDayMills)) {
                monthView.selectDay(mSelectDayMills);
            }
            long endMillis = System.currentTimeMillis();
            Log.e("instantiateItem", "cost = " + (endMillis - startMillis));
            return monthView;
        }

        private OnTouchListener getOnItemClickListener(final CustomCalendarView child) {
            return new SimpleClickTouchListener(child.getContext()) {
                @Override
                public boolean onClick(float x, float y) {
                    long timeStamp = child.getMills(x, y);
                    // -1 is what getMills returns when the tap falls on no day.
                    if (timeStamp == -1) {
                        return true;
                        //未开启超出当前时间选中功能且所选日期在当前时间之后
                    } else if (!isExceed && timeStamp > System.currentTimeMillis()) {
                        return true;
                    }
                    // The listener is told before selectDay marks the day and scrolls to it.
                    if (mClickListener != null) {
                        mClickListener.onCalendarItemClick(timeStamp);
                    }
                    selectDay(timeStamp);
                    return true;
                }
            };
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CustomCalendarView view = (CustomCalendarView) object;
            // Dropping the listener means a removed page no longer handles taps.
            view.setOnTouchListener(null);
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // 下标切换，更新数据
    private void loadPageData(long currentTimeMillis) {
        if (mPageLoadListener != null) {
            mPageLoadListener.onCalendarPageChanged(currentTimeMillis);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The listener receives the same clamped timestamp that the title shows.
        loadPageData(getPageTimeStamp(position));
        updateMonthText();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 判断当前页是否是当月
     */
    public boolean isCurrentMonth() {
        return mCalendarViewPager.getCurrentItem() == mCurrentIndex;
    }

    public void resetToCurrentMonth() {
        mCalendarViewPager.setCurrentItem(mCurrentIndex, false);
        updateMonthText();
    }

    public long getSelectDayMills() {
        return mSelectDayMills;
    }

    public void selectDay(long currentTimeMills) {
        mSelectDayMills = currentTimeMills;
        // Assumes every child is a CustomCalendarView whose tag is set, which holds for pages made
        // by instantiateItem.
        for (int i = 0; i < mCalendarViewPager.getChildCount(); i++) {
            CustomCalendarView monthView = (CustomCalendarView) mCalendarViewPager.getChildAt(i);
            long firstTimeStamp = CalendarUtilHelper.getFirstMonthTimeStamp(currentTimeMills);
            if (monthView.getTag().equals(firstTimeStamp)) {
                monthView.selectDay(currentTimeMills);
            } else {
                monthView.unSelectDay();
            }
        }
        // Scrolls to the page of the chosen day, which matters when the day is selected from code
        // rather than by a tap.
        mCalendarViewPager.setCurrentItem(getPageIndex(currentTimeMills), true);
    }

    /**
     * The first call only records the zone and returns false; later calls rebuild only when the
     * zone's rules differ.
     */
    public boolean checkTimeZoneChanged() {
        TimeZone currentTimezone = TimeZone.getDefault();
        if (mLastTimezone != null) {
            // check the timezone is changed
            if (!currentTimezone.hasSameRules(mLastTimezone)) {
                mLastTimezone = currentTimezone;
                initView();
                return true;
            }
        }
        mLastTimezone = currentTimezone;
        return false;
    }

    public void setIsExceedCurrentMonth(boolean isExceed) {
        this.isExceed = isExceed;
        // notifyDataSetChanged makes the pager read getCount again, adding or dropping the months
        // after the current one.
        mCalendarPageAdapter.notifyDataSetChanged();
    }
}
