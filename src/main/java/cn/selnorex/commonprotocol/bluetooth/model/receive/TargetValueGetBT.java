package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * One value setting of the watch (screen-off time in seconds, ...).
 */
public class TargetValueGetBT {
    public int targetValue;
}
