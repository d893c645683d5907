package cn.selnorex.db.mode;

/**
 * Entity mapped to table "SLEEP_DETAIL_DB".
 * One change of sleep state: from timeStamp (seconds) on, the sleeper is in status until the next
 * detail of the same sleep. sleepId is the id of its SleepDataBaseDB.
 */
public class SleepDetailDB {

    private Long timeStamp;
    private int status;
    private long sleepId;

    public SleepDetailDB() {
    }

    public SleepDetailDB(Long timeStamp, int status, long sleepId) {
        this.timeStamp = timeStamp;
        this.status = status;
        this.sleepId = sleepId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSleepId() {
        return sleepId;
    }

    public void setSleepId(long sleepId) {
        this.sleepId = sleepId;
    }

}
