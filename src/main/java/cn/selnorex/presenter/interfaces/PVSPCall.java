package cn.selnorex.presenter.interfaces;

/**
 * The app's saved settings and the paired watch's details: what the screens and repositories
 * read and write, kept across restarts.
 */
public interface PVSPCall {
    int SP_TYPE_INT = 0;
    int SP_TYPE_STRING = 1;
    int SP_TYPE_INTEGER = 2;
    int SP_TYPE_LONG = 3;
    int SP_TYPE_BOOLEAN = 4;
    int SP_TYPE_FLOAT = 5;

    /**
     * The value saved under key; when there is none, the empty value of the type given (one of
     * the SP_TYPE_* codes): 0, "", 0L, false or 0f.
     */
    Object getSPValue(String key, int type);

    /**
     * Saves a String, Integer, Long, Boolean or Float under key.
     */
    void setSPValue(String key, Object value);

    void delSPValue(String key);

    /**
     * Deletes every saved value.
     */
    void delSPFile();

    /**
     * Writes the default goals and units.
     */
    void initConfigValue();

    String getMAC();

    void setMAC(String value);

    String getDeviceName();

    void setDeviceName(String value);

    String getDeviceType();

    void setDeviceType(String value);

    String getDeviceVersion();

    void setDeviceVersion(String value);

    String getWatchID();

    void setWatchID(String value);

    String getIMEI();

    void setIMEI(String value);

    String getOfflinePairInfo();

    void setOfflinePairInfo(String value);

    int getStepGoal();

    void setStepGoal(int value);

    int getCaloriesGoal();

    void setCaloriesGoal(int value);

    int getDistanceGoal();

    void setDistanceGoal(int value);

    int getSleepGoal();

    void setSleepGoal(int value);

    int getSportTimeGoal();

    void setSportTimeGoal(int value);

    int getWaterGoal();

    void setWaterGoal(int value);

    int getUnit();

    void setUnit(int value);

    int getWaterUnit();

    void setWaterUnit(int value);

    boolean getTemperatureUnit();

    void setTemperatureUnit(boolean value);

    int getTimeFormat();

    void setTimeFormat(int value);

    boolean getAutoSyncSwitch();

    void setAutoSyncSwitch(boolean value);

    int getLastRealTimeHeartRate();

    void setLastRealTimeHeartRate(int value);

    long getLastRealTimeHeartRateMills();

    void setLastRealTimeHeartRateMills(long value);

    void setReminderProtocol(int value);

    void setIsSupportHeartRate(boolean value);

    boolean getAutoSleepSwitch();

    int getBedtimeHour();

    int getBedTimeMin();

    int getAwakeTimeHour();

    int getAwakeTimeMin();

    int getBatteryPower();

    int getBrightScreenTime();

    boolean getCaloriesType();

    boolean getIsAlwaysBright();

    boolean getRaiseWakeSwitch();

    boolean getTimePeriodBrightnessSwitch();

    int getTimePeriodBrightnessValue();

    int getTimePeriodBrightnessStartHour();

    int getTimePeriodBrightnessStartMin();

    int getTimePeriodBrightnessEndHour();

    int getTimePeriodBrightnessEndMin();

    int getLastSoftwareVersionCode();

    // settings of the watch, as the settings pages show them

    boolean getAntiSwitch();

    boolean getSleepSwitch();

    boolean getCallSwitch();

    boolean getMissCallSwitch();

    boolean getSMSSwitch();

    boolean getSocialSwitch();

    boolean getEmailSwitch();

    boolean getCalendarSwitch();

    boolean getInactivityAlertSwitch();

    boolean getRingSwitch();

    boolean getGoalAchievedSwitch();

    int getInactivityAlertInterval();

    int getInactivityAlertStartHour();

    int getInactivityAlertStartMin();

    int getInactivityAlertEndHour();

    int getInactivityAlertEndMin();

    int getInactivityAlertCycle();

    int getBackgroundStyle();

    int getDateFormat();

    int getDeviceTheme();

    boolean getAutoLapSwitch();

    int getLapLength();

    boolean getPaceAlertSwitch();

    int getPaceAlert();
}
