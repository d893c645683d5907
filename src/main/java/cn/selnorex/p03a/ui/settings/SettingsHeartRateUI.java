/*
 * Settings page for the watch's all-day heart-rate switch and the last heart rate the app has
 * stored. When the page opens, it shows the stored rate and, if the watch is connected, reads all
 * switches from the watch. The GET_SWITCH answer then sets the toggle from bit 1 of the switch
 * flag. Flipping the toggle writes only that switch. Every send shows a loading dialog, which the
 * success or failure answer closes.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

/**
 * Heart-rate settings of the watch: the continuous (all-day) measuring switch, which the watch
 * keeps as bit 1 of its switch word, and the last heart rate measured.
 */
public class SettingsHeartRateUI extends BaseUI {

    /** The watch's switch for measuring the heart rate all day. */
    private static final int SWITCH_ID_HEART_RATE = 1;

    @BindView(R.id.clv_settingsHeartRate_continuous)
    CustomListViewItem clv_continuous;

    @BindView(R.id.clv_settingsHeartRate_last)
    CustomListViewItem clv_last;

    public SettingsHeartRateUI(Context context) {
        super(context, R.layout.ui_settings_heart_rate, R.string.s_heart_rate, 36, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The toggle already shows the new state; with no link it is flipped back and nothing is
        // sent.
        clv_continuous.setToggleListener(v -> {
            if (!AppUtil.checkBluetoothIsConnected(true)) {
                clv_continuous.setToggleChecked(!clv_continuous.getToggleChecked());
                return;
            }
            showLoadingDialog();
            // The state now shown on the toggle is sent. PBluetooth writes it under "switch.1" and
            // answers with SET_SWITCH.
            pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, SWITCH_ID_HEART_RATE, clv_continuous.getToggleChecked());
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The stored rate is shown first, then the watch is asked. With no link, the page keeps
        // the stored rate and the toggle as it is.
        updateLastHeartRate();
        goSync();
    }

    private void updateLastHeartRate() {
        int heartRate = pvSPCall.getLastRealTimeHeartRate();
        // A stored rate of 0 or less means no rate is known and shows as "--". A rate of 72 shows
        // as "72 " followed by the unit text.
        clv_last.setRightText1(heartRate > 0 ? heartRate + " " + context.getString(R.string.s_bpm_lower) : "--");
    }

    @Override
    public void goSync() {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] params) {
        switch (type) {
            case GET_SWITCH:
                closeDialog();
                int flag = (int) params[0];
                // The flag holds switch n at bit n, so 1 << 1 = 2 is the mask for the heart-rate
                // switch.
                clv_continuous.setToggleChecked(AppUtil.checkFlag(flag, 1 << SWITCH_ID_HEART_RATE));
                break;
            case SET_SWITCH:
                closeDialog();
                DialogToast.show(R.string.s_saved);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // Every failure closes the dialog. Only a failed write flips the toggle back, because
        // after a failed read the toggle still shows what it showed before.
        closeDialog(false);
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_SWITCH) {
            // 保存失败的话取消toggle的修改
            clv_continuous.setToggleChecked(!clv_continuous.getToggleChecked());
        }
    }
}
