package cn.selnorex.presenter.mode;

import android.graphics.drawable.Drawable;

/**
 * One installed app whose notifications can go to the watch, and whether the user lets them.
 * The icon is only for the list on screen and is not kept in the page cache.
 */
public class SocialMediaModel {
    private boolean enable;
    private String appName;
    private String packageName;
    private int appIconResId;
    private transient Drawable appIcon;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppIconResId() {
        return appIconResId;
    }

    public void setAppIconResId(int appIconResId) {
        this.appIconResId = appIconResId;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
