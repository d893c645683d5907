/*
 * An immutable millisecond range with second-based views for queries that count in seconds.
 */
package cn.selnorex.commonmodel.model;

/**
 * A time range to query, from start to end in milliseconds.
 */
public class TimeStampQueryMode {
    private final long startTimeStamp;
    private final long endTimeStamp;

    public TimeStampQueryMode(long startTimeStamp, long endTimeStamp) {
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    /**
     * Integer division drops the remainder: 1,999 ms gives 1 s.
     */
    public long getStartSecondTimeStamp() {
        return startTimeStamp / 1000;
    }

    /**
     * Truncated the same way: 59,999 ms gives 59 s.
     */
    public long getEndSecondTimeStamp() {
        return endTimeStamp / 1000;
    }
}
