/*
 * Header row of an activity list, with a day/week/month range selector, previous/next arrows, a
 * date label and a chart. A CalendarRouter holds the date being viewed. Range taps and arrow
 * clicks change the range or move the router, refresh the date label, and call
 * OnActiveHeadListener.onDateChanged so the owner can load data for the new period. The owner then
 * passes the data to bindData, which rebuilds the chart axes from the router's position and fills
 * the chart. Horizontal swipes on the chart go through SlideTouchDelegate to the same
 * lastPage/nextPage methods. An activeType of 5 is drawn as a sleep chart.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.Calendar.CalendarRouter;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSportDetailChart;
import cn.selnorex.p03a.ui.custom.touch.SlideTouchDelegate;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.ActiveTitleUtil;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.ChartViewModel;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.Calendar;
import java.util.Date;

public class ActiveHeadViewHolder extends RecyclerView.ViewHolder implements SlideTouchDelegate.SlideCallBack {
    @BindView(R.id.tv_activity_active_daily)
    TextView mDailyText;
    @BindView(R.id.tv_activity_active_weekly)
    TextView mWeekText;
    @BindView(R.id.tv_activity_active_monthly)
    TextView mMonthText;
    @BindView(R.id.csdc_activity_active_chart)
    CustomSportDetailChart mActiveChart;
    @BindView(R.id.tv_activity_active_date)
    TextView mDateTextView;
    @BindView(R.id.tv_activity_active_shadow)
    View mShadowView;
    @BindView(R.id.tv_activity_active_bg)
    View mActiveBackgroundView;
    private OnActiveHeadListener mListener;
    /**
     * Read by updateViewWithActiveType for the background resource. bindData takes its own
     * activeType argument and does not read this field.
     */
    private int mActiveType = 2;
    private RangeType mRangeType = RangeType.DAY;
    private CalendarRouter mCalendarRouter;
    /**
     * Start of the shown week or month. updateChartAxis sets it before the month label is built,
     * and getCurrentMonth formats it. The day range does not update it.
     */
    private long currentSelectTime;

    public ActiveHeadViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_active_head, parent, false));
        // Must run before mActiveChart is used below, because the binding is what fills that
        // field.
        ButterKnife.bind(this, itemView);
        mCalendarRouter = new CalendarRouter(System.currentTimeMillis());

        SlideTouchDelegate slideTouchDelegate = new SlideTouchDelegate(this);
        // Swipes on the chart are handed to SlideTouchDelegate, which calls back into lastPage and
        // nextPage. The parent list is passed to it as the intercept target.
        slideTouchDelegate.setInterceptTarget(parent);
        mActiveChart.setOnTouchListener(slideTouchDelegate);
    }


    public void setOnActiveHeadListener(OnActiveHeadListener listener) {
        this.mListener = listener;
    }

    /**
     * Changing the activity type always returns to the day range and resets the router. It
     * refreshes the background, the range highlight and the date label, but it does not call the
     * listener or touch the chart.
     */
    public void setActiveType(int activeType) {
        this.mActiveType = activeType;

        mRangeType = RangeType.DAY;
        this.mCalendarRouter.reset();
        updateViewWithActiveType();
        updateCalendarText();
    }

    /**
     * Only stores the range. The caller must refresh the views afterwards, as onClickRangeView
     * does.
     */
    public void setRangeType(RangeType rangeType) {
        this.mRangeType = rangeType;
    }

    public RangeType getRangeType() {
        return this.mRangeType;
    }

    public int getActiveType() {
        return mActiveType;
    }

    public long getTimeStamp() {
        return mCalendarRouter.getCurrentDayTimeStamp();
    }

    private void updateViewWithActiveType() {
        this.mActiveBackgroundView.setBackgroundResource(ActiveTitleUtil.getActiveBackgroundResource(getActiveType()));
        updateViewWithRangeType();
    }

    private void updateViewWithRangeType() {
        RangeType rangeType = getRangeType();
        mShadowView.setBackgroundResource(ActiveTitleUtil.getShadowResId(rangeType));

        // The selected range label gets colorText and the other two get colorText50. Each of the
        // three checks compares against one RangeType.
        int resId = rangeType == RangeType.DAY ? R.color.colorText : R.color.colorText50;
        mDailyText.setTextColor(ContextCompat.getColor(itemView.getContext(), resId));

        resId = rangeType == RangeType.WEEK ? R.color.colorText : R.color.colorText50;
        mWeekText.setTextColor(ContextCompat.getColor(itemView.getContext(), resId));

        resId = rangeType == RangeType.MONTH ? R.color.colorText : R.color.colorText50;
        mMonthText.setTextColor(ContextCompat.getColor(itemView.getContext(), resId));
    }

    /**
     * Day axes come from fixed string arrays: the sleep set for activeType 5, the active set
     * otherwise. Week axes are seven day-of-month labels starting at the router's first day of the
     * week. Month axes need the number of days in the month and the month name.
     */
    private void updateChartAxis(Context context, RangeType rangeType, int activeType) {
        if (rangeType == RangeType.DAY) {
            String[] arrays = (activeType == 5) ? context.getResources().getStringArray(R.array.s_sleep_chart_day_axis)
                    : context.getResources().getStringArray(R.array.s_active_chart_day_axis);

            mActiveChart.setAxisDayData(arrays);
        } else if (rangeType == RangeType.WEEK) {
            String[] weekArray = new String[7];

            Calendar calendar = Calendar.getInstance();
            long timeStamp = mCalendarRouter.getFirstWeekTimeStamp();
            calendar.setTimeInMillis(timeStamp);
            // Set before the loop because getCurrentMonth reads it to build the first label.
            currentSelectTime = timeStamp;

            for (int index = 0; index < weekArray.length; index++) {
                int day = CalendarUtilHelper.getDay(calendar);
                // Example: a week starting on the 3rd gives "<month> 3", then "4", "5" and so on.
                // If the week crosses a month end, the numbers roll over, for example "30", "31",
                // "1".
                weekArray[index] = (index == 0) ? (getCurrentMonth() + " " + day) : String.valueOf(day);

                CalendarUtilHelper.nextDayWithoutCheck(calendar);
                // Passes the array on each pass. After the seventh pass the chart holds all seven
                // labels.
                mActiveChart.setAxisWeekData(weekArray);
            }
        } else if (rangeType == RangeType.MONTH) {
            currentSelectTime = mCalendarRouter.getFirstMonthTimeStamp();
            // The day of the month of the last day in the month is its length, for example 30 or
            // 31.
            int maxDay = CalendarUtilHelper.getDay(mCalendarRouter.getLastMonthTimeStamp());
            mActiveChart.setAxisMonthData(maxDay, getCurrentMonth());
        }
    }

    /**
     * The router is not reset here, so switching ranges keeps the current position. The listener
     * is told, so the owner reloads for the new range.
     */
    @OnClick({R.id.tv_activity_active_daily, R.id.tv_activity_active_monthly, R.id.tv_activity_active_weekly})
    public void onClickRangeView(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_active_daily:
                this.setRangeType(RangeType.DAY);
                break;
            case R.id.tv_activity_active_weekly:
                this.setRangeType(RangeType.WEEK);
                break;
            case R.id.tv_activity_active_monthly:
                this.setRangeType(RangeType.MONTH);
                break;
        }

        this.updateViewWithRangeType();
        updateCalendarData();
    }

    private void updateCalendarText() {
        String dateText = ActiveTitleUtil.getDateText(itemView.getContext(), mCalendarRouter, this.getRangeType());
        mDateTextView.setText(dateText);
    }

    private void updateCalendarData() {
        updateCalendarText();
        if (null != mListener) mListener.onDateChanged();
    }


    /**
     * Each router step returns false when it cannot move further. Then a "no more data" toast
     * appears and the listener is not called. A swipe on the chart also reaches this method
     * through SlideCallBack.
     */
    @OnClick(R.id.iv_activity_active_last)
    @Override
    public void lastPage() {
        RangeType rangeType = this.getRangeType();
        boolean isMoved = false;
        switch (rangeType) {
            case DAY:
                isMoved = mCalendarRouter.lastDay();
                break;
            case WEEK:
                isMoved = mCalendarRouter.lastWeek();
                break;
            case MONTH:
                isMoved = mCalendarRouter.lastMonth();
                break;
        }
        if (!isMoved) {
            DialogToast.show(R.string.s_no_more_data);
        } else {
            updateCalendarData();
        }
    }

    @OnClick(R.id.iv_activity_active_next)
    @Override
    public void nextPage() {
        boolean isMoved = false;
        RangeType rangeType = this.getRangeType();
        switch (rangeType) {
            case DAY:
                isMoved = mCalendarRouter.nexDay();
                break;
            case WEEK:
                isMoved = mCalendarRouter.nextWeek();
                break;
            case MONTH:
                isMoved = mCalendarRouter.nextMonth();
                break;
        }
        if (!isMoved) {
            DialogToast.show(R.string.s_no_more_data);
        } else {
            updateCalendarData();
        }
    }

    /**
     * Uses the activeType and rangeType it is given, not the fields. The axes are rebuilt first so
     * they match the router's current week or month. dto must carry a ChartViewModel.
     */
    public void bindData(int activeType, RangeType rangeType, SportViewModel dto) {
        updateChartAxis(itemView.getContext(), rangeType, activeType);

        boolean isSleep = activeType == 5;

        ChartViewModel viewModel = dto.getChartViewModel();

        if (isSleep) {
            // Per-bar sleep colors apply only in the day range. Week and month pass null to the
            // chart.
            int[] colors = rangeType == RangeType.DAY ? BusinessUtil.getSleepColorIds(itemView.getContext(), 100) : null;
            mActiveChart.setData(viewModel.getLightArray(), viewModel.getDeepArray(), viewModel.getAwakeArray(),
                    viewModel.getLimit(), viewModel.getGoal(), viewModel.getLimitText(), colors);
        } else {
            mActiveChart.setData(viewModel.getDataArray(),
                    viewModel.getLimit(),
                    viewModel.getGoal(),
                    viewModel.getLimitText());

        }

        // The goal line is hidden for a single day and shown for the week and month totals.
        if (rangeType == RangeType.DAY) {
            mActiveChart.setShowGoalLine(false);
        } else {
            mActiveChart.setShowGoalLine(true);
        }
    }

    /**
     * Formats currentSelectTime with date format type 15. This gives the right result only after
     * updateChartAxis has set that value for the week or month.
     */
    private String getCurrentMonth() {
        return TimeUtil.getSimpleDateFormatByType(15).format(new Date(this.currentSelectTime));
    }


    /**
     * Fired after any change of date or range, so the owner can fetch new data.
     */
    public interface OnActiveHeadListener {
        void onDateChanged();
    }

}
