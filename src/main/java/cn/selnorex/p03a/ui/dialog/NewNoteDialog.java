/*
 * Shows a dialog with a title and three wheel pickers, fills the hour wheel with 24 rows and the
 * minute and second wheels with 60 rows each, styles all three alike and turns the selection into
 * a count of seconds. onViewCreated does the filling and styling. getDurationSeconds reads the
 * bound wheels, so it needs the view to exist. setTitle may be called before or after the view is
 * built, because the text is kept in mTitleText and applied in onViewCreated.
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

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Arrays;

/**
 * Lets the user pick a duration on three wheels: hours 0 to 23, minutes and seconds 0 to 59. Read
 * the result with getDurationSeconds.
 */
public class NewNoteDialog extends AppDialog {

    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minutes)
    WheelView mWheelViewMinutes;
    @BindView(R.id.wheelView_second)
    WheelView mWheelViewSecond;

    @BindView(R.id.tv_dialogDoubleChoice_title)
    TextView mTitleView;

    /**
     * Holds the title between setTitle and onViewCreated, so a title given before the layout is
     * inflated is not lost.
     */
    private String mTitleText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_duration_new,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One typeface is loaded once and shared by all three wheels.
        Typeface typeface= FontUtil.INSTANCE.getTypeface(getContext(),"Rubik-Regular.ttf");
        mWheelViewHour .setTypeface(typeface);
        mWheelViewMinutes.setTypeface(typeface);
        mWheelViewSecond.setTypeface(typeface);
        // Each wheel starts at row 0, so an untouched dialog yields 0 seconds.
        initHourListData(mWheelViewHour);
        initMinutesAndSecondData(mWheelViewMinutes);
        initMinutesAndSecondData(mWheelViewSecond);
        setupWheelViewStyle(mWheelViewHour);
        setupWheelViewStyle(mWheelViewMinutes);
        setupWheelViewStyle(mWheelViewSecond);
        mTitleView.setText(mTitleText);
    }

    private void initHourListData(WheelView view){
        String[] items = new String[24];
        // Row i shows the number i, so getDurationSeconds can use the wheel index as the value.
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i);
        }
        view.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(items)));
        view.setCurrentItem(0);
    }

    /**
     * Same scheme as the hour wheel, with 60 rows, 0 to 59, used for both minutes and seconds.
     */
    private void initMinutesAndSecondData(WheelView view) {
        String[] items = new String[60];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i);
        }
        view.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(items)));
        view.setCurrentItem(0);
    }

    private void setupWheelViewStyle(WheelView view) {
        view.setTextColorCenter(ContextCompat.getColor(view.getContext(), R.color.colorText));
        view.setTextColorOut(ContextCompat.getColor(view.getContext(), R.color.ccccccc));
        view.setDividerColor(ContextCompat.getColor(view.getContext(), R.color.colorTransparent));
        view.setTextSize(24);
        // Non-cyclic wheels stop at their first and last rows instead of wrapping, so scrolling
        // past 59 does not jump back to 0.
        view.setCyclic(false);
    }

    public void setTitle(String title){
        mTitleText = title;
        // Before onViewCreated the title view is not bound yet, so only the stored text changes.
        if (mTitleView != null){
            mTitleView.setText(title);
        }
    }

    /**
     * 获取设置的间隔秒数
     *
     * @return second
     */
    public int getDurationSeconds() {
        // Works because each row index equals its shown number; rows 1, 2, 3 give 1*3600 + 2*60 +
        // 3 = 3723, and the largest result is 23*3600 + 59*60 + 59 = 86399.
        return mWheelViewHour .getCurrentItem()*3600 + mWheelViewMinutes.getCurrentItem()*60 + mWheelViewSecond.getCurrentItem();
    }

}
