/*
 * Lets the user pick a date in a dialog that switches between two views: a paged month calendar
 * and a year list. All state lives in mTimeStamp: callers seed it with setDate before the view
 * exists and read it back with getTimeStamp. Each pick in either view rewrites mTimeStamp and
 * refreshes the year and month-day header texts. Tapping a header chooses which view is shown, and
 * the newly shown view is re-synced from mTimeStamp.
 */
package cn.selnorex.p03a.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomCalendarViewPager;
import cn.selnorex.p03a.ui.custom.CustomYearSetView;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

public class DateChoiceDialog extends AppDialog implements CustomCalendarViewPager.OnCalendarItemClickListener,
        CustomYearSetView.OnYearSelectedListener {
    /**
     * The selected date as epoch milliseconds. Both views and both headers derive from it, so it
     * is the only value a caller needs.
     */
    private long mTimeStamp;
    @BindView(R.id.tv_dialogSetDate_week_month_day)
    TextView mDateTextView;
    @BindView(R.id.tv_dialogSetDate_year)
    TextView mYearTextView;
    @BindView(R.id.date_view_pager)
    CustomCalendarViewPager mCalendarViewPager;
    @BindView(R.id.date_year_list)
    CustomYearSetView mDateYearList;

    /**
     * False shows the calendar pager and true shows the year list. It starts false, so the dialog
     * opens on the calendar.
     */
    private boolean mShowYear = false;

    /**
     * Must be set through setIsExceed before the view is created, because it is pushed to the
     * nested views only once, in onViewCreated.
     */
    private boolean isExceed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_date_set, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCalendarViewPager.setDateSelectDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_date_selector));
        mDateYearList.setOnYearSelectedListener(this);
        // The pager is given the seeded date and its listener before updateNestedView and
        // resetCalendarView run, so the first render already reflects mTimeStamp.
        mCalendarViewPager.selectDay(mTimeStamp);
        mCalendarViewPager.setOnCalendarItemClickListener(this);
        updateNestedView();
        updateTitleView();
        resetCalendarView(view.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the time zone changed while the dialog was hidden, the selection resets to now and
        // the visible view is re-synced. resetCalendarView returns early when getActivity() is
        // null.
        if(mCalendarViewPager.checkTimeZoneChanged()){
            mTimeStamp =  System.currentTimeMillis();
            updateTitleView();
            resetCalendarView(getActivity());
        }
    }

    /**
     * Only stores the value. It reaches the views only if called before onViewCreated.
     */
    public void setDate(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    private void updateTitleView() {
        int year = CalendarUtilHelper.getYear(mTimeStamp);
        mYearTextView.setText(String.valueOf(year));
        if (null != getContext()) {
            String dateSetDateMonthDay = TimeFormatter.formatString(getString(R.string.s_time_format_mm_dd), mTimeStamp);
            // The year text is always updated, but the month-day text only while a Context is
            // attached. Every literal '.' is removed from the formatted month-day.
            dateSetDateMonthDay = dateSetDateMonthDay.replaceAll("\\.", "");
            mDateTextView.setText(dateSetDateMonthDay);
        }
    }

    private void updateYearList() {
        int year = CalendarUtilHelper.getYear(mTimeStamp);
        mDateYearList.setYear(year);
    }

    private void updateCalendarPager() {
        mCalendarViewPager.selectDay(mTimeStamp);
    }

    @OnClick({R.id.tv_dialogSetDate_year, R.id.tv_dialogSetDate_week_month_day})
    public void onClick(View view) {
        // A tap on the year text means year mode and any other bound tap means calendar mode.
        // Tapping the header of the mode already shown does nothing.
        boolean showYear = view.getId() == R.id.tv_dialogSetDate_year;
        if (showYear != mShowYear) {
            mShowYear = showYear;
            resetCalendarView(view.getContext());
        }
    }

    /**
     * Shows one view and hides the other, and gives the active header the full text colour and the
     * other the 70 colour. It then refreshes only the now-visible view, so a change made in one
     * view shows in the other when the user switches back.
     */
    private void resetCalendarView(Context context) {
        if (context == null) {
            return;
        }
        mDateYearList.setVisibility(mShowYear ? View.VISIBLE : View.GONE);
        mCalendarViewPager.setVisibility(mShowYear ? View.GONE : View.VISIBLE);
        mYearTextView.setTextColor(ContextCompat.getColor(context, mShowYear ? R.color.colorText : R.color.colorText70));
        mDateTextView.setTextColor(ContextCompat.getColor(context, mShowYear ? R.color.colorText70 : R.color.colorText));
        if (mShowYear) {
            updateYearList();
        } else {
            updateCalendarPager();
        }
    }

    @Override
    public void onCalendarItemClick(long timeStamp) {
        mTimeStamp = timeStamp;
        updateTitleView();
    }

    @Override
    public void onYearSelected(int year) {
        // Keeps the current month and day and replaces only the year, for example 15 March in one
        // year becomes 15 March in the chosen year. The year list itself is not re-synced here.
        mTimeStamp = CalendarUtilHelper.getTimeStamp(year, CalendarUtilHelper.getMonth(mTimeStamp), CalendarUtilHelper.getDay(mTimeStamp));
        updateTitleView();
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setIsExceed(boolean isExceed) {
        this.isExceed = isExceed;
    }

    /**
     * Null checks let this run safely whenever the bound views may not exist yet.
     */
    private void updateNestedView() {
        if (mCalendarViewPager != null) {
            mCalendarViewPager.setIsExceedCurrentMonth(isExceed);
        }
        if (mDateYearList != null) {
            mDateYearList.setIsExceedCurrentYear(isExceed);
        }
    }
}
