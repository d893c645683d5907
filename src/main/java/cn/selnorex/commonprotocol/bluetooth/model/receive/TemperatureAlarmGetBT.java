package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * The body temperature alarm of the watch (values in 0.1 degree).
 */
public class TemperatureAlarmGetBT {
    public int alarmEnable;
    public int minAlarmValue;
    public int maxAlarmValue;
}
