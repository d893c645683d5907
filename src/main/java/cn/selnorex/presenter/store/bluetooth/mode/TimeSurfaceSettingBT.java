package cn.selnorex.presenter.store.bluetooth.mode;

import java.io.Serializable;

/**
 * The watch face setting as the watch keeps it, in the order setTimeSurfaceSetting sends it:
 * date format, time format (1 24-hour, 2 12-hour), battery shown, lunar date, screen format,
 * background style (the face), sport data shown, user name. 255 leaves a value unchanged.
 */
public class TimeSurfaceSettingBT implements Serializable {

    private int dateFormat;
    private int timeFormat;
    private int batteryShow;
    private int lunarFormat;
    private int screenFormat;
    private int backgroundStyle;
    private int sportDataShow;
    private int usernameFormat;

    public TimeSurfaceSettingBT(int dateFormat, int timeFormat, int batteryShow, int lunarFormat, int screenFormat,
                                int backgroundStyle, int sportDataShow, int usernameFormat) {
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.batteryShow = batteryShow;
        this.lunarFormat = lunarFormat;
        this.screenFormat = screenFormat;
        this.backgroundStyle = backgroundStyle;
        this.sportDataShow = sportDataShow;
        this.usernameFormat = usernameFormat;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public int getBatteryShow() {
        return batteryShow;
    }

    public int getLunarFormat() {
        return lunarFormat;
    }

    public int getScreenFormat() {
        return screenFormat;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public int getSportDataShow() {
        return sportDataShow;
    }

    public int getUsernameFormat() {
        return usernameFormat;
    }
}
