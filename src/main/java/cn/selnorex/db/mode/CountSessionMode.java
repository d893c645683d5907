/*
 * Plain holder for one session: a key that is set after insert, plus start and end times in
 * milliseconds.
 */
package cn.selnorex.db.mode;

/**
 * Entity mapped to table "COUNT_SESSION_MODE".
 * An app session, kept until it is reported.
 */
public class CountSessionMode {

    /**
     * Null until inserted; EventCountManager's later update needs it to be set.
     */
    private Long id;
    /**
     * Milliseconds.
     */
    private long startTimeStamp;
    /**
     * Milliseconds.
     */
    private long endTimeStamp;

    public CountSessionMode() {
    }

    /**
     * EventCountManager passes the current time for both values, so a new session starts with zero
     * length.
     */
    public CountSessionMode(Long id, long startTimeStamp, long endTimeStamp) {
        this.id = id;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

}
