/*
 * Shows a non-cyclic wheel of year strings, from a first year (the current year, or YEAR_MAX once
 * exceeding is enabled) down to YEAR_MIN, listed newest first or oldest first. Changing either
 * option rebuilds the list and sets a new adapter on the wheel. setYear turns a year into a wheel
 * index for the current order, and onItemSelected parses the chosen label back into an int for the
 * listener.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.List;

public class CustomYearSetView extends FrameLayout implements OnItemSelectedListener {

    /**
     * Both limits are fixed once, when the class loads, at 100 years either side of the year at
     * that moment.
     */
    public static final int YEAR_MIN = CalendarUtilHelper.getYear(System.currentTimeMillis()) - 100;
    public static final int YEAR_MAX = CalendarUtilHelper.getYear(System.currentTimeMillis()) + 100;


    private WheelView mWheelView;
    private ArrayWheelAdapter<String> mStringArrayWheelAdapter;
    private OnYearSelectedListener mListener;
    private boolean isExceed = false;
    private boolean isDescendingSort = true;

    public CustomYearSetView(Context context) {
        super(context);
        init();
    }

    public CustomYearSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomYearSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWheelView = new WheelView(getContext());
        addView(mWheelView);
        mStringArrayWheelAdapter = new ArrayWheelAdapter<>(getArrayString());
        mWheelView.setAdapter(mStringArrayWheelAdapter);
        mWheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.colorText));
        mWheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.ccccccc));
        mWheelView.setDividerColor(ContextCompat.getColor(getContext(), android.R.color.black));

        mWheelView.setCyclic(false);
        mWheelView.setLineSpacingMultiplier(2f);
        mWheelView.setTextSize(24);
        mWheelView.setOnItemSelectedListener(this);
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        mListener = listener;
    }

    /**
     * If the current year is Y, descending order gives index Y - year, so Y - 3 maps to 3;
     * ascending order simplifies to year - YEAR_MIN, so Y - 3 maps to 97. Call it after setting
     * the order and exceed options, since both change the index.
     */
    public void setYear(int year) {
        int moveYear;
        int currentItem;
        if (isDescendingSort) {
            currentItem = getFirstYear() - year;
        } else {
            moveYear = getFirstYear() - year;
            currentItem = getFirstYear() - YEAR_MIN - moveYear;
        }
        mWheelView.setCurrentItem(currentItem);
    }

    private List<String> getArrayString() {
        int startYear;
        startYear = getFirstYear();

        int endYear = YEAR_MIN;
        // It holds one entry per year from startYear down to YEAR_MIN, inclusive: 101 entries
        // normally, or 201 with isExceed.
        String[] array = new String[startYear - endYear + 1];
        for (int i = 0; i < array.length; i++) {
            if (isDescendingSort) {
                array[i] = String.valueOf(startYear - i);
            } else {
                // Ascending order fills the array from the end, so index 0 holds YEAR_MIN.
                array[array.length - i - 1] = String.valueOf(startYear - i);
            }
        }
        return Arrays.asList(array);
    }

    private int getFirstYear() {
        int startYear;
        if (isExceed) {
            //从最大当前年份为当前年加100
            startYear = YEAR_MAX;
        } else {
            startYear = CalendarUtilHelper.getYear(System.currentTimeMillis());
        }
        return startYear;
    }



    @Override
    public void onItemSelected(int index) {
        if (mListener != null) {
            // The labels are plain decimal year strings built by getArrayString, so parsing them
            // back gives the year shown.
            int year = Integer.parseInt((String) mStringArrayWheelAdapter.getItem(index));
            mListener.onYearSelected(year);
        }
    }


    public void setIsExceedCurrentYear(boolean isExceed) {
        this.isExceed = isExceed;
        mStringArrayWheelAdapter = new ArrayWheelAdapter<>(getArrayString());
        mWheelView.setAdapter(mStringArrayWheelAdapter);
    }

    public void isDescending(boolean isDescendingSort){
        this.isDescendingSort=isDescendingSort;
        mStringArrayWheelAdapter = new ArrayWheelAdapter<>(getArrayString());
        mWheelView.setAdapter(mStringArrayWheelAdapter);
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

}
