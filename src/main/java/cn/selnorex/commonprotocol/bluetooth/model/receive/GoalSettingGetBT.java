package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * A goal kept on the watch: where it stands now and the target.
 */
public class GoalSettingGetBT {
    public int currentValue;
    public int targetValue;
}
