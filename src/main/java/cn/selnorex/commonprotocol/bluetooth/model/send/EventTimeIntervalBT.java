package cn.selnorex.commonprotocol.bluetooth.model.send;

/**
 * How often the watch measures an event (type 1: body temperature); 0 turns it off.
 */
public class EventTimeIntervalBT {
    public int eventType;
    public int interval;

    public EventTimeIntervalBT() {
    }

    public EventTimeIntervalBT(int eventType, int interval) {
        this.eventType = eventType;
        this.interval = interval;
    }
}
