/*
 * Lets the user pick an hour and minute on a 12-hour clock face with separate AM and PM switches,
 * and holds the result as an epoch-millisecond timestamp that callers read back with getTimeStamp.
 * setTime seeds the timestamp and the AM flag, and onViewCreated draws them and starts listening
 * to the clock view. Each change, whether from the clock, the hour/minute switch or the AM/PM
 * switch, rewrites the timestamp and then redraws everything through updateView.
 */
package cn.selnorex.p03a.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSetTimeView;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.Calendar;

/**
 * 12小时
 */

public class DialogSetTime extends AppDialog {

    @BindView(R.id.csv_dialogSetTime_clock)
    CustomSetTimeView mClockView;
    @BindView(R.id.tv_dialogSetTime_point)
    TextView mPointView;
    @BindView(R.id.tv_dialogSetTime_hour)
    TextView mHourTextView;
    @BindView(R.id.tv_dialogSetTime_min)
    TextView mMinutesView;
    @BindView(R.id.tv_dialogSetTime_am)
    TextView mAmView;
    @BindView(R.id.tv_dialogSetTime_pm)
    TextView mPmView;
    private long mTimeStamp;
    /**
     * True while the clock face edits the hour, false while it edits minutes.
     */
    private boolean mIsHourType = true;
    /**
     * Which half of the day new hour values land in; setTime and setAm keep it in step with
     * mTimeStamp.
     */
    private boolean mIsAm = true;

    public DialogSetTime() {

    }

    /**
     * 必须在 show() 之前调用
     */
    public void setTime(long timeStamp) {
        this.mTimeStamp = timeStamp;
        int hour = CalendarUtilHelper.getHour(this.mTimeStamp);
        // Hours 0 to 11 count as AM, so noon (12) and later count as PM.
        mIsAm = hour < 12;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_time, container, false);
    }

    private void updateView(boolean isTypeHour, long timeStamp) {
        // The face and label show the hour modulo 12, so 13:05 appears as hour 1, and both
        // midnight and noon appear as 0.
        int hour = CalendarUtilHelper.getHour(timeStamp) % 12;
        int minutes = CalendarUtilHelper.getMin(timeStamp);
        int value = isTypeHour ? hour : minutes;
        mClockView.setTypeAndValue(isTypeHour, value);
        int selectColor = getResources().getColor(R.color.colorText);
        int unSelectColor = getResources().getColor(R.color.colorText70);
        mHourTextView.setTextColor(isTypeHour ? selectColor : unSelectColor);
        mMinutesView.setTextColor(isTypeHour ? unSelectColor : selectColor);
        mPointView.setTextColor(isTypeHour ? unSelectColor : selectColor);
        mAmView.setTextColor(mIsAm ? selectColor : unSelectColor);
        mPmView.setTextColor(mIsAm ? unSelectColor : selectColor);
        mHourTextView.setText(String.valueOf(hour));
        mMinutesView.setText(FormatUtil.addZero(minutes));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateView(mIsHourType, mTimeStamp);
        // The callback reports which unit changed and its new value; the redraw uses mIsHourType,
        // so the face stays in the mode the user picked.
        mClockView.setTimeCallBack((isTypeHour, value) -> {
            mTimeStamp = updateTimeValue(mTimeStamp, isTypeHour, value);
            updateView(mIsHourType, mTimeStamp);
        });
    }

    private long updateTimeValue(long originTimeStamp, boolean isTypeHour, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(originTimeStamp);
        if (isTypeHour) {
            // Folds the clock value into 0..11 and adds 12 for PM: clock value 3 with PM sets
            // HOUR_OF_DAY to 15, and value 12 becomes 0 for AM or 12 for PM. Minutes are set as
            // given, and the date and seconds are left unchanged.
            value = value % 12;
            if (!mIsAm) {
                value = value + 12;
            }
            calendar.set(Calendar.HOUR_OF_DAY, value);
        } else {
            calendar.set(Calendar.MINUTE, value);
        }
        return calendar.getTimeInMillis();
    }

    @OnClick({R.id.tv_dialogSetTime_hour, R.id.tv_dialogSetTime_min})
    void setHourType(View view) {
        // The hour and minute labels share this handler, which tells them apart by view id.
        mIsHourType = view.getId() == R.id.tv_dialogSetTime_hour;
        updateView(mIsHourType, mTimeStamp);
    }

    @OnClick({R.id.tv_dialogSetTime_am, R.id.tv_dialogSetTime_pm})
    void setAm(View view) {
        mIsAm = view.getId() == R.id.tv_dialogSetTime_am;
        // Reapplies the current 24-hour value under the new half: 15:30 switched to AM gives 15 %
        // 12 = 3, so 03:30, and switching back to PM restores 15:30.
        int hour = CalendarUtilHelper.getHour(mTimeStamp);
        mTimeStamp = updateTimeValue(mTimeStamp, true, hour);
        updateView(mIsHourType, mTimeStamp);
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }
}
