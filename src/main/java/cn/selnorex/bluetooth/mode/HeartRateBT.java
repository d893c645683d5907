package cn.selnorex.bluetooth.mode;

/**
 * One heart-rate sample stored on the watch (time in seconds).
 */
public class HeartRateBT {
    public long timeStamp;
    public int heartRate;
}
