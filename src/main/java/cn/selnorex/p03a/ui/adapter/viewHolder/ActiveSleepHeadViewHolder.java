/*
 * Drives the header of a sleep activity list: day, week and month range tabs, previous and next
 * arrows, a date label and a sleep-stage chart. A CalendarRouter built from the current time holds
 * the selected period. Tab clicks change the range type, while arrow taps and swipes on the chart
 * move the router. Each successful move refreshes the date label and calls
 * OnActiveHeadListener.onDateChanged so the owner can reload. The owner then calls bindData with
 * the range and model, which rebuilds the chart axis for that range and hands the stage arrays,
 * goal and limit to the chart. setActiveType sets the range back to day and resets the router.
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
import cn.selnorex.p03a.ui.custom.CustomSleepDetailChart;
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

/*
    睡眠课表的头部，包括日，周，月选择视图和课表的abstract
 */
public class ActiveSleepHeadViewHolder extends RecyclerView.ViewHolder implements SlideTouchDelegate.SlideCallBack
{
    @BindView(R.id.tv_activity_active_daily)
    TextView mDailyText;
    @BindView(R.id.tv_activity_active_weekly)
    TextView mWeekText;
    @BindView(R.id.tv_activity_active_monthly)
    TextView mMonthText;
    @BindView(R.id.csdc_activity_active_chart)
    CustomSleepDetailChart mActiveChart;
    @BindView(R.id.tv_activity_active_date)
    TextView mDateTextView;
    @BindView(R.id.tv_activity_active_shadow)
    View mShadowView;
    @BindView(R.id.tv_activity_active_bg)
    View mActiveBackgroundView;

    /**
     * Selected range; starts as DAY and is read back by the owner through getRangeType.
     */
    private RangeType mRangeType;
    /**
     * Passed to ActiveTitleUtil to pick the header background; setActiveType replaces the default
     * of 2.
     */
    private int mActiveType = 2;

    private CalendarRouter mCalendarRouter;
    private OnActiveHeadListener mListener;
    /**
     * First day of the shown week or month, set by updateChartAxis and read by getCurrentMonth for
     * the axis month text; a day axis never changes it, and it stays 0 until a week or month axis
     * is built.
     */
    private long currentSelectTime;

    public ActiveSleepHeadViewHolder(ViewGroup viewGroup)
    {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_active_sleep_head, viewGroup, false));
        ButterKnife.bind(this, itemView);
        mRangeType = RangeType.DAY;
        mCalendarRouter = new CalendarRouter(System.currentTimeMillis());
        // Swipes on the chart go through SlideTouchDelegate, which calls back this holder's
        // lastPage or nextPage; the parent RecyclerView is given as the intercept target.
        SlideTouchDelegate touchDelegate = new SlideTouchDelegate(this);
        touchDelegate.setInterceptTarget(viewGroup);
        mActiveChart.setOnTouchListener(touchDelegate);
    }

    public void setOnActiveHeadListener(OnActiveHeadListener listener)
    {
        mListener = listener;
    }

    /**
     * Order matters: the range is set to DAY before the views are restyled, and the router is
     * reset before the date text is rebuilt from it; the listener is not notified here.
     */
    public void setActiveType(int activeType)
    {
        mActiveType = activeType;
        setRangeType(RangeType.DAY);
        mCalendarRouter.reset();
        updateViewWithActiveType();
        updateCalendarText();
    }

    /**
     * Only stores the type; callers must refresh the tab colors and the date text themselves.
     */
    public void setRangeType(RangeType type)
    {
        mRangeType = type;
    }

    public RangeType getRangeType()
    {
        return mRangeType;
    }

    public int getActiveType()
    {
        return mActiveType;
    }

    public long getTimeStamp()
    {
        return mCalendarRouter.getCurrentDayTimeStamp();
    }

    private void updateViewWithActiveType()
    {
        mActiveBackgroundView.setBackgroundResource(ActiveTitleUtil.getActiveBackgroundResource(getActiveType()));
        updateViewWithRangeType();
    }

    private void updateViewWithRangeType()
    {
        // The tab matching the range gets colorText and the others get colorText50.
        RangeType type = getRangeType();
        mShadowView.setBackgroundResource(ActiveTitleUtil.getShadowResId(type));
        int due = type == RangeType.DAY ? R.color.colorText : R.color.colorText50;
        int color = ContextCompat.getColor(itemView.getContext(), due);
        mDailyText.setTextColor(color);
        due = type == RangeType.WEEK ? R.color.colorText : R.color.colorText50;
        color = ContextCompat.getColor(itemView.getContext(), due);
        mWeekText.setTextColor(color);
        due = type == RangeType.MONTH ? R.color.colorText : R.color.colorText50;
        color = ContextCompat.getColor(itemView.getContext(), due);
        mMonthText.setTextColor(color);
    }

    /**
     * The day range uses a fixed string array of hour labels; the week and month axes are built
     * from the router's timestamps.
     */
    private void updateChartAxis(Context context, RangeType type)
    {
        if (type == RangeType.DAY)
        {
            String[] hours = context.getResources().getStringArray(R.array.s_sleep_chart_day_axis);
            mActiveChart.setAxisDayData(hours);
        } else if (type == RangeType.WEEK)
        {
            // Seven labels starting from the week's first day: the first label prefixes the
            // formatted month of that day, and the rest are bare day-of-month numbers.
            String[] data = new String[7];
            Calendar calendar = Calendar.getInstance();
            long timeStamp = mCalendarRouter.getFirstWeekTimeStamp();
            calendar.setTimeInMillis(timeStamp);
            // Set before the loop because getCurrentMonth reads it for the first label.
            currentSelectTime = timeStamp;
            for (int i = 0; i < data.length; i++)
            {
                int dayOfMonth = CalendarUtilHelper.getDay(calendar);
                data[i] = i == 0 ? getCurrentMonth() + " " + dayOfMonth : String.valueOf(dayOfMonth);
                CalendarUtilHelper.nextDayWithoutCheck(calendar);
                mActiveChart.setAxisWeekData(data);
            }
        } else if (type == RangeType.MONTH)
        {
            currentSelectTime = mCalendarRouter.getFirstMonthTimeStamp();
            // The day number of the router's last-month timestamp is handed to the chart together
            // with the month text.
            int dayOfMonth = CalendarUtilHelper.getDay(mCalendarRouter.getLastMonthTimeStamp());
            mActiveChart.setAxisMonthData(dayOfMonth, getCurrentMonth());
        }
    }

    @OnClick({R.id.tv_activity_active_daily, R.id.tv_activity_active_monthly, R.id.tv_activity_active_weekly})
    public void onClickRangeView(View view)
    {
        // All three tabs share this handler, and the view id picks the range; unlike
        // setActiveType, the router is not reset, so switching tabs keeps the current position.
        switch (view.getId())
        {
            case R.id.tv_activity_active_daily:
                setRangeType(RangeType.DAY);
                break;
            case R.id.tv_activity_active_weekly:
                setRangeType(RangeType.WEEK);
                break;
            case R.id.tv_activity_active_monthly:
                setRangeType(RangeType.MONTH);
                break;
        }
        updateViewWithRangeType();
        // Refreshes the date label and tells the listener to reload for the new range.
        updateCalendarData();
    }

    private void updateCalendarText()
    {
        mDateTextView.setText(ActiveTitleUtil.getDateText(itemView.getContext(), mCalendarRouter, getRangeType()));
    }

    private void updateCalendarData()
    {
        updateCalendarText();
        // The listener is optional; without it only the label changes.
        if (mListener != null) mListener.onDateChanged();
    }

    @Override
    @OnClick(R.id.iv_activity_active_last)
    public void lastPage()
    {
        // Each range steps the router by its own unit; a false return shows the s_no_more_data
        // toast and leaves the label and listener untouched.
        RangeType type = getRangeType();
        boolean isLast = false;
        switch (type)
        {
            case DAY:
                isLast = mCalendarRouter.lastDay();
                break;
            case WEEK:
                isLast = mCalendarRouter.lastWeek();
                break;
            case MONTH:
                isLast = mCalendarRouter.lastMonth();
                break;
        }
        if (!isLast) DialogToast.show(R.string.s_no_more_data);
        else updateCalendarData();
    }

    @Override
    @OnClick(R.id.iv_activity_active_next)
    public void nextPage()
    {
        // Mirrors lastPage but steps forward; the false default also covers any range type the
        // switch does not match.
        boolean isNext = false;
        switch (getRangeType())
        {
            case DAY:
                isNext = mCalendarRouter.nexDay();
                break;
            case WEEK:
                isNext = mCalendarRouter.nextWeek();
                break;
            case MONTH:
                isNext = mCalendarRouter.nextMonth();
                break;
        }
        if (!isNext) DialogToast.show(R.string.s_no_more_data);
        else updateCalendarData();
    }

    public void bindData(RangeType type, SportViewModel viewModel)
    {
        // The axis is rebuilt first; for week and month this also updates currentSelectTime, which
        // supplies the month text.
        updateChartAxis(itemView.getContext(), type);
        ChartViewModel model = viewModel.getChartViewModel();
        // The colors come from the L38I set and do not depend on any percent.
        int[] colors = BusinessUtil.getL38ISleepColorIds(itemView.getContext());
        mActiveChart.setData(model.getLightArray(), model.getRemArray(), model.getDeepArray(), model.getAwakeArray(),
                model.getLimit(), model.getGoal(), model.getLimitText(), colors);
        // The goal line is hidden for the day view and shown for week and month.
        if (type == RangeType.DAY)
        {
            mActiveChart.setShowGoalLine(false);
        } else
        {
            mActiveChart.setShowGoalLine(true);
        }
    }

    /**
     * Formats currentSelectTime with TimeUtil format type 15.
     */
    private String getCurrentMonth()
    {
        Date date = new Date(currentSelectTime);
        return TimeUtil.getSimpleDateFormatByType(15).format(date);
    }

    /**
     * Implemented by the owner to reload data after the selected date or range changes.
     */
    public interface OnActiveHeadListener
    {
        void onDateChanged();
    }
}
