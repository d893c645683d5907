/*
 * Plain holder for one counted event: a key that is set after insert, its time in milliseconds,
 * and its text.
 */
package cn.selnorex.db.mode;

/**
 * Entity mapped to table "COUNT_EVENT_MODE".
 * A counted UI event, kept until it is reported.
 */
public class CountEventMode {

    /**
     * Null until the DAO inserts the row and writes back the generated key.
     */
    private Long id;
    /**
     * Milliseconds.
     */
    private long timeStamp;
    /**
     * May be null; the column then holds NULL.
     */
    private String event;

    public CountEventMode() {
    }

    public CountEventMode(Long id, long timeStamp, String event) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.event = event;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
