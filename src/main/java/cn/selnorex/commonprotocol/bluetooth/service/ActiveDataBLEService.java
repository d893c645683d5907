/*
 * Holds no code of its own: each method's annotation names the setting key, action or record kind,
 * and its parameters and return type give the shape of what is sent and read back. Setters and
 * getters are paired by key, so a setter's fields line up with the fields of the getter's result
 * class. A failed command surfaces as BluetoothProtocolException, carrying the watch's status or
 * one of the exception's negative codes.
 */
package cn.selnorex.commonprotocol.bluetooth.service;

import cn.selnorex.bluetoothannotation.BluetoothAction;
import cn.selnorex.bluetoothannotation.BluetoothGet;
import cn.selnorex.bluetoothannotation.BluetoothRecords;
import cn.selnorex.bluetoothannotation.BluetoothSet;
import cn.selnorex.bluetoothannotation.BluetoothSwitch;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonprotocol.bluetooth.model.receive.AppsManagementGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.CalorieTypeGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.CountGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.GoalSettingGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.SettingUnitGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.SwitchSettingGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TargetValueGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TemperatureAlarmGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TemperatureBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TemperatureTimeIntervalGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.AccountInfoBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.AppsManagementBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.EventTimeIntervalBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.SwitchSettingBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.TemperatureAlarmBT;

import java.util.List;

/**
 * Settings and records of the common protocol (units, goals, profile, switches, body
 * temperature), each call waiting for the watch's answer.
 */
public interface ActiveDataBLEService {

    /**
     * Reads the app at each menu position; setAppsManagement writes the same nine slots, app_main
     * and app_1 to app_8.
     */
    @BluetoothGet("apps")
    AppsManagementGetBT getAppsManagement() throws BluetoothProtocolException;

    /**
     * No fields are listed, so the whole AppsManagementBT is the value.
     */
    @BluetoothSet("apps")
    Object setAppsManagement(AppsManagementBT apps) throws BluetoothProtocolException;

    /**
     * fields maps the single int onto the value field, the same field SettingUnitGetBT reads back
     * from this key.
     */
    @BluetoothSet(value = "unit.distanceWeight", fields = {"value"})
    Object setDistanceAndWeightSettingUnit(int unit) throws BluetoothProtocolException;

    @BluetoothGet("unit.distanceWeight")
    SettingUnitGetBT getDistanceAndWeightSettingUnit() throws BluetoothProtocolException;

    /**
     * Same one-field pattern as the distance and weight unit; getTemperatureSettingUnit reads it
     * back.
     */
    @BluetoothSet(value = "unit.temperature", fields = {"value"})
    Object setTemperatureUnit(int unit) throws BluetoothProtocolException;

    @BluetoothGet("unit.temperature")
    SettingUnitGetBT getTemperatureSettingUnit() throws BluetoothProtocolException;

    @BluetoothSet(value = "unit.timeFormat", fields = {"value"})
    Object setTimeFormatSettingUnit(int unit) throws BluetoothProtocolException;

    @BluetoothGet("unit.timeFormat")
    SettingUnitGetBT getTimeFormatSettingUnit() throws BluetoothProtocolException;

    @BluetoothSet(value = "unit.water", fields = {"value"})
    Object setWaterSettingUnit(int unit) throws BluetoothProtocolException;

    @BluetoothGet("unit.water")
    SettingUnitGetBT getWaterSettingUnit() throws BluetoothProtocolException;

    /**
     * The int becomes the type field: 1 counts all calories, 0 only active ones, as
     * CalorieTypeGetBT reports them.
     */
    @BluetoothSet(value = "calorieType", fields = {"type"})
    Object setCalorieType(int type) throws BluetoothProtocolException;

    @BluetoothGet("calorieType")
    CalorieTypeGetBT getCalorieType() throws BluetoothProtocolException;

    /**
     * The two ints go to currentValue and targetValue in that order, the same pair
     * GoalSettingGetBT returns.
     */
    @BluetoothSet(value = "goal.weight", fields = {"currentValue", "targetValue"})
    Object setWeightGoal(int currentValue, int targetValue) throws BluetoothProtocolException;

    @BluetoothGet("goal.weight")
    GoalSettingGetBT getWeightGoalSetting() throws BluetoothProtocolException;

    @BluetoothSet(value = "goal.water", fields = {"currentValue", "targetValue"})
    Object setWaterGoal(int currentValue, int targetValue) throws BluetoothProtocolException;

    @BluetoothGet("goal.water")
    GoalSettingGetBT getWaterGoalSetting() throws BluetoothProtocolException;

    /**
     * Weight is in 0.1 kg and height in cm, so 70.5 kg and 175 cm go as 705 and 175.
     */
    @BluetoothSet("account")
    Object setAccountInfo(AccountInfoBT accountInfo) throws BluetoothProtocolException;

    /**
     * Sets one switch; with bitOrByteType 1 switchType is a bit number, so bit 9 reads back as bit
     * 1 of switchValue2 (mask 2).
     */
    @BluetoothSwitch("socialSwitch")
    Object setSocialSwitch(SwitchSettingBT switchSetting) throws BluetoothProtocolException;

    /**
     * Same key as the setter; having no argument and returning SwitchSettingGetBT marks this one
     * as the read.
     */
    @BluetoothSwitch("socialSwitch")
    SwitchSettingGetBT getSocialSwitchSetting() throws BluetoothProtocolException;

    /**
     * Seconds go into targetValue, the field TargetValueGetBT reads back.
     */
    @BluetoothSet(value = "screenOffTime", fields = {"targetValue"})
    Object setScreenOffTime(int second) throws BluetoothProtocolException;

    @BluetoothGet("screenOffTime")
    TargetValueGetBT getScreenOffTime() throws BluetoothProtocolException;

    /**
     * Without fields the int level is itself the value, and getDeviceBrightness returns it as a
     * bare int.
     */
    @BluetoothSet("brightness")
    Object setDeviceBrightness(int level) throws BluetoothProtocolException;

    @BluetoothGet("brightness")
    int getDeviceBrightness() throws BluetoothProtocolException;

    /**
     * Event type 1 is body temperature and interval 0 stops the measuring; read back from the same
     * key as TemperatureTimeIntervalGetBT.
     */
    @BluetoothSet("eventTimeInterval")
    Object setEventTimeInterval(EventTimeIntervalBT interval) throws BluetoothProtocolException;

    @BluetoothGet("eventTimeInterval")
    TemperatureTimeIntervalGetBT getTemperatureTimeInterval() throws BluetoothProtocolException;

    /**
     * Bounds are in 0.1 degree: 36.0 to 37.5 goes as 360 and 375.
     */
    @BluetoothSet("temperatureAlarm")
    Object setTemperatureAlarmSetting(TemperatureAlarmBT alarm) throws BluetoothProtocolException;

    @BluetoothGet("temperatureAlarm")
    TemperatureAlarmGetBT getTemperatureAlarmSetting() throws BluetoothProtocolException;

    /**
     * The score is passed as the action's single argument.
     */
    @BluetoothAction("sleepScore")
    Object sendSleepScore(int score) throws BluetoothProtocolException;

    /**
     * Tells how many temperature records wait; that number is what getTemperatureListData takes.
     */
    @BluetoothRecords(value = "temperature", operation = BluetoothRecords.Operation.COUNT)
    CountGetBT getTemperatureCount() throws BluetoothProtocolException;

    /**
     * type gives the element class, so each record is read as a TemperatureBT, time in seconds and
     * value in 0.1 degree, e.g. 365 is 36.5.
     */
    @BluetoothRecords(value = "temperature", operation = BluetoothRecords.Operation.GET, type = TemperatureBT.class)
    List<TemperatureBT> getTemperatureListData(int count) throws BluetoothProtocolException;

    /**
     * Clears this kind's records on the watch, so any not yet read with getTemperatureListData are
     * lost.
     */
    @BluetoothRecords(value = "temperature", operation = BluetoothRecords.Operation.DELETE)
    Object delTemperature() throws BluetoothProtocolException;
}
