package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * A unit setting of the watch.
 */
public class SettingUnitGetBT {
    public int value;
}
