package cn.selnorex.commonsetting.model.bt;

import cn.selnorex.commonprotocol.bluetooth.service.MenstrualPeriodReminderService;
import cn.selnorex.commonprotocol.bluetooth.service.ReminderService;

/**
 * What the settings module needs of the watch store.
 */
public interface SettingBluetoothStore {
    ReminderService getReminderService();

    MenstrualPeriodReminderService getMenstrualPeriodReminderService();
}
