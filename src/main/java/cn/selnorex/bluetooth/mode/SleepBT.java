package cn.selnorex.bluetooth.mode;

/**
 * One sleep state change stored on the watch: from timeStamp (seconds) the sleep is of this type.
 */
public class SleepBT {
    public long timeStamp;
    public int type;

    @Override
    public String toString() {
        return "SleepBT{timeStamp=" + timeStamp + ", type=" + type + '}';
    }
}
