/*
 * Shows the phone-notification switches of the connected device as toggle rows and sends changes
 * to it over Bluetooth. On entry, initData asks for notification access, draws the toggles from
 * stored values through pvSPCall, and, unless returning from a child screen, requests the switch
 * word from the device; the GET_SWITCH reply redraws from the store. Tapping one toggle sends a
 * single-switch command by bit index. goSync sends the whole switch word, built from the stored
 * bits with six of them replaced by the toggles. onBluetoothSuccess and onBluetoothFail close the
 * loading dialog opened before every command.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.AppMessagePushService;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;

public class SettingsNotificationsUI extends BaseUI implements View.OnClickListener {

    @BindView(R.id.clv_settingsNotifications_incoming_call)
    CustomListViewItem clv_incoming_call;
    @BindView(R.id.clv_settingsNotifications_miss_call)
    CustomListViewItem clv_miss_call;
    @BindView(R.id.clv_settingsNotifications_social_media)
    CustomListViewItem clv_social;
    @BindView(R.id.clv_settingsNotifications_text_message)
    CustomListViewItem clv_text_message;
    @BindView(R.id.clv_settingsNotifications_text_quick_replies)
    CustomListViewItem clv_text_quick_replies;//Text quick replies
    @BindView(R.id.clv_settingsNotifications_email)
    CustomListViewItem clv_email;
    @BindView(R.id.clv_settingsNotifications_calendar)
    CustomListViewItem clv_calendar;
    @BindView(R.id.clv_settingsNotifications_inactivity_alert)
    CustomListViewItem clv_inactivity_alert;

    public SettingsNotificationsUI(Context context) {
        super(context, R.layout.ui_settings_notifications, R.string.s_notifications, 4, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        // The numbers given here are the ids that onClick switches on, so they must stay in step
        // with its cases; the text quick replies and inactivity alert rows get none and are
        // handled by their @OnClick methods.
        clv_calendar.setToggleIdAndListenerAnd(1, this);
        clv_email.setToggleIdAndListenerAnd(2, this);
        clv_incoming_call.setToggleIdAndListenerAnd(3, this);
        clv_miss_call.setToggleIdAndListenerAnd(4, this);
        clv_text_message.setToggleIdAndListenerAnd(5, this);
        clv_social.setToggleIdAndListenerAnd(6, this);
    }

    @Override
    protected void initData() {
        DeviceUtil.checkAndOpenNotificationPermission(context, AppMessagePushService.class);
        // The toggles are drawn from stored values before any device reply, so the screen shows
        // the last known state even when Bluetooth is off and the early return below is taken.
        updateView();

        //从子设置界面返回时不重新获取开关数据
        if (!UIManager.INSTANCE.lastUI.equals("SettingsInactivityAlertUI") &&
                !UIManager.INSTANCE.lastUI.equals("SettingsSocialMediaUI")
                && !UIManager.INSTANCE.lastUI.equals("SettingsInactivityAlertUI")
                && !UIManager.INSTANCE.lastUI.equals("SettingsTextQuickRepliesUI")) {
            // No dialog is shown and no request is sent when the device is not connected.
            if (!AppUtil.checkBluetoothIsConnected(false)) return;
            showLoadingDialog();
            pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
        }

    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSync() {
        if (!AppUtil.checkBluetoothIsConnected(true)) return;

        showLoadingDialog();
        // 最新选项的值
        int flag = getSwitchValue();
        // Each changFlag call pairs one mask with one toggle, using the same mask that
        // getSwitchValue uses for that setting, e.g. 512 for calendar and 256 for email.
        flag = AppUtil.changFlag(flag, 512, clv_calendar.getToggleChecked());
        flag = AppUtil.changFlag(flag, 256, clv_email.getToggleChecked());
        flag = AppUtil.changFlag(flag, 16, clv_incoming_call.getToggleChecked());
        flag = AppUtil.changFlag(flag, 32, clv_miss_call.getToggleChecked());
        flag = AppUtil.changFlag(flag, 64, clv_text_message.getToggleChecked());
        flag = AppUtil.changFlag(flag, 128, clv_social.getToggleChecked());

        pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, flag);

    }

    @OnClick(R.id.clv_settingsNotifications_inactivity_alert)
    public void setInactivityAlert() {

        UIManager.INSTANCE.changeUI(SettingsInactivityAlertUI.class);
    }

    @OnClick(R.id.clv_settingsNotifications_text_quick_replies)
    public void setTextQuickReplies() {

        if (!AppUtil.checkBluetoothIsConnected(true)) return;

        UIManager.INSTANCE.changeUI(SettingsTextQuickRepliesUI.class);
    }

    @OnClick(R.id.clv_settingsNotifications_social_media)
    public void setSocialMedia() {

        UIManager.INSTANCE.changeUI(SettingsSocialMediaUI.class);
    }

    @Override
    public void onClick(View v) {

        // The click arrives after the ToggleButton has already flipped, so isChecked is the new
        // state the user asked for.
        ToggleButton toggle = (ToggleButton) v; // 开关状态
        boolean toggleValue = toggle.isChecked();// 改变后的开关状态

        if (!AppUtil.checkBluetoothIsConnected(true)) {
            // Flipping back undoes the user's tap so the toggle still matches the device when
            // nothing can be sent.
            toggle.setChecked(!toggleValue);
            return;
        }
        showLoadingDialog();

        switch (v.getId()) {
            // Each index here is the bit position of the mask goSync uses for the same toggle,
            // e.g. 9 for 512 (calendar), 4 for 16 (incoming call), 6 for 64 (text message).
            case 1://日历
                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 9, toggleValue);
                break;
            case 2://邮箱
                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 8, toggleValue);
                break;
            case 3://来电
                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 4, toggleValue);
                break;
            case 4://未接来电
                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 5, toggleValue);
                break;
            case 5://短信
                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 6, toggleValue);
                break;
            case 6://社交media
                // Social media sends no command here; the dialog just opened is closed and the
                // user is moved to its own settings screen.
                closeDialog();
                UIManager.INSTANCE.changeUI(SettingsSocialMediaUI.class);

                break;
        }
    }

    private void updateView() {
        clv_calendar.setToggleChecked(pvSPCall.getCalendarSwitch());
        clv_email.setToggleChecked(pvSPCall.getEmailSwitch());
        clv_incoming_call.setToggleChecked(pvSPCall.getCallSwitch());
        clv_miss_call.setToggleChecked(pvSPCall.getMissCallSwitch());
        clv_text_message.setToggleChecked(pvSPCall.getSMSSwitch());
        clv_social.setToggleChecked(pvSPCall.getSocialSwitch());
        // The quick replies row is shown only when the device configuration enables that function.
        clv_text_quick_replies.setVisibility(DeviceConfig.INSTANCE.FUN_SETTINGS_TEXT_QUICK_REPLIES ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the whole switch word from stored values, one bit per setting, e.g. anti, call and
     * email on gives 1 | 16 | 256 = 273; bits 2, 2048 and 4096 are never set here.
     */
    private int getSwitchValue() {
        int valueFlag = 0;
        valueFlag |= pvSPCall.getAntiSwitch() ? 1 : 0x00;
        valueFlag |= pvSPCall.getSleepSwitch() ? 4 : 0x00;
        valueFlag |= pvSPCall.getAutoSleepSwitch() ? 8 : 0x00;
        valueFlag |= pvSPCall.getCallSwitch() ? 16 : 0x00;
        valueFlag |= pvSPCall.getMissCallSwitch() ? 32 : 0x00;
        valueFlag |= pvSPCall.getSMSSwitch() ? 64 : 0x00;
        valueFlag |= pvSPCall.getSocialSwitch() ? 128 : 0x00;
        valueFlag |= pvSPCall.getEmailSwitch() ? 256 : 0x00;
        valueFlag |= pvSPCall.getCalendarSwitch() ? 512 : 0x00;
        valueFlag |= pvSPCall.getInactivityAlertSwitch() ? 1024 : 0x00;
        valueFlag |= pvSPCall.getRingSwitch() ? 8192 : 0x00;
        valueFlag |= pvSPCall.getRaiseWakeSwitch() ? 16384 : 0x00;
        valueFlag |= pvSPCall.getGoalAchievedSwitch() ? 32768 : 0x00;
        return valueFlag;
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] values) {
        // The dialog is closed for every command type, including ones neither case handles.
        closeDialog();
        switch (commandType) {
            case SET_SWITCH:
                // After SET_SWITCH the toggles already show the sent state, so only a confirmation
                // is shown.
                DialogToast.showSaved();
                break;
            case GET_SWITCH:
                // GET_SWITCH redraws by re-reading the store, so the toggles show whatever values
                // the store holds after the reply.
                updateView();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        closeDialog();
        // The same failure toast is shown whether a read or a write failed.
        DialogToast.showFailed();
    }
}
