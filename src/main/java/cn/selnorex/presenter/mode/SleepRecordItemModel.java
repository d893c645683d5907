/*
 * Records one sleep segment as a status code with start and end timestamps.
 */
package cn.selnorex.presenter.mode;

public class SleepRecordItemModel {
    private int status;
    private long startTimeStamp;
    private long endTimeStamp;

    public SleepRecordItemModel(int status, long startTimeStamp, long endTimeStamp) {
        this.status = status;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the difference in the timestamps' own unit, cast to int. A start of 1000 and an end
     * of 4600 give 3600, and a start after the end gives a negative result.
     */
    public int getDuration() {
        return (int) (endTimeStamp - startTimeStamp);
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
