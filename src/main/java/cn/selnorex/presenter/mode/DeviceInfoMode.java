/*
 * Holds device details for display: visibility flags for battery and AGPS, a paired flag, the
 * device name, device and firmware numbers, the app version and a battery level. All of them are
 * plain stored values with nothing derived.
 */
package cn.selnorex.presenter.mode;

public class DeviceInfoMode {
    /**
     * The boolean fields carry an is prefix that their setters drop: setBatteryVisible,
     * setAGpsVisible and setPaired.
     */
    private boolean isBatteryVisible;
    private boolean isAGpsVisible;
    private boolean isPaired;

    private String deviceName;
    private String deviceNumber;
    private String firmwareNumber;
    private String appVersionNumber;
    /**
     * This field is written through setBatteryPercent, whose name differs from the field and from
     * getBattery. No range is enforced, so any int passes through.
     */
    private int battery;


    public boolean isPaired() {
        return isPaired;
    }

    public boolean isBatteryVisible() {
        return isBatteryVisible;
    }

    public boolean isAGpsVisible() {
        return isAGpsVisible;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getFirmwareNumber() {
        return firmwareNumber;
    }

    public String getAppVersionNumber() {
        return appVersionNumber;
    }

    public int getBattery() {
        return battery;
    }

    public void setPaired(boolean paired) {
        isPaired = paired;
    }

    public void setBatteryVisible(boolean batteryVisible) {
        isBatteryVisible = batteryVisible;
    }

    public void setAGpsVisible(boolean AGpsVisible) {
        isAGpsVisible = AGpsVisible;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setFirmwareNumber(String firmwareNumber) {
        this.firmwareNumber = firmwareNumber;
    }

    public void setAppVersionNumber(String appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }

    public void setBatteryPercent(int battery) {
        this.battery = battery;
    }
}
