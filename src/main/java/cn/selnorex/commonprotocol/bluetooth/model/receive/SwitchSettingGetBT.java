package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * Bit switches of the watch: bits 0-7 in switchValue1, bits 8-15 in switchValue2.
 */
public class SwitchSettingGetBT {
    public int switchValue1;
    public int switchValue2;
}
