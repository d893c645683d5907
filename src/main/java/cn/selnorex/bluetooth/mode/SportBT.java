package cn.selnorex.bluetooth.mode;

/**
 * One activity record stored on the watch: the totals of a time slot starting at timeStamp
 * (seconds).
 */
public class SportBT {
    public long timeStamp;
    public int step;
    public int distance;
    public int calories;
    public int sportTime;
}
