/*
 * Lets the user pick a birth date through a CustomDatePickerView inside a dialog. The caller seeds
 * mTimeStamp with setDate, and optionally the year-view mode with setYearSetViewDisc, before the
 * view is created. Each picker change comes back through onDateUpdate, which stores the new time
 * stamp and refreshes the year and month-day headers. getTimeStamp returns the last picked value.
 */
package cn.selnorex.p03a.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomDatePickerView;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

public class DatePickerDialog extends AppDialog implements CustomDatePickerView.OnDateUpdateListener {
    private long mTimeStamp;
    @BindView(R.id.tv_dialogSetDate_title)
    TextView mTitleView;
    @BindView(R.id.tv_dialogSetDate_year)
    TextView mYearView;
    @BindView(R.id.tv_dialogSetDate_week_month_day)
    TextView mMonthDayView;
    @BindView(R.id.date_picker_layout)
    CustomDatePickerView mDatePickerLayout;
    /**
     * Defaults to true. It is applied to the picker only once, in onViewCreated.
     */
    private boolean isDisc = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_date_picker, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setText(R.string.s_birth_date);
        mDatePickerLayout.setOnDateUpdateListener(this);
        // The disc mode is pushed before the time stamp, and the listener is set before either, so
        // any update the picker fires during setup still reaches onDateUpdate.
        updateYearSetViewDisc();
        mDatePickerLayout.setTimeStamp(mTimeStamp);
        updateTitleView();
    }

    private void updateTitleView() {
        int year = CalendarUtilHelper.getYear(mTimeStamp);
        mYearView.setText(String.valueOf(year));
        Context context = getContext();
        if (context != null) {
            String dayFormat = TimeFormatter.formatString(context.getString(R.string.s_time_format_mm_dd), mTimeStamp);
            // Skipped while no Context is attached. Every literal '.' in the formatted month-day
            // is removed.
            dayFormat = dayFormat.replaceAll("\\.", "");
            mMonthDayView.setText(dayFormat);
        }
    }

    /**
     * Only stores the value, so it affects the picker only if called before onViewCreated.
     */
    public void setDate(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public void onDateUpdate(long timeStamp) {
        mTimeStamp = timeStamp;
        updateTitleView();
    }

    public void setYearSetViewDisc(boolean isDisc){
        this.isDisc = isDisc;
    }

    private void updateYearSetViewDisc(){
        if(mDatePickerLayout != null){
            mDatePickerLayout.setYearSetViewDisc(isDisc);
        }
    }
}
