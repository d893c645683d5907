/*
 * Lets the user turn automatic laps and pace alerts on or off, and set the lap length and alert
 * pace. The four values live in fields that start from pvSPCall. If Bluetooth is connected, the
 * device settings are then requested. On success the fields are reloaded from pvSPCall. Toggles
 * and dialogs change only the fields and call updateView, the one place that copies them to the
 * widgets. Nothing reaches the device until goSave sends all four values. A confirmed save shows a
 * toast and returns to SettingsUI, while any failed command closes the dialog and shows a failure
 * toast.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.DialogWorkoutsSetting;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.UnitTextUtil;

public class SettingsWorkoutsUI extends BaseUI {
    @BindView(R.id.clv_settingWorkouts_auto_lap_switch)
    CustomListViewItem clv_auto_lap_switch;
    @BindView(R.id.clv_settingWorkouts_lap_length)
    CustomListViewItem clv_lap_length;
    @BindView(R.id.clv_settingWorkouts_pace_alert_switch)
    CustomListViewItem clv_pace_alert_switch;
    @BindView(R.id.clv_settingWorkouts_pace_alert)
    CustomListViewItem clv_pace_alert;
    @BindView(R.id.tv_settingWorkouts_auto_lap_tip)
    CustomTextView tv_auto_lap_tip;
    @BindView(R.id.tv_settingWorkouts_pace_alert_tip)
    CustomTextView tv_pace_alert_tip;
    /**
     * Pending edits: toggles and dialogs change these fields, and only goSave writes them out.
     */
    private boolean autoLapSwitch;
    /**
     * Thousandths of the shown unit: updateView divides by 1000, so 1500 is displayed as 1.5.
     */
    private int lapLength;
    private boolean paceAlertSwitch;
    /**
     * Seconds: setPaceAlert splits the value by 60 into minutes and seconds.
     */
    private int paceAlert;

    public SettingsWorkoutsUI(Context context) {
        super(context, R.layout.ui_settings_workouts, R.string.s_workouts, 68, 8);
        initCallBack(1);
    }

    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    protected void onCreate() {
        // The new state is read from the ToggleButton that was clicked, so the field follows the
        // widget's own checked state.
        clv_auto_lap_switch.setToggleListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToggleButton toggleButton = (ToggleButton) v;
                SettingsWorkoutsUI.this.autoLapSwitch = toggleButton.isChecked();
                SettingsWorkoutsUI.this.updateView();
            }
        });

        clv_pace_alert_switch.setToggleListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToggleButton toggleButton = (ToggleButton) v;
                SettingsWorkoutsUI.this.paceAlertSwitch = toggleButton.isChecked();
                SettingsWorkoutsUI.this.updateView();
            }
        });
    }

    /**
     * Stored values are shown first, so the screen is filled in even when Bluetooth is off and the
     * device read is skipped.
     */
    protected void initData() {
        //读取当前数据
        autoLapSwitch = pvSPCall.getAutoLapSwitch();
        lapLength = pvSPCall.getLapLength();
        paceAlertSwitch = pvSPCall.getPaceAlertSwitch();
        paceAlert = pvSPCall.getPaceAlert();
        this.updateView();
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        //读取设备数据
        this.showLoadingDialog();
        pvBluetoothCall.getRealTimeSportSetting(pvBluetoothCallback);
    }

    public void goSave() {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        this.showLoadingDialog();
        // All four values go to the device in one command. Its result arrives in
        // onBluetoothSuccess or onBluetoothFail.
        pvBluetoothCall.setRealTimeSportSetting(pvBluetoothCallback, lapLength, this.paceAlert, this.autoLapSwitch, this.paceAlertSwitch);
    }

    @OnClick({R.id.clv_settingWorkouts_lap_length})
    public void setLapLength() {
        // For 2350, wholeUnits is 2 and tenths is 3. OK then gives 2*1000+3*100 = 2300, so
        // anything below 100 is dropped.
        int wholeUnits = this.lapLength / 1000;
        int tenths = this.lapLength % 1000 / 100;
        (new DialogWorkoutsSetting()).setContent(DialogWorkoutsSetting.TYPE_LAP_LENGTH, wholeUnits, tenths).setOkListener(new OnClickListener() {
            public void onClick(Object[] objs) {
                // A result with fewer than two values is ignored and lapLength is kept.
                if (objs != null && objs.length >= 2) {
                    SettingsWorkoutsUI.this.lapLength = (Integer) objs[0] * 1000 + (Integer) objs[1] * 100;
                    SettingsWorkoutsUI.this.updateView();
                }
            }
        }).show();
    }

    @OnClick({R.id.clv_settingWorkouts_pace_alert})
    public void setPaceAlert() {
        // For 330, min is 5 and sec is 30, and OK rebuilds 5*60+30 = 330.
        int min = this.paceAlert / 60;
        int sec = this.paceAlert % 60;
        new DialogWorkoutsSetting().setContent(DialogWorkoutsSetting.TYPE_PACE_ALERT, min, sec).setOkListener(new OnClickListener() {
            public void onClick(Object[] objs) {
                if (objs != null && objs.length >= 2) {
                    SettingsWorkoutsUI.this.paceAlert = (Integer) objs[0] * 60 + (Integer) objs[1];
                    SettingsWorkoutsUI.this.updateView();
                }
            }
        }).show();
    }

    private void updateView() {
        clv_auto_lap_switch.setToggleChecked(autoLapSwitch);
        // Each tip shows only while its switch is off, and each value row only while it is on.
        tv_auto_lap_tip.setVisibility(autoLapSwitch ? View.GONE : View.VISIBLE);
        // Unit 0 picks the kilometre labels and any other value the mile labels. The number shown
        // is the same either way.
        clv_lap_length.setRightText1(UIUtil.getString(pvSPCall.getUnit() == 0 ? R.string.s_km_lower : R.string.s_mile_lower));
        clv_lap_length.setRightText2(String.valueOf(FormatUtil.numToFloat((float) lapLength / 1000.0F, 1)));
        clv_lap_length.setVisibility(autoLapSwitch ? View.VISIBLE : View.GONE);
        clv_pace_alert_switch.setToggleChecked(paceAlertSwitch);
        tv_pace_alert_tip.setVisibility(paceAlertSwitch ? View.GONE : View.VISIBLE);
        clv_pace_alert.setRightText1(UIUtil.getString(pvSPCall.getUnit() == 0 ? R.string.s_min_kms : R.string.s_min_miles));
        String paceAlertStr = UnitTextUtil.getPaceText(paceAlert);
        clv_pace_alert.setRightText2(paceAlertStr);
        clv_pace_alert.setVisibility(paceAlertSwitch ? View.VISIBLE : View.GONE);
    }

    /**
     * On a successful read the fields are refreshed from pvSPCall rather than from vals. Command
     * types other than the two shown are ignored.
     */
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType callbackType, Object[] vals) {
        switch (callbackType) {
            case GET_REAL_TIME_SPORT_SETTING:
                this.closeDialog();
                this.autoLapSwitch = this.pvSPCall.getAutoLapSwitch();
                this.lapLength = this.pvSPCall.getLapLength();
                this.paceAlertSwitch = this.pvSPCall.getPaceAlertSwitch();
                this.paceAlert = this.pvSPCall.getPaceAlert();
                this.updateView();
                break;
            case SET_REAL_TIME_SPORT_SETTING:
                this.closeDialog();
                DialogToast.show(R.string.s_saved);
                this.goBack();
                break;
        }

    }

    /**
     * Either command failing closes the loading dialog and shows a generic failure toast.
     */
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType callbackType) {
        super.onBluetoothFail(callbackType);
        this.closeDialog();
        DialogToast.showFailed();
    }
}
