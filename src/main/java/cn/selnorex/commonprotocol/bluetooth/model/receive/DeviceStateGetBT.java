package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * The watch's state as it reports it.
 */
public class DeviceStateGetBT {
    public boolean lowBatteryFlash;
    public int battery;

    /** True while the watch flashes its low-battery sign. */
    public boolean isLowBatteryFlash() {
        return lowBatteryFlash;
    }
}
