/*
 * Shows a single wheel picker that fills this frame layout and lists the month names from a string
 * array resource, with its colors, line spacing and text size set up once. Every constructor runs
 * the same setup, so the wheel exists before any setter can be called. The view registers itself
 * as the wheel's selection listener and passes each selected index on to an optional month
 * listener. The month value is the wheel's item index, a position in the resource array.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.List;

public class CustomMonthSetView extends FrameLayout implements OnItemSelectedListener {
    private WheelView mWheelView;
    private OnMonthSelectedListener mListener;

    public CustomMonthSetView(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomMonthSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomMonthSetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWheelView = new WheelView(getContext());
        addView(mWheelView);
        // The adapter gets a fixed-size list backed by the resource array, so the number and order
        // of wheel items follow that array.
        mWheelView.setAdapter(new ArrayWheelAdapter(getArrayString()));
        mWheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.colorText));
        mWheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.ccccccc));
        mWheelView.setDividerColor(ContextCompat.getColor(getContext(), android.R.color.black));
        mWheelView.setLineSpacingMultiplier(2.0f);
        mWheelView.setTextSize(24);
        mWheelView.setOnItemSelectedListener(this);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        mListener = listener;
    }

    public void setMonth(int month) {
        // The index goes straight to the wheel, so callers must pass a position that exists in the
        // month array.
        mWheelView.setCurrentItem(month);
    }

    public int getMonth() {
        return mWheelView.getCurrentItem();
    }

    private List<String> getArrayString() {
        return Arrays.asList(getContext().getResources().getStringArray(R.array.s_date_picker_month_array));
    }

    @Override
    public void onItemSelected(int index) {
        // The listener is optional; selections made before one is set are simply not forwarded.
        if (null != mListener) {
            mListener.onMonthSelected(index);
        }
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }
}
