package cn.selnorex.commonsetting.model.bt;

/**
 * What the settings module needs of the watch: watch-face sizes and the reminder protocol.
 */
public interface SettingBluetoothDevice {
    int getDeviceWatchFaceSize();

    int getDeviceWatchFaceThumbSize();

    int getReminderProtocol();
}
