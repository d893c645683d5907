package cn.selnorex.presenter.mode;

import android.text.TextUtils;

import cn.selnorex.ota.mode.OTAPathVersion;

/**
 * What a firmware or AGPS check found: the watch's parts with the paths of the newer files the
 * server offers, whether the battery is too low for an update, and, when the AGPS data has
 * expired, the server time of the check and where the new data is saved.
 */
public class VersionCheckResult {
    private OTAPathVersion otaPathVersion;
    private boolean notEnoughBattery;
    private long aGpsUpdateTimeStamp;
    private String aGPSPath;

    public OTAPathVersion getOtaPathVersion() {
        return otaPathVersion;
    }

    public void setOtaPathVersion(OTAPathVersion otaPathVersion) {
        this.otaPathVersion = otaPathVersion;
    }

    public boolean isNotEnoughBattery() {
        return notEnoughBattery;
    }

    public void setNotEnoughBattery(boolean notEnoughBattery) {
        this.notEnoughBattery = notEnoughBattery;
    }

    /**
     * A firmware update is needed when the battery allows it and the server gave a file for a
     * part: the main firmware (Apollo or TE), the touch panel or a picture package.
     */
    public boolean isNeedUpdate() {
        if (notEnoughBattery || otaPathVersion == null) {
            return false;
        }
        return !TextUtils.isEmpty(otaPathVersion.apolloPath)
                || !TextUtils.isEmpty(otaPathVersion.tePath)
                || !TextUtils.isEmpty(otaPathVersion.touchPanelPath)
                || (otaPathVersion.picturePathArray != null && otaPathVersion.picturePathArray.length > 0);
    }

    /** New AGPS data is needed when the check found the watch's data expired and set its path. */
    public boolean isNeedUpdateAGps() {
        return !TextUtils.isEmpty(aGPSPath);
    }

    public long getAGpsUpdateTimeStamp() {
        return aGpsUpdateTimeStamp;
    }

    public void setAGpsUpdateTimeStamp(long aGpsUpdateTimeStamp) {
        this.aGpsUpdateTimeStamp = aGpsUpdateTimeStamp;
    }

    public String getAGPSPath() {
        return aGPSPath;
    }

    public void setAGPSPath(String aGPSPath) {
        this.aGPSPath = aGPSPath;
    }
}
