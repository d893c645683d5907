/*
 * Shows the sleep settings screen, with a mode toggle and a bed-time row, and keeps it in step
 * with a connected device over Bluetooth. initData fills the view from pvSPCall, then asks the
 * device for the switch and auto-sleep settings. Each successful reply closes the loading dialog
 * and redraws from pvSPCall. Flipping the toggle sends the new value right away, and a failed set
 * flips it back. The bed-time row shows the stored bed and wake times only while auto sleep is on,
 * in 12- or 24-hour form.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.setting.SettingSleepPresenter;
import cn.selnorex.p03a.mvp.setting.view.SettingSleepView;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

public class SettingsSleepUI extends MvpUI<SettingSleepPresenter> implements SettingSleepView {

    boolean isOnCreate = false;

    public SettingsSleepUI(Context context) {
        super(context, R.layout.ui_settings_sleep, R.string.s_sleep, 36, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        isOnCreate = true;
        clv_mode.setToggleListener(v -> {
           // The toggle has already changed when this listener runs, so with no connection it is
           // flipped back to match the device.
           if (!AppUtil.checkBluetoothIsConnected(true)){
               clv_mode.setToggleChecked(!clv_mode.getToggleChecked());
               return;
           }
           showLoadingDialog();
           boolean newSwitch = clv_mode.getToggleChecked();
           // The reply arrives in onBluetoothSuccess or onBluetoothFail as SET_SWITCH, which
           // closes the loading dialog shown above.
           pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 2, newSwitch);
           // Redraws the bed-time text from the stored auto-sleep state, not from the toggle just
           // changed.
           updateTime();
        });
    }

    private void updateTime() {
        if(pvSPCall.getAutoSleepSwitch()){
            String bedTime = getTime(pvSPCall.getBedtimeHour(), pvSPCall.getBedTimeMin());
            String wakeTime = getTime(pvSPCall.getAwakeTimeHour(), pvSPCall.getAwakeTimeMin());
            String timeSetting = bedTime +" - "+wakeTime;
            bed_time_item.setRightText1(timeSetting);
        }else {
            bed_time_item.setRightText1("");
        }
    }

    /**
     * In 12-hour form, hour 0 gives "12:05am", 12 gives "12:05pm" and 13 gives "1:05pm". In
     * 24-hour form the hour is not padded, so hour 7 gives "7:05". Only the minute is zero-padded.
     */
    private String getTime(int hour, int minute){
        if(getAppContext().getUIDisplayManager().isTimeFormatFor12()) {
            String time = hour > 12 ? hour - 12 + ""
                    : (hour == 0 ? "12" : hour + "");
            time += ":" + FormatUtil.addZero(minute);
            time += context.getString(hour >= 12 ? R.string.s_pm_lower : R.string.s_am_lower);
            return time;
        }else {
            return hour+":"+FormatUtil.addZero(minute);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    protected void initData() {
        super.initData();
        updateView();
        // Runs after updateView, so stored values show at once and are replaced once the device
        // answers.
        goSync();
    }

    @Override
    public void goSync() {
        // When there is no connection, no dialog is shown and the screen keeps the stored values.
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        // Two requests share one loading dialog, and each successful reply calls closeDialog.
        pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
        pvBluetoothCall.getAutoSleep(pvBluetoothCallback);
    }

    @Override
    public void goSave() {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        // Resends the toggle's current state as switch 2, the same way the toggle listener does.
        pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 2,
                clv_mode.getToggleChecked());
    }

    @OnClick(R.id.clv_settingsSleep_bed_time)
    public void setBedTime() {
        UIManager.INSTANCE.changeUI(SettingsSleepBedTimeUI.class);
    }

    @BindView(R.id.clv_settingsSleep_mode)
    CustomListViewItem clv_mode;

    @BindView(R.id.clv_settingsSleep_bed_time)
    CustomListViewItem bed_time_item;

    private void updateView() {
        clv_mode.setToggleChecked(pvSPCall.getSleepSwitch());
        updateTime();
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] params) {
        switch (type) {
            case SET_SWITCH:
                closeDialog();
                DialogToast.show(R.string.s_saved);
                break;
            case GET_SWITCH:
                closeDialog();
                updateView();
                break;
            // Falls through to default, which only breaks.
            case GET_AUTO_SLEEP:
                closeDialog();
                updateTime();
            default:
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // Runs for every failed command before the type-specific handling below.
        closeDialog(false);
        switch (type) {
            case SET_SWITCH:
                //保存失败的话取消toggle的修改
                clv_mode.setToggleChecked(!clv_mode.getToggleChecked());
                break;
            case GET_SWITCH:
            case GET_AUTO_SLEEP:
                closeDialog(false);
            default:
                break;
        }
    }
}
