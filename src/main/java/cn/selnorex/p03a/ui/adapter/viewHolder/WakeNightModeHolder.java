/*
 * A RecyclerView row for night-mode settings: a switch, start and end time rows, and four
 * brightness-level rows, each with a radio image. The owner pushes state in through setNightModeOn
 * or setNightModeOff. User actions flow back out through OnWakeNightModeCallBack: toggling,
 * choosing a level index, and confirming a new start or end time in a DialogSetTime.
 * setNightModeOn builds the start and end timestamps from hours and minutes; the time dialogs open
 * on these stamps and overwrite them when confirmed. No level selection is stored here, so a
 * tapped level only shows as selected once the owner calls setNightModeOn again.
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
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.listener.DialogClickListener;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.view.SwitchButton;
import cn.selnorex.util.calendar.CalendarUtilHelper;

public class WakeNightModeHolder extends RecyclerView.ViewHolder {
    public WakeNightModeHolder(ViewGroup parent, OnWakeNightModeCallBack callBack) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wake_setting_night_layout, parent, false));
        ButterKnife.bind(this, itemView);
        // These arrays must be built after ButterKnife.bind, which fills the bound fields through
        // WakeNightModeHolder_ViewBinding. Built earlier, they would hold nulls. Position i in
        // both arrays is level index i, for getIndex and for setNightModeOn alike.
        mSelectedViews = new View[]{mBrightLevel1View, mBrightLevel2View, mBrightLevel3View, mBrightLevel4View};
        mRadioViews = new ImageView[]{mBrightLevel1RadioView, mBrightLevel2RadioView, mBrightLevel3RadioView, mBrightLevel4RadioView};
        this.mCallBack = callBack;
    }

    @BindView(R.id.switch_view)
    SwitchButton mSwitchButton;

    @BindView(R.id.lyt_wake_bright_level_1)
    View mBrightLevel1View;

    @BindView(R.id.lyt_wake_bright_level_2)
    View mBrightLevel2View;

    @BindView(R.id.lyt_wake_bright_level_3)
    View mBrightLevel3View;

    @BindView(R.id.lyt_wake_bright_level_4)
    View mBrightLevel4View;

    @BindView(R.id.lyt_wake_night_mode_start)
    View mWakeStartLayout;

    @BindView(R.id.lyt_wake_night_mode_end)
    View mWakeEndLayout;

    @BindView(R.id.tv_settingsWakeSettings_bright_level)
    View mBrightLevelLabel;


    @BindView(R.id.radio_wake_bright_level_1)
    ImageView mBrightLevel1RadioView;

    @BindView(R.id.radio_wake_bright_level_2)
    ImageView mBrightLevel2RadioView;

    @BindView(R.id.radio_wake_bright_level_3)
    ImageView mBrightLevel3RadioView;

    @BindView(R.id.radio_wake_bright_level_4)
    ImageView mBrightLevel4RadioView;

    @BindView(R.id.tv_wake_night_mode_start)
    CustomTextView mWakeNightStartTextView;

    @BindView(R.id.tv_wake_night_mode_end)
    CustomTextView mWakeNightEndTextView;

    private View[] mSelectedViews;
    private ImageView[] mRadioViews;
    private OnWakeNightModeCallBack mCallBack;
    /**
     * Start and end timestamps that the time dialogs open on. setNightModeOn sets them, and a
     * confirmed dialog replaces them. Both are 0 until setNightModeOn first runs.
     */
    private long mStartTimeStamp;
    private long mEndTimeStamp;


    @OnClick(R.id.switch_view)
    public void onClickSwitchButton() {
        // With no callback set, the tap does nothing here. Otherwise the switch's checked state at
        // the moment of handling is forwarded.
        if (mCallBack != null)
            mCallBack.onNightModeToggle(mSwitchButton.isChecked());
    }

    @OnClick({R.id.lyt_wake_bright_level_1, R.id.lyt_wake_bright_level_2, R.id.lyt_wake_bright_level_3, R.id.lyt_wake_bright_level_4})
    public void onClickBrightLevel(View view) {
        // A tap on the second row yields index 1, which is passed on as is. The holder does not
        // restyle the rows itself; that waits for setNightModeOn.
        int index = getIndex(view);
        mCallBack.onBrightLevelSelected(index);
    }

    // Returns the array length when the view is not one of the level views
    private int getIndex(View view) {
        int index = mSelectedViews.length;
        for (int i = 0; i < mSelectedViews.length; i++) {
            // Compares against the row instances stored in mSelectedViews in the constructor.
            if (mSelectedViews[i].equals(view)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @OnClick(R.id.lyt_wake_night_mode_start)
    public void onClickStartTime() {
        // A new dialog is created on each tap and opened on the current start stamp, so it shows
        // the last known start time.
        final DialogSetTime dialogSetTime = new DialogSetTime();
        dialogSetTime.setTime(mStartTimeStamp);
        dialogSetTime.setPositiveButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                // The stamp is updated before the callback runs. Reopening the dialog therefore
                // shows the confirmed time even if the owner never calls setNightModeOn again. The
                // callback receives the hour and minute that CalendarUtilHelper extracts from the
                // stamp.
                mStartTimeStamp = dialogSetTime.getTimeStamp();
                if (mCallBack != null)
                    mCallBack.onNighStartTimeChanged(CalendarUtilHelper.getHour(mStartTimeStamp), CalendarUtilHelper.getMin(mStartTimeStamp));
            }
        });
        dialogSetTime.show(UIManager.INSTANCE.getFragmentManager());
    }

    /**
     * Works like onClickStartTime, but uses the end stamp and reports through
     * onNightEndTimeChanged.
     */
    @OnClick(R.id.lyt_wake_night_mode_end)
    public void onClickEndTime() {
        final DialogSetTime dialogSetTime = new DialogSetTime();
        dialogSetTime.setTime(mEndTimeStamp);
        dialogSetTime.setPositiveButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                mEndTimeStamp = dialogSetTime.getTimeStamp();
                if (mCallBack != null)
                    mCallBack.onNightEndTimeChanged(CalendarUtilHelper.getHour(mEndTimeStamp), CalendarUtilHelper.getMin(mEndTimeStamp));
            }
        });
        dialogSetTime.show(UIManager.INSTANCE.getFragmentManager());
    }

    /**
     * Hides the label, both time rows and all four level rows. The time texts and stamps are left
     * unchanged, and setNightModeOn rewrites them when the mode is turned back on.
     */
    public void setNightModeOff() {
        mSwitchButton.setChecked(false);
        mBrightLevelLabel.setVisibility(View.GONE);
        mWakeStartLayout.setVisibility(View.GONE);
        mWakeEndLayout.setVisibility(View.GONE);
        for (View view : mSelectedViews) {
            view.setVisibility(View.GONE);
        }
    }

    public void setNightModeOn(int startHour, int startMin, int endHour, int endMin, int selectedIndex) {
        long currentTime = System.currentTimeMillis();
        int year = CalendarUtilHelper.getYear(currentTime);
        int month = CalendarUtilHelper.getMonth(currentTime);
        int day = CalendarUtilHelper.getDay(currentTime);
        // The hours and minutes are placed on today's date with seconds set to 0, so the time
        // dialogs have a stamp to open on. For a start of 22:30, the stamp is today at 22:30:00.
        mStartTimeStamp = CalendarUtilHelper.getTimeStamp(year, month, day, startHour, startMin, 0);
        mEndTimeStamp = CalendarUtilHelper.getTimeStamp(year, month, day, endHour, endMin, 0);
        mSwitchButton.setChecked(true);
        mBrightLevelLabel.setVisibility(View.VISIBLE);
        mWakeStartLayout.setVisibility(View.VISIBLE);
        mWakeEndLayout.setVisibility(View.VISIBLE);
        String startTimeFormat = FormatUtil.getTimeFormat(startHour, startMin, true);
        String endTimeFormat = FormatUtil.getTimeFormat(endHour, endMin, true);
        mWakeNightStartTextView.setText(startTimeFormat);
        mWakeNightEndTextView.setText(endTimeFormat);
        for (int i = 0; i < mSelectedViews.length; i++) {
            View view = mSelectedViews[i];
            view.setVisibility(View.VISIBLE);
            // Exactly one row is highlighted when selectedIndex is 0 to 3. For example, 2 gives
            // the third row colorUnitSelect and radio_on_style_1, while the others get the off
            // look. Any other value, such as 4 from getIndex's fallback, leaves all four rows
            // unselected.
            boolean isSelect = (i == selectedIndex);
            view.setBackgroundResource(isSelect ? R.color.colorUnitSelect : R.color.colorBackgroundLight);

            ImageView imageView = mRadioViews[i];
            int resId = isSelect ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1;
            imageView.setImageResource(resId);
        }
    }

    /**
     * Receives each user action from this row, after the holder has turned it into a checked
     * state, a level index, or an hour and minute.
     */
    public interface OnWakeNightModeCallBack {
        void onNightModeToggle(boolean isNightModeOn);

        void onBrightLevelSelected(int selectionIndex);

        void onNighStartTimeChanged(int startHour, int startMin);

        void onNightEndTimeChanged(int endHour, int endMin);
    }
}
