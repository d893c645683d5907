/*
 * Lets the user pick a duration on three wheels for hours, minutes and seconds. setDuration stores
 * a total in seconds, onViewCreated splits it across the wheels once they are bound, and
 * getDurationSeconds rebuilds a total from the current wheel positions. The title can be set
 * before or after the view exists.
 */
package cn.selnorex.p03a.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Arrays;

public class NewDurationSetDialog extends AppDialog {

    /**
     * A total in seconds; it is read only when the view is created, so it must be set before the
     * dialog is shown.
     */
    private int mInputSecond;
    private String mTitleText;

    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minutes)
    WheelView mWheelViewMinutes;
    @BindView(R.id.wheelView_second)
    WheelView mWheelViewSecond;

    @BindView(R.id.tv_dialogDoubleChoice_title)
    TextView mTitleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_set_duration_new, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Typeface typeface = FontUtil.INSTANCE.getTypeface(getContext(), "Rubik-Regular.ttf");
        mWheelViewHour.setTypeface(typeface);
        mWheelViewMinutes.setTypeface(typeface);
        mWheelViewSecond.setTypeface(typeface);

        // Splits the total into parts: 3725 gives 5 seconds, 62 minutes, then 1 hour and 2
        // minutes.
        int second = this.mInputSecond % 60;
        int minutes = this.mInputSecond / 60;
        int hours = minutes / 60;
        minutes = minutes % 60;

        // Each wheel is filled and set to its starting value before the styling is applied.
        initHourListData(mWheelViewHour, hours);
        initMinutesAndSecondData(mWheelViewMinutes, minutes);
        initMinutesAndSecondData(mWheelViewSecond, second);
        setupWheelViewStyle(mWheelViewHour);
        setupWheelViewStyle(mWheelViewMinutes);
        setupWheelViewStyle(mWheelViewSecond);
        mTitleView.setText(mTitleText);
    }

    /**
     * The hour wheel lists 0 to 23, so the item index equals the hour; totals are expected to be
     * below 86400 seconds.
     */
    private void initHourListData(WheelView wheelView, int hour) {
        int count = 24;
        String[] hours = new String[count];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.valueOf(i);
        }
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<>(Arrays.asList(hours));
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(hour);
    }

    /**
     * Used for both minutes and seconds: the list runs from 0 to 59, so the index equals the
     * value.
     */
    private void initMinutesAndSecondData(WheelView wheelView, int minutes) {
        int count = 60;
        String[] strings = new String[count];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(i);
        }
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<>(Arrays.asList(strings));
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(minutes);
    }


    private void setupWheelViewStyle(WheelView wheelView) {
        wheelView.setTextColorCenter(ContextCompat.getColor(wheelView.getContext(), R.color.colorText));
        wheelView.setTextColorOut(ContextCompat.getColor(wheelView.getContext(), R.color.ccccccc));
        wheelView.setDividerColor(ContextCompat.getColor(wheelView.getContext(), R.color.colorTransparent));
        wheelView.setTextSize(24);
        // Non-cyclic wheels stop at 0 and 59 instead of wrapping around.
        wheelView.setCyclic(false);
    }

    /**
     * Stores the title for onViewCreated, and also updates the view directly if it is already
     * bound.
     */
    public void setTitle(String title) {
        this.mTitleText = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setDuration(int second) {
        this.mInputSecond = second;
    }

    /**
     * Because each wheel index equals its value, 1, 2 and 5 give 3600 + 120 + 5 = 3725. This needs
     * the view to be bound.
     */
    public int getDurationSeconds() {
        int hour = mWheelViewHour.getCurrentItem();
        int mins = mWheelViewMinutes.getCurrentItem();
        int second = mWheelViewSecond.getCurrentItem();
        return (hour * 60 * 60) + (mins * 60) + second;
    }
}
