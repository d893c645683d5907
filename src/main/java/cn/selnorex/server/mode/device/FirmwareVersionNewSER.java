/*
 * Seven version strings, one for each device part, that are set once through the constructor and
 * then read as public fields. The constructor parameters follow the same order as the fields, so
 * callers must pass the parts in that order. No argument is checked, so any part may be null.
 * toString lists all seven under short names, and a null field prints as "null".
 */
package cn.selnorex.server.mode.device;

/**
 * 设备当前各部件的固件版本，随固件查询一起发送。
 */
public class FirmwareVersionNewSER {
    public String nordicVersion;
    public String freeScaleVersion;
    public String pictureVersion;
    public String touchPanelVersion;
    public String heartRateVersion;
    public String apolloVersion;
    public String teVersion;

    public FirmwareVersionNewSER(String nordicVersion, String freeScaleVersion, String pictureVersion,
                                 String touchPanelVersion, String heartRateVersion, String apolloVersion,
                                 String teVersion) {
        this.nordicVersion = nordicVersion;
        this.freeScaleVersion = freeScaleVersion;
        this.pictureVersion = pictureVersion;
        this.touchPanelVersion = touchPanelVersion;
        this.heartRateVersion = heartRateVersion;
        this.apolloVersion = apolloVersion;
        this.teVersion = teVersion;
    }

    @Override
    public String toString() {
        return "FirmwareVersionNewSER{nordic=" + nordicVersion + ", freeScale=" + freeScaleVersion
                + ", picture=" + pictureVersion + ", touchPanel=" + touchPanelVersion
                + ", heartRate=" + heartRateVersion + ", apollo=" + apolloVersion + ", te=" + teVersion + "}";
    }
}
