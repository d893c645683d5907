package cn.selnorex.commonprotocol.bluetooth.model.receive;

/**
 * How often the watch measures the body temperature (0: it does not).
 */
public class TemperatureTimeIntervalGetBT {
    public int eventType;
    public int interval;
}
