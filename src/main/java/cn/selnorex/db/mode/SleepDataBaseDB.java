package cn.selnorex.db.mode;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "sleepDatabase".
 * One night's sleep: its start and end (seconds), the seconds spent in each state and the number
 * of awakenings (awakeTime). Its details (SleepDetailDB rows whose sleepId is this id) are loaded
 * through the DAO session on first access.
 */
public class SleepDataBaseDB {

    private Long id;
    private int total;
    private int deep;
    private int light;
    private int awake;
    private int rem;
    private int sleep;
    private int awakeTime;
    private String detail;
    private String date;
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Upload state: 0 not uploaded.
     */
    private int flag;
    /**
     * Not a column: getDetails loads it from SLEEP_DETAIL_DB by id.
     */
    private List<SleepDetailDB> details;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public SleepDataBaseDB() {
    }

    public SleepDataBaseDB(Long id, int total, int deep, int light, int awake, int rem, int sleep, int awakeTime, String detail, String date, long startTimeStamp, long endTimeStamp, int flag) {
        this.id = id;
        this.total = total;
        this.deep = deep;
        this.light = light;
        this.awake = awake;
        this.rem = rem;
        this.sleep = sleep;
        this.awakeTime = awakeTime;
        this.detail = detail;
        this.date = date;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.flag = flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getRem() {
        return rem;
    }

    public void setRem(int rem) {
        this.rem = rem;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SleepDetailDB> getDetails() {
        // A list set through setDetails is returned as is, without a query.
        if (details == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<SleepDetailDB> detailsNew = daoSession.getSleepDetailDBDao()._querySleepDataBaseDB_Details(id);
            synchronized (this) {
                if (details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
    }

    public void setDetails(List<SleepDetailDB> details) {
        this.details = details;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetDetails() {
        details = null;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
