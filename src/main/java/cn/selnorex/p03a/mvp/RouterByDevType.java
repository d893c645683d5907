/*
 * Maps the configured device type string either to a reminder settings screen or to a two-value
 * alarm flag. Both methods use the same string-to-code table, in which only codes 0 and 1 have
 * named constants.
 */
package cn.selnorex.p03a.mvp;

import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.settings.SettingsRemindersP01UI;
import cn.selnorex.p03a.ui.settings.reconfiguration.SettingsRemindersCommonUI;

/**
 * description ：路由到 设置-提醒事件
 * <p>
 */
public interface RouterByDevType {

    int REMINDER_ALL = 0; // 有闹铃
    int REMINDER_EXCEPT_ALARM = 1; // 没有闹铃

    /**
     * Reads the global device type and turns it into a code from 0 to 4. It then opens
     * SettingsRemindersP01UI for codes 0 and 1, or SettingsRemindersCommonUI for codes 2 to 4. An
     * unknown type leaves the code at -1, and no screen changes.
     */
    static void routeToSettingReminder() {
        int reminderType = -1;
        String deviceType = DeviceConfig.INSTANCE.deviceType;
        // Switching on a String throws NullPointerException if deviceType is null.
        switch (deviceType) {
            case "P01A_3PLUS":
                reminderType = REMINDER_ALL;
                break;
            case "P02A_3PLUS":
                reminderType = REMINDER_EXCEPT_ALARM;
                break;
            case "P03A_3PLUS":
                reminderType = 2;
                break;
            case "P03B_3PLUS":
                reminderType = 3;
                break;
            case "L42A+_3PLUS":
                reminderType = 4;
                break;
            default:
                break;
        }
        switch (reminderType) {
            case REMINDER_ALL: // P01A+ 3
            case REMINDER_EXCEPT_ALARM: // P02A+ 3
                UIManager.INSTANCE.changeUI(SettingsRemindersP01UI.class);
                break;
            case 2: //P03A+3,
            case 3: //P03B+3,
            case 4: //L42A+3,
                UIManager.INSTANCE.changeUI(SettingsRemindersCommonUI.class);
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the same table to two values. For example, "P03B_3PLUS" gives code 3, which is
     * neither 0 nor 1, so REMINDER_EXCEPT_ALARM is returned; any unknown type also returns
     * REMINDER_EXCEPT_ALARM.
     */
    static int getReminderType(String deviceType) {
        int reminderType = -1;
        switch (deviceType) {
            case "P01A_3PLUS":
                reminderType = REMINDER_ALL;
                break;
            case "P02A_3PLUS":
                reminderType = REMINDER_EXCEPT_ALARM;
                break;
            case "P03A_3PLUS":
                reminderType = 2;
                break;
            case "P03B_3PLUS":
                reminderType = 3;
                break;
            case "L42A+_3PLUS":
                reminderType = 4;
                break;
            default:
                break;
        }
        return reminderType == REMINDER_ALL || reminderType == REMINDER_EXCEPT_ALARM ? REMINDER_ALL : REMINDER_EXCEPT_ALARM;
    }
}
