package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * How many records of a kind wait on the watch.
 */
public class CountGetBT {
    public int count;
}
