/*
 * Row holder for the wake screen setting, with one of two layouts chosen at construction: when
 * isAlwaysOn is true only the on/off switch row is shown, otherwise a timeout label and three
 * selectable time rows appear. Clicks on the switch or a time row first require
 * AppUtil.checkBluetoothIsConnected(true) and only then report to the OnWakeAlwaysOnCallBack. A
 * row's index 0, 1 or 2 is its place in mSelectedViews. setAlwaysOn and setAlwaysOff redraw the
 * state from outside without calling the callback.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.view.SwitchButton;

public class WakeAlwaysOnHolder extends RecyclerView.ViewHolder
{

    @BindView(R.id.switch_view)
    SwitchButton mSwitchButton;

    @BindView(R.id.lyt_wake_Bright_time_5)
    View mBright5View;

    @BindView(R.id.lyt_wake_Bright_time_10)
    View mBright10View;

    @BindView(R.id.lyt_wake_Bright_time_15)
    View mBright15View;

    @BindView(R.id.tv_settingsWakeSettings_screen_timeout)
    View mBrightLabel;

    @BindView(R.id.lyt_wake_bright_switch)
    View mSwitchLayout;

    @BindView(R.id.radio_wake_Bright_time_5)
    ImageView mBright5RadioView;

    @BindView(R.id.radio_wake_Bright_time_10)
    ImageView mBright10RadioView;

    @BindView(R.id.radio_wake_Bright_time_15)
    ImageView mBright15RadioView;

    /**
     * The three time rows in display order; this index is what onBrightTimeSelected receives and
     * what setAlwaysOff highlights.
     */
    private View[] mSelectedViews;

    /**
     * Radio icons parallel to mSelectedViews, one per row at the same index.
     */
    private ImageView[] mRadioViews;

    private OnWakeAlwaysOnCallBack mCallBack;

    public WakeAlwaysOnHolder(ViewGroup parent, OnWakeAlwaysOnCallBack callBack, boolean isAlwaysOn)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wake_setting_bright_layout, parent, false));
        ButterKnife.bind(this, itemView);

        mSelectedViews = new View[]{mBright5View, mBright10View, mBright15View};

        mRadioViews = new ImageView[]{mBright5RadioView, mBright10RadioView, mBright15RadioView};

        mCallBack = callBack;

        // Only the constructor sets the switch row's visibility; setAlwaysOn later changes the
        // label and time rows but leaves this row as set here.
        mSwitchLayout.setVisibility(isAlwaysOn ? View.VISIBLE : View.GONE);
        mBrightLabel.setVisibility(isAlwaysOn ? View.GONE : View.VISIBLE);
        mBright5View.setVisibility(isAlwaysOn ? View.GONE : View.VISIBLE);
        mBright10View.setVisibility(isAlwaysOn ? View.GONE : View.VISIBLE);
        mBright15View.setVisibility(isAlwaysOn ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.switch_view)
    public void onClickSwitchButton()
    {
        // When the check fails the switch's checked state is inverted and the callback is skipped;
        // otherwise the callback gets the current checked state.
        if (!AppUtil.checkBluetoothIsConnected(true))
        {
            mSwitchButton.setChecked(!mSwitchButton.isChecked());
            return;
        }
        if (mCallBack != null)
        {
            mCallBack.onBrightAlwaysOnToggle(mSwitchButton.isChecked());
        }
    }


    @OnClick({R.id.lyt_wake_Bright_time_5, R.id.lyt_wake_Bright_time_10, R.id.lyt_wake_Bright_time_15})
    public void onClickBrightTimes(View v)
    {
        // Without a connection the tap is ignored; even with one, the highlight does not change
        // here and only moves when setAlwaysOff is called.
        if (!AppUtil.checkBluetoothIsConnected(true))
        {
            return;
        }
        int index = getIndex(v);
        mCallBack.onBrightTimeSelected(index);
    }

    /**
     * Linear search by equals over the three rows; a view not in the array gives 3, the array
     * length.
     */
    private int getIndex(View v)
    {
        int index = 0;
        while (index < mSelectedViews.length)
        {
            if (mSelectedViews[index].equals(v))
            {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * The 0 only fills the parameter: with isAlwaysOn true the time rows are hidden and the index
     * is never read.
     */
    public void setAlwaysOn()
    {
        setAlwaysOn(true, 0);
    }

    public void setAlwaysOff(int index)
    {
        setAlwaysOn(false, index);
    }

    /**
     * With isAlwaysOn false and index 1, the second row (lyt_wake_Bright_time_10) gets
     * colorUnitSelect and radio_on_style_1 while rows 0 and 2 get colorBackgroundLight and
     * radio_off_style_1; an index outside 0..2 leaves no row selected.
     */
    private void setAlwaysOn(boolean isAlwaysOn, int index)
    {
        mSwitchButton.setChecked(isAlwaysOn);
        mBrightLabel.setVisibility(isAlwaysOn ? View.GONE : View.VISIBLE);
        for (int i = 0; i < mSelectedViews.length; i++)
        {
            View v = mSelectedViews[i];
            if (isAlwaysOn)
            {
                v.setVisibility(View.GONE);
            }
            else
            {
                v.setVisibility(View.VISIBLE);
                boolean isSelected = i == index;
                v.setBackgroundResource(isSelected ? R.color.colorUnitSelect : R.color.colorBackgroundLight);
                int radioId = isSelected ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1;
                mRadioViews[i].setImageResource(radioId);
            }
        }
    }

    /**
     * Implemented by the list's owner to apply the user's choices; index is the time row position
     * 0..2.
     */
    public interface OnWakeAlwaysOnCallBack
    {
        void onBrightTimeSelected(int index);

        void onBrightAlwaysOnToggle(boolean isAlwaysOn);
    }
}
