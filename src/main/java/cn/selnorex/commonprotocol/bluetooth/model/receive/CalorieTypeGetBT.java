package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * Which calories the watch shows: 1 all, 0 active only.
 */
public class CalorieTypeGetBT {
    public int type;
}
