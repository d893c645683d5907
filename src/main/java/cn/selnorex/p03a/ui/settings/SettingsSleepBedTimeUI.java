/*
 * Edits a bedtime, a wake time and an auto-sleep switch, and shows the times in 12- or 24-hour
 * form. Values are loaded from `pvSPCall`. The clock view reports drags through a callback into
 * the four time fields, and `setTime` renders those fields. On entry with a connected device, it
 * requests the switch settings and the auto-sleep times, and each reply reloads the values from
 * `pvSPCall`. Saving sends the times only when the switch is on, then sends the switch state. A
 * successful `SET_SWITCH` reply closes the screen.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomPresetSleepView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.server.util.LogUtil;

public class SettingsSleepBedTimeUI extends BaseUI {

    @BindView(R.id.tb_settingsSleepBedtime_switch)
    ToggleButton tb_switch;

    @BindView(R.id.tv_settingsSleepBedtime_bed_time)
    TextView tv_bed_time;

    @BindView(R.id.tv_settingsSleepBedtime_bed_am_pm)
    TextView tv_bed_am_pm;

    @BindView(R.id.tv_settingsSleepBedtime_wake_time)
    TextView tv_wake_time;

    @BindView(R.id.tv_settingsSleepBedtime_wake_am_pm)
    TextView tv_wake_am_pm;

    @BindView(R.id.tv_settingsSleepBedtime_shadow)
    TextView tv_shadow;

    @BindView(R.id.cps_settingsSleepBedtime_clock)
    CustomPresetSleepView cps_clock;


    private boolean autoSleepSwitch;
    /**
     * Edited values that have not been saved yet. `updateView` overwrites them with the stored
     * ones.
     */
    private int currentBedHour, currentBedMin, currentWakeHour, currentWakeMin;

    public SettingsSleepBedTimeUI(Context appContext) {
        super(appContext, R.layout.ui_settings_sleep_bed_time, R.string.s_bedtime, 68, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        autoSleepSwitch = pvSPCall.getAutoSleepSwitch();
        currentBedHour = pvSPCall.getBedtimeHour();
        currentBedMin = pvSPCall.getBedTimeMin();
        currentWakeHour = pvSPCall.getAwakeTimeHour();
        currentWakeMin = pvSPCall.getAwakeTimeMin();
        tb_switch.setChecked(autoSleepSwitch);
        tv_shadow.setVisibility(autoSleepSwitch ? View.GONE : View.VISIBLE);
        setTime();
        // Dragging the clock is allowed only while the switch is on. The shadow covers the clock
        // while the switch is off.
        cps_clock.setIsAllowMove(autoSleepSwitch);
        cps_clock.setTimeCallBack(new CustomPresetSleepView.OnTimeCallBack() {
            @Override
            public void time(int bH, int bM, int wH, int wM) {
                LogUtil.i(TAG, "bH : " + bH + " bM : " + bM + " wH : " + wH + " wM : " + wM);
                currentBedHour = bH;
                currentBedMin = bM;
                currentWakeHour = wH;
                currentWakeMin = wM;
                setTime();
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the stored values first. Replies from the device later call `updateView` again.
        updateView();
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
        pvBluetoothCall.getAutoSleep(pvBluetoothCallback);
    }

    @OnClick(value = {R.id.tb_settingsSleepBedtime_switch})
    public void setSwitch() {
        // Only updates local state. The device does not receive it until `goSave`.
        autoSleepSwitch = tb_switch.isChecked();
        cps_clock.setIsAllowMove(autoSleepSwitch);
        tv_shadow.setVisibility(autoSleepSwitch ? View.GONE : View.VISIBLE);
    }

    @Override
    public void goSave() {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        // 开始时间和结束时间相同则提示
        if (currentBedHour == currentWakeHour && currentBedMin == currentWakeMin) {
            DialogToast.show(R.string.s_bed_time_same_wake_time_tip);
            return;
        }
        showLoadingDialog();
        // With the switch off, only the switch state is sent, and no times go to the device.
        if (autoSleepSwitch) {
            pvBluetoothCall.setAutoSleep(pvBluetoothCallback, currentBedHour, currentBedMin, currentWakeHour, currentWakeMin, 0x7F);
        }
        // Only the `SET_SWITCH` reply is handled as success, so this reply is what closes the
        // dialog and leaves the screen.
        pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 3, autoSleepSwitch);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsSleepUI.class);
    }

    private void setTime() {
        boolean is12timeFormat = getAppContext().getUIDisplayManager().isTimeFormatFor12();
        if (is12timeFormat) {
            // Converts to 12-hour form: 13 becomes 1 (pm), 0 becomes 12 (am), and 12 stays 12
            // (pm).
            int bedHour = currentBedHour > 12 ? currentBedHour - 12 : (currentBedHour == 0 ? 12 : currentBedHour);
            int wakeHour = currentWakeHour > 12 ? currentWakeHour - 12 : (currentWakeHour == 0 ? 12 : currentWakeHour);
            String bedTime = bedHour + ":" + FormatUtil.addZero(currentBedMin);
            String wakeTime = wakeHour + ":" + FormatUtil.addZero(currentWakeMin);
            tv_bed_am_pm.setText(currentBedHour >= 12 ? R.string.s_pm_lower : R.string.s_am_lower);
            tv_wake_am_pm.setText(currentWakeHour < 12 ? R.string.s_am_lower : R.string.s_pm_lower);
            tv_bed_time.setText(bedTime);
            tv_wake_time.setText(wakeTime);
        } else {
            // In 24-hour form the hour is printed unchanged, for example 7 or 22, and the am/pm
            // labels are emptied.
            String bedTime = currentBedHour + ":" + FormatUtil.addZero(currentBedMin);
            String wakeTime = currentWakeHour + ":" + FormatUtil.addZero(currentWakeMin);
            tv_bed_am_pm.setText("");
            tv_wake_am_pm.setText("");
            tv_bed_time.setText(bedTime);
            tv_wake_time.setText(wakeTime);
        }
    }

    private void updateView() {
        autoSleepSwitch = pvSPCall.getAutoSleepSwitch();
        currentBedHour = pvSPCall.getBedtimeHour();
        currentBedMin = pvSPCall.getBedTimeMin();
        currentWakeHour = pvSPCall.getAwakeTimeHour();
        currentWakeMin = pvSPCall.getAwakeTimeMin();
        tb_switch.setChecked(autoSleepSwitch);
        cps_clock.setIsAllowMove(autoSleepSwitch);
        tv_shadow.setVisibility(autoSleepSwitch ? View.GONE : View.VISIBLE);
        // Unlike `onCreate`, this also moves the clock to the stored times.
        cps_clock.setTime(currentBedHour, currentBedMin, currentWakeHour, currentWakeMin);
        setTime();
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType cmdType, Object[] objList) {
        switch (cmdType) {
            case GET_AUTO_SLEEP:
                // The dialog is closed only on the auto-sleep reply. The switch reply just
                // refreshes the view.
                closeDialog();
                setTime();
                // falls through to refresh the view
            case GET_SWITCH:
                updateView();
                break;
            case SET_SWITCH:
                closeDialog();
                DialogToast.show(R.string.s_saved);
                goBack();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType cmdType) {
        // Any failed command closes the loading dialog and leaves the screen open.
        closeDialog(false);
    }


}
