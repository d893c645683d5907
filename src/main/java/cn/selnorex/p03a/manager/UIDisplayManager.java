/*
 * Decides which features and screens the app shows for the current watch, with each method
 * checking the device's bind state and its DeviceType group. When no device is bound, most methods
 * return a fixed default: true for activity sleep, reminder setting, workout, heart rate,
 * notification, watch alarm, language, app setting, isNewReminder and isL38IP, and false for the
 * others that check binding. Bound results come from DeviceType tests for P03, L42AP, L38IP, X11
 * and S21, some as allow lists and some as exclusions. isSupportOutdoorRun and
 * isSupportLastHeartRate skip the bind check, and isTimeFormatFor12 reads only the PVSPCall time
 * format. Instances keep only the device and call object given to the constructor.
 */
package cn.selnorex.p03a.manager;

import cn.selnorex.commonprotocol.bluetooth.version.ReminderProtocolType;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.interfaces.PVSPCall;

public class UIDisplayManager
{
    /**
     * The getTimeFormat value that means 12-hour; any other value gives false.
     */
    private static final int TIME_FORMAT_TYPE_12H = 2;
    private PVSPCall mPVSPCall;
    private BlueToothDevice mDevice;

    public UIDisplayManager(BlueToothDevice device, PVSPCall pvspCall) {
        this.mDevice = device;
        this.mPVSPCall = pvspCall;
    }

    /**
     * favorite
     */
    public boolean isSupportFavoriteSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Among bound devices only the P03 type qualifies.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * workout setting
     */
    public boolean isSupportWorkoutSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Bound P03 or L42AP devices only.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())
                || DeviceType.isL42APType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Activity Sleep Detailed description
     */
    public boolean isSupportActivitySleep() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Bound X11 and S21 devices are the only ones that lose this screen.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * calibration
     */
    public boolean isSupportCalibrationSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Every bound type except L42AP and L38IP.
        if (!DeviceType.isL42APType(mDevice.getDeviceType()) && !DeviceType.isL38IPDeviceType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }


    /**
     * reminder setting
     */
    public boolean isSupportReminderSetting() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // False only for a bound L38IP device.
        if (DeviceType.isL38IPDeviceType(mDevice.getDeviceType())) {
            isSupport = false;
        }
        return isSupport;
    }


    /**
     * watch face setting
     */
    public boolean isSupportWatchFaceSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Every bound type except X11.
        if (!DeviceType.isX11Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * quick replies
     */
    public boolean isSupportQuickRepliesSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Same type set as isSupportWorkoutSetting.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())
                || DeviceType.isL42APType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Manual calibration
     */
    public boolean isOnlySupportManualCalibration() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Same X11/S21 set that loses activity sleep, workout and heart rate.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * watch theme
     */
    public boolean isSupportWatchThemeSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Same P03-only rule as isSupportFavoriteSetting.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * wake up time
     */
    public boolean isSupportWakeTimeSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // P03, L42AP or L38IP; the widest allow list here.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())
                || DeviceType.isL42APType(mDevice.getDeviceType())
                || DeviceType.isL38IPDeviceType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * add heart rate
     */
    public boolean isSupportAddHeartRate() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Same P03 or L42AP set as quick replies.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())
                || DeviceType.isL42APType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Workout UI
     */
    public boolean isSupportWorkout() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Bound X11 and S21 devices hide the workout screen.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * Heart Rate UI
     */
    public boolean isSupportHeartRate() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Same X11/S21 exclusion as workout.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = false;
        }
        return isSupport;
    }


    /**
     * crownUI
     */
    public boolean isSupportCrownSetting() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // X11 or S21, so among bound devices it is true exactly where isSupportWorkout is false.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * batteryUI
     */
    public boolean isSupportBattery() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Excludes X11 and L38IP, a different pair from the usual X11/S21.
        if (!DeviceType.isX11Type(mDevice.getDeviceType()) && !DeviceType.isL38IPDeviceType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * notification UI
     */
    public boolean isSupportNotification() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Only bound X11 devices lose notifications.
        if (DeviceType.isX11Type(mDevice.getDeviceType())) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * Watch Alarm
     */
    public boolean isSupportWatchAlarm() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Bound devices get true only for X11, while an unbound state also gives true.
        if (DeviceType.isX11Type(mDevice.getDeviceType())) {
            isSupport = true;
        } else {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * find phone UI
     */
    public boolean isSupportFindPhone() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // X11 or S21 only.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }


    /**
     * stop watch UI
     */
    public boolean isSupportStopWatch() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // S21 only, while isCrownUISupportStopWatch also accepts X11.
        if (DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * crown UI stop watch UI
     */
    public boolean isCrownUISupportStopWatch() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        if (DeviceType.isS21Type(mDevice.getDeviceType()) || DeviceType.isX11Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }


    /**
     * language setting
     */
    public boolean isSupportLanguageSetting() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Unbound gives true; a bound device must be P03 or L42AP.
        if (DeviceType.isP03DeviceType(mDevice.getDeviceType())
                || DeviceType.isL42APType(mDevice.getDeviceType())) {
            isSupport = true;
        } else {
            isSupport = false;
        }

        return isSupport;
    }

    /**
     * app setting
     */
    public boolean isSupportAppSetting() {
        boolean isSupport = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Bound X11 and S21 devices lose the app setting screen.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = false;
        }

        return isSupport;
    }

    /**
     * AGPS UPGrade
     */
    public boolean isSupportAGPSUpGrade() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }

        // L42AP only.
        if (DeviceType.isL42APType(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Determine whether the device is no screen
     */
    public boolean isNoScreenWatch() {
        boolean isSupport = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Same X11/S21 set as isSupportCrownSetting.
        if (DeviceType.isX11Type(mDevice.getDeviceType()) || DeviceType.isS21Type(mDevice.getDeviceType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Determine whether the device supports outdoor run
     */
    public boolean isSupportOutdoorRun() {
        boolean isSupport = false;
        // No bind check: the answer depends only on the device type, bound or not.
        isSupport = DeviceType.isL42APType(mDevice.getDeviceType());
        return isSupport;
    }

    /**
     * whether time format is 12 hour
     */
    public boolean isTimeFormatFor12() {
        boolean isTimeFormatFor12 = false;
        if (mPVSPCall.getTimeFormat() == TIME_FORMAT_TYPE_12H) {
            isTimeFormatFor12 = true;
        }
        return isTimeFormatFor12;
    }

    public boolean isNewReminder() {
        boolean isNewReminder = true;
        if (!mDevice.isBind()) {
            return true;
        }
        // Bound devices take the answer from ReminderProtocolType.isPerfect on the device's
        // reminder protocol.
        if (ReminderProtocolType.isPerfect(mDevice.getReminderProtocol())) {
            isNewReminder = true;
        } else {
            isNewReminder = false;
        }
        return isNewReminder;
    }

    /**
     * is check last heart data
     */
    public boolean isSupportLastHeartRate() {
        boolean isSupport = true;
        // No bind check: false only for P01A or P02A types.
        if (DeviceType.isP01AOrP02AType(mDevice.getDeviceType())) {
            isSupport = false;
        }
        return isSupport;
    }

    public boolean isL38IP() {
        boolean isL38 = true;
        // With no bound device the method returns true, so callers see L38IP behavior until a
        // device is bound.
        if (!mDevice.isBind()) {
            return true;
        }
        isL38 = DeviceType.isL38IPDeviceType(mDevice.getDeviceType());
        return isL38;
    }

    /**
     * extra unit layout is shown for bound devices other than X11 and S21
     */
    public boolean isShowExtraUnitLayout() {
        boolean isShowExtraUnitLayout = false;
        if (!mDevice.isBind()) {
            return false;
        }
        // Among bound devices this is the opposite of isNoScreenWatch.
        if (!DeviceType.isX11Type(mDevice.getDeviceType()) && !DeviceType.isS21Type(mDevice.getDeviceType())) {
            isShowExtraUnitLayout = true;
        }
        return isShowExtraUnitLayout;
    }
}
