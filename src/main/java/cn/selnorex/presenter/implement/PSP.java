/*
 * Keeps the app's settings and the paired watch's details in one private SharedPreferences file,
 * named by SP_NAME, behind a single enum constant. init stores a context once, and every read and
 * write then goes through getSP, so any access before init throws IllegalStateException rather
 * than touching storage. Typed getters fall back to values held in code while a key is absent, and
 * getSPValue and setSPValue move values of any supported type by key string. initConfigValue
 * rewrites the goal and unit keys in one edit, and delSPFile empties the file. Every write uses
 * apply, so later reads see the new value at once while the file is written in the background.
 */
package cn.selnorex.presenter.implement;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.sp.SPManager;

import java.util.Map;

/**
 * The settings over one SharedPreferences file. init must be given the application context
 * before the first read or write.
 */
public enum PSP implements PVSPCall {
    /**
     * The only enum constant is the shared instance; the JVM creates it once when the enum is
     * first loaded, so its mContext is shared by every caller in the process.
     */
    INSTANCE;

    /**
     * Name passed to getSharedPreferences; changing it points every accessor at a different, empty
     * file, so values stored earlier would no longer be read.
     */
    private static final String SP_NAME = "PSP";

    // The defaults, written again by initConfigValue (the same values the watch reset uses).
    private static final int DEFAULT_STEP_GOAL = 10000;
    /**
     * Like DEFAULT_STEP_GOAL above, each DEFAULT_ constant serves twice, as the value its typed
     * getter returns while the key is absent and as the value initConfigValue writes, so changing
     * one constant changes both at once.
     */
    private static final int DEFAULT_CALORIES_GOAL = 2000;
    private static final int DEFAULT_DISTANCE_GOAL = 5;
    private static final int DEFAULT_SLEEP_GOAL = 8;
    private static final int DEFAULT_SPORT_TIME_GOAL = 60;
    private static final int DEFAULT_WATER_GOAL = 64;
    /** 0 metric, 1 imperial. */
    private static final int DEFAULT_UNIT = 1;
    /** 0 oz (WaterUtil.OZ_UNIT), 1 ml. */
    private static final int DEFAULT_WATER_UNIT = 0;
    /** true Celsius, false Fahrenheit. */
    private static final boolean DEFAULT_TEMPERATURE_UNIT = false;
    /** 1 24-hour, 2 12-hour. */
    private static final int DEFAULT_TIME_FORMAT = 2;

    /**
     * Key strings as stored in the file; renaming one leaves values written under the old name in
     * place but unread, and its getter then returns its fallback.
     */
    private static final String KEY_MAC = "mac";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_TYPE = "device_type";
    private static final String KEY_DEVICE_VERSION = "device_version";
    private static final String KEY_WATCH_ID = "watch_id";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_OFFLINE_PAIR_INFO = "offline_pair_info";
    private static final String KEY_STEP_GOAL = "step_goal";
    private static final String KEY_CALORIES_GOAL = "calories_goal";
    private static final String KEY_DISTANCE_GOAL = "distance_goal";
    private static final String KEY_SLEEP_GOAL = "sleep_goal";
    private static final String KEY_SPORT_TIME_GOAL = "sport_time_goal";
    private static final String KEY_WATER_GOAL = "water_goal";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_WATER_UNIT = "water_unit";
    private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";
    private static final String KEY_TIME_FORMAT = "time_format";
    private static final String KEY_AUTO_SYNC_SWITCH = "auto_sync_switch";
    private static final String KEY_LAST_REAL_TIME_HEART_RATE = "last_real_time_heart_rate";
    private static final String KEY_LAST_REAL_TIME_HEART_RATE_MILLS = "last_real_time_heart_rate_mills";
    private static final String KEY_REMINDER_PROTOCOL = "reminder_protocol";
    private static final String KEY_IS_SUPPORT_HEART_RATE = "is_support_heart_rate";
    /**
     * This key and the ones after it, apart from KEY_LAST_SOFTWARE_VERSION_CODE, are
     * package-private, so other classes in cn.selnorex.presenter.implement can use them; this enum
     * has no setter for them and only reads them.
     */
    static final String KEY_AUTO_SLEEP_SWITCH = "auto_sleep_switch";
    static final String KEY_BEDTIME_HOUR = "bedtime_hour";
    static final String KEY_BEDTIME_MIN = "bedtime_min";
    static final String KEY_AWAKE_TIME_HOUR = "awake_time_hour";
    static final String KEY_AWAKE_TIME_MIN = "awake_time_min";
    static final String KEY_BATTERY_POWER = "battery_power";
    static final String KEY_BRIGHT_SCREEN_TIME = "bright_screen_time";
    static final String KEY_CALORIES_TYPE = "calories_type";
    static final String KEY_IS_ALWAYS_BRIGHT = "is_always_bright";
    static final String KEY_RAISE_WAKE_SWITCH = "raise_wake_switch";
    static final String KEY_TIME_PERIOD_BRIGHTNESS_SWITCH = "time_period_brightness_switch";
    static final String KEY_TIME_PERIOD_BRIGHTNESS_VALUE = "time_period_brightness_value";
    static final String KEY_TIME_PERIOD_BRIGHTNESS_START_HOUR = "time_period_brightness_start_hour";
    static final String KEY_TIME_PERIOD_BRIGHTNESS_START_MIN = "time_period_brightness_start_min";
    static final String KEY_TIME_PERIOD_BRIGHTNESS_END_HOUR = "time_period_brightness_end_hour";
    static final String KEY_TIME_PERIOD_BRIGHTNESS_END_MIN = "time_period_brightness_end_min";
    /**
     * Private, unlike its neighbours, and read only by getLastSoftwareVersionCode, which returns 0
     * while the key is absent.
     */
    private static final String KEY_LAST_SOFTWARE_VERSION_CODE = "last_software_version_code";
    static final String KEY_ANTI_SWITCH = "anti_switch";
    static final String KEY_SLEEP_SWITCH = "sleep_switch";
    static final String KEY_CALL_SWITCH = "call_switch";
    static final String KEY_MISS_CALL_SWITCH = "miss_call_switch";
    static final String KEY_SMS_SWITCH = "sms_switch";
    static final String KEY_SOCIAL_SWITCH = "social_switch";
    static final String KEY_EMAIL_SWITCH = "email_switch";
    static final String KEY_CALENDAR_SWITCH = "calendar_switch";
    static final String KEY_INACTIVITY_ALERT_SWITCH = "inactivity_alert_switch";
    static final String KEY_RING_SWITCH = "ring_switch";
    static final String KEY_GOAL_ACHIEVED_SWITCH = "goal_achieved_switch";
    static final String KEY_INACTIVITY_ALERT_INTERVAL = "inactivity_alert_interval";
    static final String KEY_INACTIVITY_ALERT_START_HOUR = "inactivity_alert_start_hour";
    static final String KEY_INACTIVITY_ALERT_START_MIN = "inactivity_alert_start_min";
    static final String KEY_INACTIVITY_ALERT_END_HOUR = "inactivity_alert_end_hour";
    static final String KEY_INACTIVITY_ALERT_END_MIN = "inactivity_alert_end_min";
    static final String KEY_INACTIVITY_ALERT_CYCLE = "inactivity_alert_cycle";
    static final String KEY_BACKGROUND_STYLE = "background_style";
    static final String KEY_DATE_FORMAT = "date_format";
    static final String KEY_DEVICE_THEME = "device_theme";
    static final String KEY_AUTO_LAP_SWITCH = "auto_lap_switch";
    static final String KEY_LAP_LENGTH = "lap_length";
    static final String KEY_PACE_ALERT_SWITCH = "pace_alert_switch";
    static final String KEY_PACE_ALERT = "pace_alert";

    /**
     * Null until init runs and never cleared after; the null state is what getSP checks for.
     */
    private Context mContext;

    /**
     * May be called again, and each call replaces the stored context; a null context throws
     * NullPointerException at getApplicationContext.
     */
    public void init(Context context) {
        // The application context is kept so the process-wide enum does not hold on to an
        // Activity; the passed context is kept instead only when getApplicationContext returns
        // null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Looks the file up on every call instead of caching it; Android keeps one SharedPreferences
     * object per name, so repeated calls return the same instance.
     */
    private SharedPreferences getSP() {
        if (mContext == null) {
            throw new IllegalStateException("PSP.INSTANCE.init(context) has not been called");
        }
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns whatever object is stored under key, whatever its class, and uses type only to
     * choose the fallback when the key is absent. For example, with step_goal stored as Integer
     * 10000, a call with SP_TYPE_STRING still returns Integer 10000, so callers must cast to the
     * stored class. These fallbacks ignore the DEFAULT_ constants: after delSPFile,
     * getSPValue("step_goal", SP_TYPE_INT) gives 0 while getStepGoal gives 10000.
     */
    @Override
    public Object getSPValue(String key, int type) {
        // Reads through the map of all entries instead of a typed getter, so a mismatch between
        // type and the stored class never raises ClassCastException here.
        Map<String, ?> all = getSP().getAll();
        Object value = all.get(key);
        if (value != null) {
            return value;
        }
        switch (type) {
            case SP_TYPE_STRING:
                return "";
            case SP_TYPE_LONG:
                return 0L;
            case SP_TYPE_BOOLEAN:
                return false;
            case SP_TYPE_FLOAT:
                return 0f;
            case SP_TYPE_INT:
            // SP_TYPE_INT and SP_TYPE_INTEGER share one branch, and default catches any type value
            // not listed; all three return Integer 0.
            case SP_TYPE_INTEGER:
            default:
                return 0;
        }
    }

    /**
     * Chooses the put method from the runtime class of value, so an int literal autoboxes and is
     * stored as int, while 5L is stored as long. The class must match the typed getter that reads
     * the same key: storing step_goal as Long 10000L makes getStepGoal throw ClassCastException
     * from getInt. A null value removes the key, and any other class, such as Double or a Set,
     * throws IllegalArgumentException before apply, leaving the file unchanged.
     */
    @Override
    public void setSPValue(String key, Object value) {
        SharedPreferences.Editor editor = getSP().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            throw new IllegalArgumentException("can not save " + value.getClass().getName() + " for " + key);
        }
        // apply updates the in-memory values at once and writes the file in the background; no
        // result reports a failed disk write.
        editor.apply();
    }

    @Override
    public void delSPValue(String key) {
        // Removing a key that is absent changes nothing; afterwards the matching getter returns
        // its fallback.
        getSP().edit().remove(key).apply();
    }

    @Override
    public void delSPFile() {
        // Empties every key but keeps the file; afterwards each typed getter returns its in-code
        // fallback, for example 10000 from getStepGoal and true from getAutoSyncSwitch, until
        // initConfigValue or a setter writes again.
        getSP().edit().clear().apply();
    }

    @Override
    public void initConfigValue() {
        // Writes the ten goal and unit keys in one editor with one apply, so readers see all ten
        // change together; device details, switches and every other key keep their stored values.
        getSP().edit()
                .putInt(KEY_STEP_GOAL, DEFAULT_STEP_GOAL)
                .putInt(KEY_CALORIES_GOAL, DEFAULT_CALORIES_GOAL)
                .putInt(KEY_DISTANCE_GOAL, DEFAULT_DISTANCE_GOAL)
                .putInt(KEY_SLEEP_GOAL, DEFAULT_SLEEP_GOAL)
                .putInt(KEY_SPORT_TIME_GOAL, DEFAULT_SPORT_TIME_GOAL)
                .putInt(KEY_WATER_GOAL, DEFAULT_WATER_GOAL)
                .putInt(KEY_UNIT, DEFAULT_UNIT)
                .putInt(KEY_WATER_UNIT, DEFAULT_WATER_UNIT)
                .putBoolean(KEY_TEMPERATURE_UNIT, DEFAULT_TEMPERATURE_UNIT)
                .putInt(KEY_TIME_FORMAT, DEFAULT_TIME_FORMAT)
                .apply();
    }

    @Override
    public String getMAC() {
        return getSP().getString(KEY_MAC, "");
    }

    @Override
    public void setMAC(String value) {
        // putString with null removes the key, so setMAC(null) makes getMAC return "" again; the
        // same holds for each String setter below.
        getSP().edit().putString(KEY_MAC, value).apply();
    }

    @Override
    public String getDeviceName() {
        return getSP().getString(KEY_DEVICE_NAME, "");
    }

    @Override
    public void setDeviceName(String value) {
        getSP().edit().putString(KEY_DEVICE_NAME, value).apply();
    }

    @Override
    public String getDeviceType() {
        return getSP().getString(KEY_DEVICE_TYPE, "");
    }

    @Override
    public void setDeviceType(String value) {
        getSP().edit().putString(KEY_DEVICE_TYPE, value).apply();
    }

    @Override
    public String getDeviceVersion() {
        return getSP().getString(KEY_DEVICE_VERSION, "");
    }

    @Override
    public void setDeviceVersion(String value) {
        getSP().edit().putString(KEY_DEVICE_VERSION, value).apply();
    }

    @Override
    public String getWatchID() {
        return getSP().getString(KEY_WATCH_ID, "");
    }

    @Override
    public void setWatchID(String value) {
        getSP().edit().putString(KEY_WATCH_ID, value).apply();
    }

    @Override
    public String getIMEI() {
        return getSP().getString(KEY_IMEI, "");
    }

    @Override
    public void setIMEI(String value) {
        getSP().edit().putString(KEY_IMEI, value).apply();
    }

    @Override
    public String getOfflinePairInfo() {
        return getSP().getString(KEY_OFFLINE_PAIR_INFO, "");
    }

    @Override
    public void setOfflinePairInfo(String value) {
        getSP().edit().putString(KEY_OFFLINE_PAIR_INFO, value).apply();
    }

    @Override
    public int getStepGoal() {
        // Returns DEFAULT_STEP_GOAL while the key is absent, so a fresh install reads 10000 here
        // even before initConfigValue has run; the other goal getters follow the same pattern with
        // their own defaults.
        return getSP().getInt(KEY_STEP_GOAL, DEFAULT_STEP_GOAL);
    }

    @Override
    public void setStepGoal(int value) {
        getSP().edit().putInt(KEY_STEP_GOAL, value).apply();
    }

    @Override
    public int getCaloriesGoal() {
        return getSP().getInt(KEY_CALORIES_GOAL, DEFAULT_CALORIES_GOAL);
    }

    @Override
    public void setCaloriesGoal(int value) {
        getSP().edit().putInt(KEY_CALORIES_GOAL, value).apply();
    }

    @Override
    public int getDistanceGoal() {
        return getSP().getInt(KEY_DISTANCE_GOAL, DEFAULT_DISTANCE_GOAL);
    }

    @Override
    public void setDistanceGoal(int value) {
        getSP().edit().putInt(KEY_DISTANCE_GOAL, value).apply();
    }

    @Override
    public int getSleepGoal() {
        return getSP().getInt(KEY_SLEEP_GOAL, DEFAULT_SLEEP_GOAL);
    }

    @Override
    public void setSleepGoal(int value) {
        getSP().edit().putInt(KEY_SLEEP_GOAL, value).apply();
    }

    @Override
    public int getSportTimeGoal() {
        return getSP().getInt(KEY_SPORT_TIME_GOAL, DEFAULT_SPORT_TIME_GOAL);
    }

    @Override
    public void setSportTimeGoal(int value) {
        getSP().edit().putInt(KEY_SPORT_TIME_GOAL, value).apply();
    }

    @Override
    public int getWaterGoal() {
        return getSP().getInt(KEY_WATER_GOAL, DEFAULT_WATER_GOAL);
    }

    @Override
    public void setWaterGoal(int value) {
        getSP().edit().putInt(KEY_WATER_GOAL, value).apply();
    }

    @Override
    public int getUnit() {
        // Nothing here keeps a stored value within 0 or 1; setUnit(2) is stored and returned as 2,
        // and the same holds for the water unit and time format.
        return getSP().getInt(KEY_UNIT, DEFAULT_UNIT);
    }

    @Override
    public void setUnit(int value) {
        getSP().edit().putInt(KEY_UNIT, value).apply();
    }

    @Override
    public int getWaterUnit() {
        return getSP().getInt(KEY_WATER_UNIT, DEFAULT_WATER_UNIT);
    }

    @Override
    public void setWaterUnit(int value) {
        getSP().edit().putInt(KEY_WATER_UNIT, value).apply();
    }

    @Override
    public boolean getTemperatureUnit() {
        return getSP().getBoolean(KEY_TEMPERATURE_UNIT, DEFAULT_TEMPERATURE_UNIT);
    }

    @Override
    public void setTemperatureUnit(boolean value) {
        getSP().edit().putBoolean(KEY_TEMPERATURE_UNIT, value).apply();
    }

    @Override
    public int getTimeFormat() {
        return getSP().getInt(KEY_TIME_FORMAT, DEFAULT_TIME_FORMAT);
    }

    @Override
    public void setTimeFormat(int value) {
        getSP().edit().putInt(KEY_TIME_FORMAT, value).apply();
    }

    @Override
    public boolean getAutoSyncSwitch() {
        // Auto sync is the only switch in this enum whose fallback is true; every other boolean
        // getter returns false while its key is absent.
        return getSP().getBoolean(KEY_AUTO_SYNC_SWITCH, true);
    }

    @Override
    public void setAutoSyncSwitch(boolean value) {
        getSP().edit().putBoolean(KEY_AUTO_SYNC_SWITCH, value).apply();
    }

    /**
     * The rate and its time in milliseconds sit under two keys, and each setter applies on its
     * own, so the pair only matches once both setters have run; both read 0 while absent.
     */
    @Override
    public int getLastRealTimeHeartRate() {
        return getSP().getInt(KEY_LAST_REAL_TIME_HEART_RATE, 0);
    }

    @Override
    public void setLastRealTimeHeartRate(int value) {
        getSP().edit().putInt(KEY_LAST_REAL_TIME_HEART_RATE, value).apply();
    }

    @Override
    public long getLastRealTimeHeartRateMills() {
        return getSP().getLong(KEY_LAST_REAL_TIME_HEART_RATE_MILLS, 0L);
    }

    @Override
    public void setLastRealTimeHeartRateMills(long value) {
        // putLong keeps the value as a long; writing this key through setSPValue with an Integer
        // would make getLastRealTimeHeartRateMills throw ClassCastException.
        getSP().edit().putLong(KEY_LAST_REAL_TIME_HEART_RATE_MILLS, value).apply();
    }

    /**
     * No typed getter in this enum reads this key; getSPValue("reminder_protocol", SP_TYPE_INT)
     * reads it back, giving 0 while absent.
     */
    @Override
    public void setReminderProtocol(int value) {
        getSP().edit().putInt(KEY_REMINDER_PROTOCOL, value).apply();
    }

    /**
     * No typed getter in this enum reads this key; getSPValue("is_support_heart_rate",
     * SP_TYPE_BOOLEAN) reads it back, giving false while absent.
     */
    @Override
    public void setIsSupportHeartRate(boolean value) {
        getSP().edit().putBoolean(KEY_IS_SUPPORT_HEART_RATE, value).apply();
    }

    /**
     * Each getter from here to the end has no setter in this enum and returns a fixed fallback
     * while its key is absent.
     */
    @Override
    public boolean getAutoSleepSwitch() {
        return getSP().getBoolean(KEY_AUTO_SLEEP_SWITCH, false);
    }

    @Override
    public int getBedtimeHour() {
        // The sleep window falls back to 22:00 for bedtime here and, through getAwakeTimeHour and
        // getAwakeTimeMin, to 7:00 for waking.
        return getSP().getInt(KEY_BEDTIME_HOUR, 22);
    }

    @Override
    public int getBedTimeMin() {
        return getSP().getInt(KEY_BEDTIME_MIN, 0);
    }

    @Override
    public int getAwakeTimeHour() {
        return getSP().getInt(KEY_AWAKE_TIME_HOUR, 7);
    }

    @Override
    public int getAwakeTimeMin() {
        return getSP().getInt(KEY_AWAKE_TIME_MIN, 0);
    }

    @Override
    public int getBatteryPower() {
        return getSP().getInt(KEY_BATTERY_POWER, 0);
    }

    @Override
    public int getBrightScreenTime() {
        return getSP().getInt(KEY_BRIGHT_SCREEN_TIME, 0);
    }

    @Override
    public boolean getCaloriesType() {
        return getSP().getBoolean(KEY_CALORIES_TYPE, false);
    }

    @Override
    public boolean getIsAlwaysBright() {
        return getSP().getBoolean(KEY_IS_ALWAYS_BRIGHT, false);
    }

    @Override
    public boolean getRaiseWakeSwitch() {
        return getSP().getBoolean(KEY_RAISE_WAKE_SWITCH, false);
    }

    @Override
    public boolean getTimePeriodBrightnessSwitch() {
        return getSP().getBoolean(KEY_TIME_PERIOD_BRIGHTNESS_SWITCH, false);
    }

    @Override
    public int getTimePeriodBrightnessValue() {
        return getSP().getInt(KEY_TIME_PERIOD_BRIGHTNESS_VALUE, 0);
    }

    @Override
    public int getTimePeriodBrightnessStartHour() {
        // The four time-period brightness bounds fall back to SPManager.DEFAULT_INT_VALUE rather
        // than to the 0 that the neighbouring getters use.
        return getSP().getInt(KEY_TIME_PERIOD_BRIGHTNESS_START_HOUR, SPManager.DEFAULT_INT_VALUE);
    }

    @Override
    public int getTimePeriodBrightnessStartMin() {
        return getSP().getInt(KEY_TIME_PERIOD_BRIGHTNESS_START_MIN, SPManager.DEFAULT_INT_VALUE);
    }

    @Override
    public int getTimePeriodBrightnessEndHour() {
        return getSP().getInt(KEY_TIME_PERIOD_BRIGHTNESS_END_HOUR, SPManager.DEFAULT_INT_VALUE);
    }

    @Override
    public int getTimePeriodBrightnessEndMin() {
        return getSP().getInt(KEY_TIME_PERIOD_BRIGHTNESS_END_MIN, SPManager.DEFAULT_INT_VALUE);
    }

    @Override
    public int getLastSoftwareVersionCode() {
        return getSP().getInt(KEY_LAST_SOFTWARE_VERSION_CODE, 0);
    }

    @Override
    public boolean getAntiSwitch() {
        return getSP().getBoolean(KEY_ANTI_SWITCH, false);
    }

    @Override
    public boolean getSleepSwitch() {
        return getSP().getBoolean(KEY_SLEEP_SWITCH, false);
    }

    @Override
    public boolean getCallSwitch() {
        return getSP().getBoolean(KEY_CALL_SWITCH, false);
    }

    @Override
    public boolean getMissCallSwitch() {
        return getSP().getBoolean(KEY_MISS_CALL_SWITCH, false);
    }

    @Override
    public boolean getSMSSwitch() {
        return getSP().getBoolean(KEY_SMS_SWITCH, false);
    }

    @Override
    public boolean getSocialSwitch() {
        return getSP().getBoolean(KEY_SOCIAL_SWITCH, false);
    }

    @Override
    public boolean getEmailSwitch() {
        return getSP().getBoolean(KEY_EMAIL_SWITCH, false);
    }

    @Override
    public boolean getCalendarSwitch() {
        return getSP().getBoolean(KEY_CALENDAR_SWITCH, false);
    }

    @Override
    public boolean getInactivityAlertSwitch() {
        return getSP().getBoolean(KEY_INACTIVITY_ALERT_SWITCH, false);
    }

    @Override
    public boolean getRingSwitch() {
        return getSP().getBoolean(KEY_RING_SWITCH, false);
    }

    @Override
    public boolean getGoalAchievedSwitch() {
        return getSP().getBoolean(KEY_GOAL_ACHIEVED_SWITCH, false);
    }

    @Override
    public int getInactivityAlertInterval() {
        return getSP().getInt(KEY_INACTIVITY_ALERT_INTERVAL, 0);
    }

    @Override
    public int getInactivityAlertStartHour() {
        // Start and end hour and minute of the inactivity alert all fall back to 0, so an unset
        // window reads as starting and ending at the same time.
        return getSP().getInt(KEY_INACTIVITY_ALERT_START_HOUR, 0);
    }

    @Override
    public int getInactivityAlertStartMin() {
        return getSP().getInt(KEY_INACTIVITY_ALERT_START_MIN, 0);
    }

    @Override
    public int getInactivityAlertEndHour() {
        return getSP().getInt(KEY_INACTIVITY_ALERT_END_HOUR, 0);
    }

    @Override
    public int getInactivityAlertEndMin() {
        return getSP().getInt(KEY_INACTIVITY_ALERT_END_MIN, 0);
    }

    @Override
    public int getInactivityAlertCycle() {
        return getSP().getInt(KEY_INACTIVITY_ALERT_CYCLE, 0);
    }

    @Override
    public int getBackgroundStyle() {
        return getSP().getInt(KEY_BACKGROUND_STYLE, 0);
    }

    @Override
    public int getDateFormat() {
        return getSP().getInt(KEY_DATE_FORMAT, 0);
    }

    @Override
    public int getDeviceTheme() {
        return getSP().getInt(KEY_DEVICE_THEME, 0);
    }

    @Override
    public boolean getAutoLapSwitch() {
        return getSP().getBoolean(KEY_AUTO_LAP_SWITCH, false);
    }

    @Override
    public int getLapLength() {
        return getSP().getInt(KEY_LAP_LENGTH, 0);
    }

    @Override
    public boolean getPaceAlertSwitch() {
        return getSP().getBoolean(KEY_PACE_ALERT_SWITCH, false);
    }

    @Override
    public int getPaceAlert() {
        // Falls back to 0, as most numeric getters in this group do; only the sleep window and the
        // time-period brightness bounds use other values.
        return getSP().getInt(KEY_PACE_ALERT, 0);
    }
}
