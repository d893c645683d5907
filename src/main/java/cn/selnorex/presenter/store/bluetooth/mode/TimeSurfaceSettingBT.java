package cn.selnorex.presenter.store.bluetooth.mode;

/**
 * The watch face format settings of the watch; 255 leaves a field as the watch has it.
 */
public class TimeSurfaceSettingBT {
    private final int mDateFormat;
    private final int mTimeFormat;
    private final int mBatteryShow;
    private final int mLunarFormat;
    private final int mScreenFormat;
    private final int mBackgroundStyle;
    private final int mSportDataShow;
    private final int mUsernameFormat;

    public TimeSurfaceSettingBT(int dateFormat, int timeFormat, int batteryShow, int lunarFormat, int screenFormat,
                                int backgroundStyle, int sportDataShow, int usernameFormat) {
        mDateFormat = dateFormat;
        mTimeFormat = timeFormat;
        mBatteryShow = batteryShow;
        mLunarFormat = lunarFormat;
        mScreenFormat = screenFormat;
        mBackgroundStyle = backgroundStyle;
        mSportDataShow = sportDataShow;
        mUsernameFormat = usernameFormat;
    }

    public int getDateFormat() {
        return mDateFormat;
    }

    public int getTimeFormat() {
        return mTimeFormat;
    }

    public int getBatteryShow() {
        return mBatteryShow;
    }

    public int getLunarFormat() {
        return mLunarFormat;
    }

    public int getScreenFormat() {
        return mScreenFormat;
    }

    public int getBackgroundStyle() {
        return mBackgroundStyle;
    }

    public int getSportDataShow() {
        return mSportDataShow;
    }

    public int getUsernameFormat() {
        return mUsernameFormat;
    }
}
