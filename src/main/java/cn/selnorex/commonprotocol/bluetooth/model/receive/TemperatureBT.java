package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * One body temperature measured by the watch (time in seconds, value in 0.1 degree).
 */
public class TemperatureBT {
    public long timeStamp;
    public int temperature;
}
