/*
 * Holds, as a process-wide singleton, the settings of the currently bound watch model. init stores
 * a device type, takes the OTA name prefix from the presenter-layer table, sets the expected
 * Bluetooth name prefix or prefixes and the FUN_SETTINGS_* feature flags, and for some models
 * writes a reminder protocol number through PSP. The type checks and getDFUName read that state
 * afterwards, so before init runs with a non-empty type they report false or empty values.
 */
package cn.selnorex.p03a.device;

import android.text.TextUtils;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;

public enum DeviceConfig {
    INSTANCE;

    private final String TAG = DeviceConfig.class.getSimpleName();

    /**
     * The preference store, used here only to record the reminder protocol chosen in init.
     */
    private PVSPCall pvspCall;

    public String deviceType;

    public String otaPrefix;

    public String devicePrefix;

    public String []devicePrefixArray;

    /**
     * Filled the first time checkIsSupportDevice finds it null or empty.
     */
    public String [] supportDevicePrefix;

    public boolean FUN_SETTINGS_FAVORITE_APPS;

    public boolean FUN_SETTINGS_WORKOUTS;

    public boolean FUN_SETTINGS_CALIBRATION;

    public boolean FUN_SETTINGS_TEXT_QUICK_REPLIES;

    public boolean FUN_SETTINGS_WATCH_THEME;

    public boolean FUN_SETTINGS_WATCH_FACE;

    public boolean FUN_SETTINGS_WAKE_TIME;

    /**
     * Starts with no type, empty prefixes and every feature off. deviceType and
     * supportDevicePrefix stay null until set.
     */
    DeviceConfig() {
        this.pvspCall = PSP.INSTANCE;

        otaPrefix = "";
        devicePrefix = "";
        devicePrefixArray=null;
        FUN_SETTINGS_FAVORITE_APPS = false;
        FUN_SETTINGS_WORKOUTS = false;
        FUN_SETTINGS_WATCH_THEME = false;
        FUN_SETTINGS_CALIBRATION = false;
        FUN_SETTINGS_TEXT_QUICK_REPLIES = false;
        FUN_SETTINGS_WATCH_FACE = false;
        FUN_SETTINGS_WAKE_TIME = false;
    }

    public boolean checkIsSupportDevice(String name){
        // The defaults are stored on first use, so later calls reuse the same array.
        if (supportDevicePrefix==null || supportDevicePrefix.length==0){
            supportDevicePrefix=new String[]{"Hybrid","Callie","Helio"};
        }
        for (String tmp:supportDevicePrefix){
            // The prefix test ignores case, so "helio 5" matches "Helio". The name must not be
            // null.
            if (name.toLowerCase().startsWith(tmp.toLowerCase())){
                return true;
            }
        }
        return false;
    }

    public boolean isP01DeviceType() {
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceType)){
            return false;
        }
        // An exact, case-sensitive match against the constant.
        return deviceType.equals(DeviceType.P01A);
    }

    public boolean isP02DeviceType() {
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceType)){
            return false;
        }
        return deviceType.equals(DeviceType.P02A);
    }

    public boolean isP03Or42ADeviceType() {
        // Delegates to the presenter-layer DeviceType, not to the class of the same name in this
        // package.
        return cn.selnorex.presenter.device.DeviceType.isP03Or42ADeviceType(deviceType);
    }

    public boolean isNewReminderType(){
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceType)){
            return false;
        }
        // P03A, P03B and L42AP are the types that init gives reminder protocol 4. L38IP_3PLUS
        // counts as well, although init writes no protocol for it.
        if (deviceType.equals(DeviceType.P03A) || deviceType.equals(DeviceType.P03B)
                || deviceType.equals(DeviceType.L42AP)||deviceType.equals("L38IP_3PLUS")){
            return true;
        }
        return false;
    }

    public boolean isX11DeviceType() {
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceType)){
            return false;
        }
        return deviceType.equals(DeviceType.X11);
    }

    public boolean isS21DeviceType() {
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceType)){
            return false;
        }
        return deviceType.equals(DeviceType.S21);
    }

    public boolean isL42APType(){
        return cn.selnorex.presenter.device.DeviceType.isL42APType(deviceType);
    }

    public boolean isL38IPDeviceType() {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return deviceType.equals("L38IP_3PLUS");
    }

    /**
     * Both values must be non-empty, so two empty types give false, not true.
     */
    public boolean checkDeviceType(String type) {
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(type)) {
            return false;
        }
        return deviceType.equals(type);
    }

    public String getDeviceTypeByDeviceName(String name){
        return cn.selnorex.presenter.device.DeviceType.getDeviceTypeByDeviceName(name);
    }

    public boolean init(String deviceType) {
        // The type is stored before the empty check, so a failed call clears the old type but
        // leaves the prefixes and flags from the previous init.
        this.deviceType = deviceType;
        if (TextUtils.isEmpty(this.deviceType)) {
            return false;
        }

        otaPrefix = cn.selnorex.presenter.device.DeviceType.getOTAPrefixByDeviceType(deviceType);
        // Cleared so that only the X11 case ends with a prefix array. The other cases rely on
        // devicePrefix alone.
        devicePrefixArray = null;

        // A non-empty type with no case here, such as S21, keeps the earlier devicePrefix and
        // flags, yet init still returns true.
        switch (deviceType) {
            case DeviceType.P01A:
                /**
                 * 蓝牙名称
                 */
                devicePrefix = "Hybrid";
                /**
                 * 功能
                 */
                FUN_SETTINGS_FAVORITE_APPS = false;
                FUN_SETTINGS_WORKOUTS = false;
                FUN_SETTINGS_WATCH_THEME = false;
                FUN_SETTINGS_TEXT_QUICK_REPLIES = false;
                FUN_SETTINGS_CALIBRATION = true;
                FUN_SETTINGS_WATCH_FACE = true;
                FUN_SETTINGS_WAKE_TIME = true;
                //提醒协议
                pvspCall.setReminderProtocol(1);
                break;
            case DeviceType.P02A:
                devicePrefix = "Callie";
                FUN_SETTINGS_FAVORITE_APPS = false;
                FUN_SETTINGS_WORKOUTS = false;
                FUN_SETTINGS_WATCH_THEME = false;
                FUN_SETTINGS_CALIBRATION = true;
                FUN_SETTINGS_TEXT_QUICK_REPLIES = false;
                FUN_SETTINGS_WATCH_FACE = true;
                FUN_SETTINGS_WAKE_TIME = true;
                pvspCall.setReminderProtocol(1);
                break;
            case DeviceType.P03A:
            case DeviceType.P03B:
                devicePrefix = "Helio";
                FUN_SETTINGS_FAVORITE_APPS = true;
                FUN_SETTINGS_WORKOUTS = true;
                FUN_SETTINGS_WATCH_THEME = true;
                FUN_SETTINGS_CALIBRATION = true;
                FUN_SETTINGS_TEXT_QUICK_REPLIES = true;
                FUN_SETTINGS_WATCH_FACE = true;
                FUN_SETTINGS_WAKE_TIME = true;
                pvspCall.setReminderProtocol(4);
                break;
            case DeviceType.L42AP:
                devicePrefix = "Vibe";
                FUN_SETTINGS_FAVORITE_APPS = false;
                FUN_SETTINGS_WORKOUTS = true;
                FUN_SETTINGS_WATCH_THEME = false;
                FUN_SETTINGS_CALIBRATION = false;
                FUN_SETTINGS_TEXT_QUICK_REPLIES = true;
                FUN_SETTINGS_WATCH_FACE = true;
                FUN_SETTINGS_WAKE_TIME = true;
                pvspCall.setReminderProtocol(4);
                break;

            // X11 has no single name prefix and instead matches any of three names. Like
            // L38IP_3PLUS, it leaves the stored reminder protocol unchanged.
            case DeviceType.X11:
                devicePrefix = "";
                String x11Name[]={"S21","Caruso","YoWatch"};
                devicePrefixArray=x11Name;
                FUN_SETTINGS_FAVORITE_APPS = false;
                FUN_SETTINGS_WORKOUTS = false;
                FUN_SETTINGS_WATCH_THEME = false;
                FUN_SETTINGS_CALIBRATION = true;
                FUN_SETTINGS_TEXT_QUICK_REPLIES = false;
                FUN_SETTINGS_WATCH_FACE = false;
                FUN_SETTINGS_WAKE_TIME = false;
                break;

            case "L38IP_3PLUS":
                // This is the same prefix that HidBluetoothDeviceNameFilter accepts.
                devicePrefix = "HR+ #";
                FUN_SETTINGS_FAVORITE_APPS = false;
                FUN_SETTINGS_WORKOUTS = false;
                FUN_SETTINGS_WATCH_THEME = false;
                FUN_SETTINGS_CALIBRATION = false;
                FUN_SETTINGS_TEXT_QUICK_REPLIES = false;
                FUN_SETTINGS_WATCH_FACE = false;
                FUN_SETTINGS_WAKE_TIME = false;
                break;
        }
        return true;
    }


    /**
     * 获取DFU模式的蓝牙名称
     *
     * @return DFU的蓝牙名
     */
    public String getDFUName() {

        // Takes the piece after the first '#' in the stored name. For example, the name "HR+
        // #A1B2" with otaPrefix "DFU_" gives "DFU_A1B2", and "a#b#c" uses only "b".
        String deviceName = PSP.INSTANCE.getDeviceName();

        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(otaPrefix)) {
            return "";
        }

        String[] devices = deviceName.split("#");
        // A name with no '#', or one ending right after it such as "HR+ #", splits into one piece
        // and gives an empty result.
        if (devices.length < 2) {
            return "";
        }

        return otaPrefix + devices[1];
    }

}
