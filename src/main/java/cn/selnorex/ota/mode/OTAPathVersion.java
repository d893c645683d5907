package cn.selnorex.ota.mode;

/**
 * The firmware parts of a watch: each part's version and, for an update, the path of its file.
 */
public class OTAPathVersion {
    public float apolloVersion;
    public float betaVersion;
    public float pictureVersion;
    public float touchPanelVersion;
    public float heartRateVersion;
    public float nordicVersion;
    public float freeScaleVersion;
    public float teVersion;

    public String apolloPath;
    public String[] picturePathArray;
    public String touchPanelPath;
    public String heartRatePath;
    public String nordicPath;
    public String freeScalePath;
    public String tePath;

    public boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    /** The main firmware's version: Apollo's, or TE's for the TELink watches. */
    public String getVersion() {
        return String.valueOf(apolloVersion > 0 ? apolloVersion : teVersion);
    }

    @Override
    public String toString() {
        return "OTAPathVersion{apollo=" + apolloVersion + "(" + betaVersion + "), picture=" + pictureVersion
                + ", touchPanel=" + touchPanelVersion + ", heartRate=" + heartRateVersion + ", nordic=" + nordicVersion
                + ", freeScale=" + freeScaleVersion + ", te=" + teVersion + ", isUpdate=" + isUpdate + '}';
    }
}
