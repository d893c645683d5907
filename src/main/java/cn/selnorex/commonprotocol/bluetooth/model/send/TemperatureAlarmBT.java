package cn.selnorex.commonprotocol.bluetooth.model.send;

/**
 * The body temperature alarm for the watch (values in 0.1 degree).
 */
public class TemperatureAlarmBT {
    public int alarmEnable;
    public int minAlarmValue;
    public int maxAlarmValue;
}
