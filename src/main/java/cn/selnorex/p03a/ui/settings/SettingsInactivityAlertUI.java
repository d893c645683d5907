/*
 * Shows and edits the inactivity alert settings: an on/off switch, a reminder interval in minutes,
 * a daily start and end time, and a set of weekdays. The state lives in isChecked,
 * currentInterval, currentCycle and the two timestamps. updateView fills that state from the
 * values read through pvSPCall and paints the views, the click handlers change it, and goSave
 * checks it and sends it over Bluetooth. initData shows the stored values first and then, if a
 * device is connected, asks the device for them; a GET reply runs updateView again, and a SET
 * reply shows a saved toast and returns to the notifications screen.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;

public class SettingsInactivityAlertUI extends BaseUI {
  /**
   * The view fields are package-visible because SettingsInactivityAlertUI_ViewBinding assigns them
   * directly; they are null before binding and after unbind.
   */
  @BindView(R.id.clv_settingsInactivityAlert_switch)
  CustomListViewItem clv_switch;
  @BindView(R.id.clv_settingsInactivityAlert_interval)
  CustomListViewItem clv_interval;
  @BindView(R.id.clv_settingsInactivityAlert_start)
  CustomListViewItem clv_start;
  @BindView(R.id.clv_settingsInactivityAlert_end)
  CustomListViewItem clv_end;
  @BindView(R.id.tv_settingsInactivityAlert_custom_repeat)
  TextView tv_custom_repeat;
  @BindView(R.id.tv_settingsInactivityAlert_monday)
  TextView tv_monday;
  @BindView(R.id.tv_settingsInactivityAlert_tuesday)
  TextView tv_tuesday;
  @BindView(R.id.tv_settingsInactivityAlert_wednesday)
  TextView tv_wednesday;
  @BindView(R.id.tv_settingsInactivityAlert_thursday)
  TextView tv_thursday;
  @BindView(R.id.tv_settingsInactivityAlert_friday)
  TextView tv_friday;
  @BindView(R.id.tv_settingsInactivityAlert_saturday)
  TextView tv_saturday;
  @BindView(R.id.tv_settingsInactivityAlert_sunday)
  TextView tv_sunday;
  private boolean isChecked;
  private int currentInterval;//时间间隔
  /**
   * Weekday bitmask: Monday is 1, Tuesday 2, and so on doubling up to Sunday at 64, so Monday plus
   * Friday is 17; 0 means no day is chosen.
   */
  private int currentCycle;
  /**
   * Both values are full millisecond timestamps, but only their hour and minute are sent to the
   * device.
   */
  private long mEndTimeStamp;
  private long mStartTimeStamp;
  /**
   * Built on the first use of the interval picker and reused after that; index i in this list
   * stands for 15 + 5 * i minutes.
   */
  private ArrayList<ListViewItem> intervalItemList;

  public SettingsInactivityAlertUI(Context context) {
    super(context, R.layout.ui_settings_inactivity_alert, R.string.s_inactivity_alert, 68, 8);
    initCallBack(1);
  }

  @Override
  protected void onCreate() {
    // Flipping the toggle only updates isChecked and shows or hides the detail rows; nothing is
    // sent until goSave runs.
    clv_switch.setToggleListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isChecked = ((ToggleButton) v).isChecked();
        setSwitch();
      }
    });
  }

  @Override
  protected void initData() {
    // Stored values are read before the connection check, so the screen is filled even when no
    // device is connected and the method returns early.
    updateView();
    clv_interval.setRightText1(UIUtil.getString(R.string.s_min_lower));

    if (!AppUtil.checkBluetoothIsConnected(false))
      return;
    showLoadingDialog();

    // The reply arrives in onBluetoothSuccess or onBluetoothFail, and both close the loading
    // dialog opened just above.
    pvBluetoothCall.getInactivityAlert(pvBluetoothCallback);
  }

  @Override
  public void goBack() {
    UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
  }

  @Override
  public void goSave() {
    // The checks run only when the alert is on, so a disabled alert is saved whatever its days and
    // times are.
    if (isChecked) {
      boolean isL38IP = DeviceConfig.INSTANCE.isL38IPDeviceType();
      // An empty weekday set is refused unless one of the two DeviceConfig device-type checks
      // passes; in that case a cycle of 0 is sent as it is.
      if (currentCycle == 0
        && !DeviceConfig.INSTANCE.isP03Or42ADeviceType()
        && !isL38IP
      ) {
        DialogToast.show(R.string.s_you_should_choose_the_week);
        return;
      }
      if (mStartTimeStamp > mEndTimeStamp) {
        DialogToast.show(R.string.s_start_time_must_be_ahead_of_end_time);
        return;
      }
      // The window must be longer than one interval. With an interval of 60, the window 9:00 to
      // 10:00 is exactly 3,600,000 ms, which equals 60 * 60 * 1000, so it is refused, while 9:00
      // to 10:01 passes. For picker values the product stays within an int, since at most 240
      // minutes gives 14,400,000 ms.
      if ((mEndTimeStamp - mStartTimeStamp) <= (currentInterval * 60 * 1000)) {
        DialogToast.show(R.string.s_start_time_same_end_time_tip);
        return;
      }
    }
    // Validation runs before the connection check, so input errors are reported even when no
    // device is connected.
    if (!AppUtil.checkBluetoothIsConnected(true))
      return;
    showLoadingDialog();
    int startHour = CalendarUtilHelper.getHour(mStartTimeStamp);
    int startMin = CalendarUtilHelper.getMin(mStartTimeStamp);
    int endHour = CalendarUtilHelper.getHour(mEndTimeStamp);
    int endMin = CalendarUtilHelper.getMin(mEndTimeStamp);
    // The switch is sent as 1 or 0, together with the weekday bitmask, the interval in minutes and
    // the hour and minute of each end of the window.
    pvBluetoothCall.setInactivityAlert(pvBluetoothCallback, isChecked ? 1 : 0, currentCycle, currentInterval, startHour, startMin, endHour, endMin);
  }

  @OnClick(R.id.clv_settingsInactivityAlert_interval)
  public void setInterval(final CustomListViewItem item) {
    if (intervalItemList == null) {
      intervalItemList = new ArrayList<>();
      // Counting from 15 to 240 in steps of 5 gives 46 entries.
      for (int i = 15; i <= 240; i += 5) {
        intervalItemList.add(new ListViewItem(i + " " + UIUtil.getString(R.string.s_min_lower)).showRadio(true, false));
      }
    }

    DialogSingleChoice.newInstance(intervalItemList)
      .setTitle(UIUtil.getString(R.string.s_interval))
      .setStartPosition((currentInterval - 15) / 5)
      .setOkListener(new OnClickListener() {
        @Override
        public void onClick(Object[] objects) {
          if (objects != null && objects.length > 0 && objects[0] instanceof Integer) {
            // Index 3 gives 3 * 5 + 15 = 30 minutes, which is the inverse of the start position
            // above.
            currentInterval = (int) objects[0] * 5 + 15;
            item.setRightText2(String.valueOf(currentInterval));
          }
        }
      })
      .show();
  }

  @OnClick(R.id.clv_settingsInactivityAlert_start)
  public void setStartTime(CustomListViewItem item) {
    DialogSetTime dialogSetTime = new DialogSetTime();
    dialogSetTime.setTime(mStartTimeStamp);
    // Only this positive-button listener assigns mStartTimeStamp, so closing the dialog any other
    // way leaves the start time as it was.
    dialogSetTime.setPositiveButtonClickListener(() -> {
      mStartTimeStamp = dialogSetTime.getTimeStamp();
      // The time is formatted with the app's current 12-hour or 24-hour display setting.
      clv_start.setRightText1(
          TimeFormatter.formatStringBy12HOr24H(
              getAppContext().getUIDisplayManager().isTimeFormatFor12(),
              mStartTimeStamp
          )
      );
    });
    dialogSetTime.show(UIManager.INSTANCE.getFragmentManager());
  }

  @OnClick(R.id.clv_settingsInactivityAlert_end)
  public void setEndTime(CustomListViewItem item) {
    DialogSetTime dialogSetTime = new DialogSetTime();
    dialogSetTime.setTime(mEndTimeStamp);
    dialogSetTime.setPositiveButtonClickListener(() -> {
      mEndTimeStamp = dialogSetTime.getTimeStamp();
      clv_end.setRightText1(
          TimeFormatter.formatStringBy12HOr24H(
              getAppContext().getUIDisplayManager().isTimeFormatFor12(),
              mEndTimeStamp
          )
      );
    });
    dialogSetTime.show(UIManager.INSTANCE.getFragmentManager());
  }

  @OnClick(R.id.tv_settingsInactivityAlert_monday)
  public void setMonday(TextView textView) {
    // Each day handler passes its own bit to AppUtil.reverseFlag and then sets the button
    // background from AppUtil.checkFlag on the result. This way the on or off image is taken from
    // currentCycle as it stands after the change.
    currentCycle = AppUtil.reverseFlag(currentCycle, 1);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 1) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  @OnClick(R.id.tv_settingsInactivityAlert_tuesday)
  public void setTuesDay(TextView textView) {
    currentCycle = AppUtil.reverseFlag(currentCycle, 2);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 2) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  @OnClick(R.id.tv_settingsInactivityAlert_wednesday)
  public void setWednesday(TextView textView) {
    currentCycle = AppUtil.reverseFlag(currentCycle, 4);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 4) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  @OnClick(R.id.tv_settingsInactivityAlert_thursday)
  public void setThursday(TextView textView) {
    currentCycle = AppUtil.reverseFlag(currentCycle, 8);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 8) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  @OnClick(R.id.tv_settingsInactivityAlert_friday)
  public void setFriday(TextView textView) {
    currentCycle = AppUtil.reverseFlag(currentCycle, 16);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 16) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  @OnClick(R.id.tv_settingsInactivityAlert_saturday)
  public void setSaturday(TextView textView) {
    currentCycle = AppUtil.reverseFlag(currentCycle, 32);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 32) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  @OnClick(R.id.tv_settingsInactivityAlert_sunday)
  public void setSunday(TextView textView) {
    currentCycle = AppUtil.reverseFlag(currentCycle, 64);
    textView.setBackgroundResource(AppUtil.checkFlag(currentCycle, 64) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
  }

  private void setSwitch() {
    // When the alert is off, every detail row and weekday button is set to GONE, so they take no
    // layout space; the values behind them are kept.
    clv_interval.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    clv_start.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    clv_end.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_custom_repeat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_monday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_tuesday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_wednesday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_thursday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_friday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_saturday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    tv_sunday.setVisibility(isChecked ? View.VISIBLE : View.GONE);
  }

  private void updateView() {
    // All values come from pvSPCall, so this method serves both the first display and the refresh
    // after the device's GET reply.
    isChecked = pvSPCall.getInactivityAlertSwitch();
    currentInterval = pvSPCall.getInactivityAlertInterval();
    int startHour = pvSPCall.getInactivityAlertStartHour();
    int startMin = pvSPCall.getInactivityAlertStartMin();

    int endHour = pvSPCall.getInactivityAlertEndHour();
    int endMin = pvSPCall.getInactivityAlertEndMin();
    long time = System.currentTimeMillis();
    int Y = CalendarUtilHelper.getYear(time);
    int M = CalendarUtilHelper.getMonth(time);
    int D = CalendarUtilHelper.getDay(time);
    // Both times are built on the same calendar day, so goSave's comparisons at first depend only
    // on the time of day.
    mStartTimeStamp = CalendarUtilHelper.getTimeStamp(Y, M, D, startHour, startMin, 0);
    mEndTimeStamp = CalendarUtilHelper.getTimeStamp(Y, M, D, endHour, endMin, 0);
    currentCycle = pvSPCall.getInactivityAlertCycle();
    // A stored interval under 15, such as 0, is raised to 15, the smallest picker value, which
    // keeps the picker's start position from being negative.
    currentInterval = currentInterval < 15 ? 15 : currentInterval;

    clv_switch.setToggleChecked(isChecked);
    clv_interval.setRightText2(String.valueOf(currentInterval));
    clv_start.setRightText1(
        TimeFormatter.formatStringBy12HOr24H(
            getAppContext().getUIDisplayManager().isTimeFormatFor12(),
            mStartTimeStamp
        )
    );
    clv_end.setRightText1(
        TimeFormatter.formatStringBy12HOr24H(
            getAppContext().getUIDisplayManager().isTimeFormatFor12(),
            mEndTimeStamp
        )
    );
    tv_monday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 1) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    tv_tuesday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 2) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    tv_wednesday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 4) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    tv_thursday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 8) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    tv_friday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 16) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    tv_saturday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 32) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    tv_sunday.setBackgroundResource(AppUtil.checkFlag(currentCycle, 64) ? R.mipmap.button_days_on : R.mipmap.button_days_off);

    // Visibility is applied last, after the toggle state is set, so the rows match the loaded
    // switch value.
    setSwitch();
  }

  @Override
  protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] objects) {
    closeDialog();
    switch (type) {
      case SET_INACTIVITY_ALERT:
        DialogToast.showSaved();
        goBack();
        break;
      case GET_INACTIVITY_ALERT:
        updateView();
        break;
    }
  }

  @Override
  protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
    closeDialog(false);
  }

}
