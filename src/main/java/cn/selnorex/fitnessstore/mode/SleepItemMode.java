package cn.selnorex.fitnessstore.mode;

import cn.selnorex.fitnessstore.filed.SleepState;

/**
 * A change of sleep stage: the stage that begins at a time in seconds and lasts until the next
 * item (or the end of the sleep).
 */
public class SleepItemMode {
    private SleepState state;
    private long timeStamp;

    public SleepItemMode(SleepState state, long timeStamp) {
        this.state = state;
        this.timeStamp = timeStamp;
    }

    public SleepState getState() {
        return state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
