package cn.selnorex.commonprotocol.bluetooth.model.send;

/**
 * One switch of the watch: bitOrByteType 1 means switchType is a bit number.
 */
public class SwitchSettingBT {
    public int bitOrByteType;
    public int switchType;
    public int switchValue;
}
