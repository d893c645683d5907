package cn.selnorex.fitnessstore.mode;

import java.util.List;

/**
 * One sleep, from its start to its end (seconds), with its stages in time order. The list is held,
 * not copied.
 */
public class SleepMode {
    private long startTimeStamp;
    private long endTimeStamp;
    private List<SleepItemMode> items;

    public SleepMode(long startTimeStamp, long endTimeStamp, List<SleepItemMode> items) {
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.items = items;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public List<SleepItemMode> getItems() {
        return items;
    }
}
