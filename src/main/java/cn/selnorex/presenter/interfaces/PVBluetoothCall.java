/*
 * Declares the command set the app sends to the watch, grouped by line comments from the link
 * itself through settings, workouts, reminders and records to watch faces. Only isConnect and
 * checkContainPageCommand return a result directly; every other member is void, so any answer must
 * come through a callback object passed in. File and image transfers report through
 * IUpdateProgressCallBack instead of PVBluetoothCallback, and getGPSDataEx takes both kinds of
 * callback.
 */
package cn.selnorex.presenter.interfaces;

import cn.selnorex.bluetooth.interfaces.IGPSDataCallback;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.mode.CityTimeZoneBT;
import cn.selnorex.bluetooth.mode.CustomizeButtonBT;
import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.presenter.account.Account;


import java.util.List;

/**
 * Every command that the app sends to the watch. Each answer reaches the PVBluetoothCallback given
 * (none when it is null); the calls without a callback expect no answer.
 */
public interface PVBluetoothCall {

    // link
    void startService();

    void resetService();

    /**
     * Takes the watch address as a string; connectByScan is the variant with no address argument.
     */
    void connect(String mac);

    void connectByScan();

    boolean isConnect();

    void clearSendCommand();

    void clearContactCalendarCommand();

    boolean checkContainPageCommand();

    void checkInit(PVBluetoothCallback callback, int type, String[] args);

    void bindDevice(Account account, PVBluetoothCallback callback, int bindFlag, boolean isSetTime, String mac);

    // time and hands
    void setDateTime(PVBluetoothCallback callback, int year, int month, int day, int hour, int min, int second,
                     int daylightSaving, int daylightTime, int timeZone0, int timeZone1, int timeZone2);

    /**
     * Two overloads share this name: both pass the watch's current hand position as watchHour and
     * watchMin together with the target hour, min and second, and the second overload adds year,
     * month and day.
     */
    void machineTiming(PVBluetoothCallback callback, int watchHour, int watchMin, int hour, int min, int second);

    void machineTiming(PVBluetoothCallback callback, int watchHour, int watchMin, int hour, int min, int second,
                       int year, int month, int day);

    void lockTime(PVBluetoothCallback callback);

    void unLockTime(PVBluetoothCallback callback);

    void unLockTimeCameraCalibration(PVBluetoothCallback callback);

    /**
     * Moves a hand by a count of steps; watchMoveKeep takes a state instead, and
     * watchMoveKeepWithColorBrightness adds red, green, blue and brightness to those same four
     * arguments.
     */
    void watchMoveOne(PVBluetoothCallback callback, boolean isMinute, boolean isClockwise, int step);

    void watchMoveKeep(PVBluetoothCallback callback, boolean isMinute, boolean isClockwise, int state);

    void watchMoveKeepWithColorBrightness(PVBluetoothCallback callback, boolean isMinute, boolean isClockwise, int state,
                                          int red, int green, int blue, int brightness);

    void setTranSpeed(PVBluetoothCallback callback, int speed);

    // goals, units, language
    void getGoal(PVBluetoothCallback callback);

    /**
     * Each goal has its own setter taking one int, while getGoal reads goals back in a single
     * request; PSP keeps each goal under its own key too.
     */
    void setDistanceGoal(PVBluetoothCallback callback, int goal);

    void setStepGoal(PVBluetoothCallback callback, int goal);

    void setSportTimeGoal(PVBluetoothCallback callback, int goal);

    void setCaloriesGoal(PVBluetoothCallback callback, int goal);

    void setSleepGoal(PVBluetoothCallback callback, int goal);

    void getUnit(PVBluetoothCallback callback);

    void setUnit(PVBluetoothCallback callback, int unit);

    void getCaloriesType(PVBluetoothCallback callback);

    void setCaloriesType(PVBluetoothCallback callback, boolean isAll);

    void getLanguage(PVBluetoothCallback callback);

    /**
     * The language travels as a locale string rather than a numeric code.
     */
    void setLanguage(PVBluetoothCallback callback, String locale);

    // switches and settings
    void getSwitchSetting(PVBluetoothCallback callback);

    /**
     * Two overloads: this one turns a single switch, chosen by switchId, on or off, while the next
     * takes one int flag in place of an id and a state.
     */
    void setSwitchSetting(PVBluetoothCallback callback, int switchId, boolean isOpen);

    void setSwitchSetting(PVBluetoothCallback callback, int flag);

    void getAutoSleep(PVBluetoothCallback callback);

    void setAutoSleep(PVBluetoothCallback callback, int bedHour, int bedMin, int wakeHour, int wakeMin, int repeat);

    void getInactivityAlert(PVBluetoothCallback callback);

    /**
     * isOpen is an int here, unlike the boolean open of setTimePeriodBrightness; cycle and
     * interval come first, then the start and end hour and minute, matching the names of PSP's
     * inactivity alert keys.
     */
    void setInactivityAlert(PVBluetoothCallback callback, int isOpen, int cycle, int interval, int startHour, int startMin,
                            int endHour, int endMin);

    void getBrightScreenTime(PVBluetoothCallback callback);

    void setBrightScreenTime(PVBluetoothCallback callback, int second);

    void getTimePeriodBrightness(PVBluetoothCallback callback);

    void setTimePeriodBrightness(PVBluetoothCallback callback, boolean open, int startHour, int startMin, int endHour,
                                 int endMin, int level);

    void getPageQueue(PVBluetoothCallback callback);

    void setPageQueue(PVBluetoothCallback callback, byte[] pages);

    void getRealTimeSportSetting(PVBluetoothCallback callback);

    /**
     * Sends four settings in one call, lapLength, paceAlert and their two switches, the same
     * values PSP reads through getLapLength, getPaceAlert, getAutoLapSwitch and
     * getPaceAlertSwitch.
     */
    void setRealTimeSportSetting(PVBluetoothCallback callback, int lapLength, int paceAlert, boolean autoLapSwitch,
                                 boolean paceAlertSwitch);

    void getDeviceTheme(PVBluetoothCallback callback);

    void setDeviceTheme(PVBluetoothCallback callback, int theme);

    void getTimeSurfaceSetting(PVBluetoothCallback callback);

    /**
     * All eight time-surface options travel as ints in one call, so changing one still means
     * passing the other seven.
     */
    void setTimeSurfaceSetting(PVBluetoothCallback callback, int dateFormat, int timeFormat, int batteryShow, int lunarFormat,
                               int screenFormat, int backgroundStyle, int sportDataShow, int usernameFormat);

    void getCityTimeZone(PVBluetoothCallback callback);

    void setCityTimeZone(PVBluetoothCallback callback, CityTimeZoneBT cityTimeZone);

    void getTimeZone(PVBluetoothCallback callback);

    /**
     * Unlike setCityTimeZone, which takes a CityTimeZoneBT, this passes the zone, daylight-saving
     * values and city name as separate arguments.
     */
    void setTimeZone(PVBluetoothCallback callback, int timeZone, int daylightSaving, int daylightTime, String city);

    void getWeatherSetting(PVBluetoothCallback callback);

    void setWeatherSetting(PVBluetoothCallback callback, int type, int value);

    void sendWeather(PVBluetoothCallback callback, String cityName, boolean isCelsius, List<WeatherBT> weatherList);

    /**
     * Sends a single WeatherBT with no city or unit argument, whereas sendWeather sends a list
     * along with the city name and a Celsius flag.
     */
    void sendWeatherEx(PVBluetoothCallback callback, WeatherBT weather);

    void getCustomizeButton(PVBluetoothCallback callback, byte buttonId);

    /**
     * Reading takes one button id as a byte, but writing takes a list of CustomizeButtonBT, so
     * several buttons can be set in one call.
     */
    void setCustomizeButton(PVBluetoothCallback callback, List<CustomizeButtonBT> buttons);

    void getCustomizeCountCRC(PVBluetoothCallback callback);

    void getCustomizeReply(PVBluetoothCallback callback, int index, int[] crcArray, int checkCrc);

    /**
     * Names the entry by operate, enable and crc with its text in content, while getCustomizeReply
     * selects by index against an array of CRC values and a checkCrc.
     */
    void setCustomizeReply(PVBluetoothCallback callback, int operate, int enable, int crc, String content);

    void sendReplyResponse(int appType, boolean isSuccess);

    /**
     * Like sendReplyResponse, this goes back to the watch without any callback, carrying only a
     * status and a code.
     */
    void sendResponse(int status, int code);

    void controlDevice(PVBluetoothCallback callback, int control);

    // AGPS and workouts
    void getAGPSUpdateTimeStamp(PVBluetoothCallback callback, int system);

    /**
     * The time stamp travels as total seconds in a long, selected by the same int system argument
     * the getter takes.
     */
    void setAGPSUpdateTimeStamp(PVBluetoothCallback callback, int system, long totalSeconds);

    void sendAGPSData(PVBluetoothCallback callback, List<String> dataList);

    void sendAGPSLocation(PVBluetoothCallback callback, long p1, long p2, long p3, long p4, long p5);

    void updateGPS(String filePath, IUpdateProgressCallBack callBack);

    void sendWorkoutGPSStatus(boolean isSupport);

    /**
     * Distance is split into separate kilometre and metre ints, with flags for metric units, WGS84
     * coordinates, start and real-time display.
     */
    void sendWorkoutGPSDistance(boolean isSupport, int distanceKM, int distanceMeter, boolean isMetric, boolean isWGS84,
                                boolean isStart, boolean isRealTimeDisplay);

    /**
     * Each coordinate is split into two longs, latitudeGD with latitudePoint and longitudeGD with
     * longitudePoint, followed by the duration in seconds.
     */
    void sendWorkoutGPSLocation(long latitudeGD, long latitudePoint, long longitudeGD, long longitudePoint, long durationInSecond);

    void getRealTimeSportDataCount(PVBluetoothCallback callback);

    void getRealTimeSportTime(PVBluetoothCallback callback, int count);

    void deleteRealTimeSportTime(PVBluetoothCallback callback);

    void getGPSCount(PVBluetoothCallback callback, int type);

    /**
     * Takes both callback types, PVBluetoothCallback and IGPSDataCallback, with type and count
     * arguments; getGPSCount takes the same int type.
     */
    void getGPSDataEx(PVBluetoothCallback callback, IGPSDataCallback gpsCallback, int type, int count);

    // device
    void getBatteryPower(PVBluetoothCallback callback);

    void getDeviceVersion(PVBluetoothCallback callback);

    void getDeviceVersionEx(PVBluetoothCallback callback);

    void getDeviceVersionAfterOTA(PVBluetoothCallback callback);

    /**
     * Takes a separate file path for each part, plus an array of picture paths, and reports only
     * through callBack.
     */
    void updateApollo(String touchPanelPath, String heartRatePath, String[] picturePathArray, String freeScalePath,
                      String apolloPath, IUpdateProgressCallBack callBack);

    // reminders and alarms
    void getReminderCount(PVBluetoothCallback callback);

    void getReminderCountEx(PVBluetoothCallback callback);

    void getAlarmCountEx(PVBluetoothCallback callback);

    /**
     * getReminder and getReminderOld take a count, while the Ex and New readers below take only
     * the callback.
     */
    void getReminder(PVBluetoothCallback callback, int count);

    void getReminderOld(PVBluetoothCallback callback, int count);

    void getReminderEx(PVBluetoothCallback callback);

    void getAlarmEx(PVBluetoothCallback callback);

    void getReminderNew(PVBluetoothCallback callback);

    void getAddReminderID(PVBluetoothCallback callback);

    void addReminder(PVBluetoothCallback callback, ReminderBT reminder);

    /**
     * The plain family changes a reminder by passing both the old and the new ReminderBT, whereas
     * changeReminderEx and updateReminderNew pass a single ReminderExBT.
     */
    void changeReminder(PVBluetoothCallback callback, ReminderBT oldReminder, ReminderBT newReminder);

    void deleteReminder(PVBluetoothCallback callback, ReminderBT reminder);

    void addReminderEx(PVBluetoothCallback callback, ReminderExBT reminder);

    void changeReminderEx(PVBluetoothCallback callback, ReminderExBT reminder);

    void deleteReminderEx(PVBluetoothCallback callback, ReminderExBT reminder);

    void addReminderNew(PVBluetoothCallback callback, ReminderExBT reminder);

    void updateReminderNew(PVBluetoothCallback callback, ReminderExBT reminder);

    /**
     * Identifies the reminder by an int id, unlike deleteReminder and deleteReminderEx, which pass
     * the whole reminder object.
     */
    void deleteReminderNew(PVBluetoothCallback callback, int id);

    // records
    void getAllDataTypeCount(PVBluetoothCallback callback);

    /**
     * Each record kind pairs a reader taking a count with a delete that takes only the callback,
     * so a delete cannot select single records.
     */
    void getSportData(PVBluetoothCallback callback, int count);

    void deleteSportData(PVBluetoothCallback callback);

    void getSleepData(PVBluetoothCallback callback, int count);

    void deleteSleepData(PVBluetoothCallback callback);

    void getHeartRateDataEx(PVBluetoothCallback callback, int count);

    void deleteHeartRateData(PVBluetoothCallback callback);

    // watch faces
    void getCustomizeWatchFace(PVBluetoothCallback callback, byte[] crc);

    void getCustomizeWatchFaceAddressEx(PVBluetoothCallback callback, byte[] crc);

    /**
     * The layout goes as one byte array per element, plus an int background and flags for update
     * and default; setCustomizeWatchFaceEx replaces all of these with a head byte array and one
     * CustomizeWatchFaceBT.
     */
    void setCustomizeWatchFace(PVBluetoothCallback callback, boolean isUpdate, byte[] crc, byte[] timeType, byte[] dateType,
                               byte[] stepType, byte[] heartType, byte[] batteryType, int background, byte[] colorType,
                               boolean isDefault, byte[] weatherType, byte[] calorieType);

    void setCustomizeWatchFaceEx(PVBluetoothCallback callback, byte[] head, CustomizeWatchFaceBT watchFace);

    /**
     * Address, image and end are raw byte arrays, and with no PVBluetoothCallback, progress and
     * the result arrive only through callBack.
     */
    void updateImage(byte[] address, byte[] image, byte[] end, IUpdateProgressCallBack callBack);
}
