package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.selnorex.p03a.R;

/**
 * Date picker of three wheels side by side: year ({@link CustomYearSetView}: this year and the
 * hundred before it), month ({@link CustomMonthSetView}) and day of that month. Every turn of a
 * wheel reports the new date, at the time of day of the date that was set, through
 * {@link OnDateUpdateListener}.
 */
public class CustomDatePickerView extends LinearLayout implements CustomYearSetView.OnYearSelectedListener,
        CustomMonthSetView.OnMonthSelectedListener {
    private final Calendar mCalendar = Calendar.getInstance();
    private CustomYearSetView mYearView;
    private CustomMonthSetView mMonthView;
    private WheelView mDayWheel;
    private OnDateUpdateListener mListener;

    public CustomDatePickerView(Context context) {
        super(context);
        init();
    }

    public CustomDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        mYearView = new CustomYearSetView(getContext());
        mYearView.setOnYearSelectedListener(this);
        mMonthView = new CustomMonthSetView(getContext());
        mMonthView.setOnMonthSelectedListener(this);
        mDayWheel = createDayWheel();
        addView(mYearView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mMonthView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.5f));
        addView(mDayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDayWheel.setOnItemSelectedListener(index -> {
            mCalendar.set(Calendar.DAY_OF_MONTH, index + 1);
            onDateChanged();
        });
        setTimeStamp(System.currentTimeMillis());
    }

    private WheelView createDayWheel() {
        WheelView wheel = new WheelView(getContext());
        wheel.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.colorText));
        wheel.setTextColorOut(ContextCompat.getColor(getContext(), R.color.ccccccc));
        wheel.setDividerColor(ContextCompat.getColor(getContext(), android.R.color.black));
        wheel.setCyclic(false);
        wheel.setLineSpacingMultiplier(2f);
        wheel.setTextSize(24);
        return wheel;
    }

    public void setOnDateUpdateListener(OnDateUpdateListener listener) {
        mListener = listener;
    }

    /**
     * True (the default) lists the years newest first.
     */
    public void setYearSetViewDisc(boolean isDisc) {
        mYearView.isDescending(isDisc);
        updateWheels();
    }

    /**
     * Shows the date of a timestamp in milliseconds; this reports nothing to the listener.
     */
    public void setTimeStamp(long timeStamp) {
        mCalendar.setTimeInMillis(timeStamp);
        updateWheels();
    }

    public long getTimeStamp() {
        return mCalendar.getTimeInMillis();
    }

    @Override
    public void onYearSelected(int year) {
        setKeepingDay(Calendar.YEAR, year);
    }

    @Override
    public void onMonthSelected(int month) {
        setKeepingDay(Calendar.MONTH, month);
    }

    /**
     * Sets the year or month and keeps the day, moved back to the last day of a shorter month
     * (31 March to February gives 28 or 29 February).
     */
    private void setKeepingDay(int field, int value) {
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(field, value);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        onDateChanged();
    }

    private void onDateChanged() {
        updateWheels();
        if (mListener != null) {
            mListener.onDateUpdate(mCalendar.getTimeInMillis());
        }
    }

    private void updateWheels() {
        mYearView.setYear(mCalendar.get(Calendar.YEAR));

        mMonthView.setMonth(mCalendar.get(Calendar.MONTH));

        List<String> days = new ArrayList<>();
        for (int day = 1; day <= mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(String.valueOf(day));
        }
        mDayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        mDayWheel.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public interface OnDateUpdateListener {
        /** The picked date, in milliseconds. */
        void onDateUpdate(long timeStamp);
    }
}
