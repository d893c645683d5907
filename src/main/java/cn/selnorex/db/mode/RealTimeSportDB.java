/*
 * Holds one workout session record: step, calorie, distance, timing, pace and heart rate totals,
 * plus flags for upload state, GPS presence and whether the session was entered by hand. The
 * convenience constructors derive the primary key from the end timestamp and start each record
 * unowned (userId -1) and not yet uploaded, while the full-column constructor is the one
 * RealTimeSportDBDao.readEntity uses to rebuild rows. Once the DAO attaches a DaoSession, the
 * entity can delete, refresh or update itself and can lazily load its exercise list by id. Without
 * an attached session, those calls throw DaoException.
 */
package cn.selnorex.db.mode;

import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REAL_TIME_SPORT_DB".
 */
public class RealTimeSportDB implements Serializable {

    private static final long serialVersionUID = -7854496577116268591L;

    /**
     * Primary key of the row, and it is null until it is set or assigned on insert.
     */
    public Long id;
    public long startTimeStamp;
    public int step;
    public int calories;
    public float distance;
    public int sportTime;
    public int heartRateAvg;
    public long endTimeStamp;
    public String name;
    public int userId;
    /**
     * Upload state flag, set by the convenience constructors to
     * WorkoutPresenterHelper.UPDATE_FLAG_NO_UPLOAD.
     */
    public int isUpdateIng;
    public int type;
    //是否存在 GPS，
    public int isHasGps;
    public float pace;
    public float speedShift;
    public int oneLapTimes;
    //0表示设备上传的，1表示手动输入的
    public int isInput;
    public String note;
    /**
     * Not a column of this table: it is filled either by the convenience constructors or lazily by
     * getAddExerciseList from the exercise table.
     */
    public List<Exercise> addExerciseList;

    public boolean isFromDevice() {
        // Any nonzero isInput, not only 1, makes this return false.
        return isInput == 0;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RealTimeSportDBDao myDao;


    public RealTimeSportDB() {

    }

    public RealTimeSportDB(long startTimeStamp, int step, int calories, float distance, int sportTime, int heartRateAvg, long endTimeStamp, String name, int type, float pace, float speedShift, int oneLapTimes, List<Exercise> addExerciseList, String note) {
        // Shortcut that fixes isInput at 0, marking the session as coming from a device.
        this(startTimeStamp, step, calories, distance, sportTime, heartRateAvg, 0, endTimeStamp, name, type, pace, speedShift, oneLapTimes, addExerciseList, note);
    }

    public RealTimeSportDB(long startTimeStamp, int step, int calories, float distance, int sportTime, int heartRateAvg, int isInput, long endTimeStamp, String name, int type, float pace, float speedShift, int oneLapTimes, List<Exercise> addExerciseList, String note) {
        // The key is the end timestamp itself, so two sessions ending at the same timestamp map to
        // the same row.
        this.id = getUnionKey(endTimeStamp);
        // -1 leaves the record unowned until a user id is assigned, and isHasGps keeps its default
        // 0.
        this.userId = -1;
        this.startTimeStamp = startTimeStamp;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportTime = sportTime;
        this.heartRateAvg = heartRateAvg;
        this.endTimeStamp = endTimeStamp;
        this.isUpdateIng = WorkoutPresenterHelper.UPDATE_FLAG_NO_UPLOAD;
        this.name = name;
        this.type = type;
        this.isInput = isInput;
        this.pace = pace;
        this.speedShift = speedShift;
        this.oneLapTimes = oneLapTimes;
        this.addExerciseList = addExerciseList;
        this.note = note;
    }

    private long getUnionKey(long endTimeStamp) {
        // Returns the end timestamp unchanged, for example 1700000000000 in gives the same key
        // out.
        return endTimeStamp;
    }

    /**
     * Parameter order matches the table's column order 0 to 17, and addExerciseList is left null
     * here so the first getAddExerciseList call queries it.
     */
    public RealTimeSportDB(Long id, long startTimeStamp, int step, int calories, float distance, int sportTime, int heartRateAvg, long endTimeStamp, String name, int userId, int isUpdateIng, int type, int isHasGps, float pace, float speedShift, int oneLapTimes, int isInput, String note) {
        this.id = id;
        this.startTimeStamp = startTimeStamp;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportTime = sportTime;
        this.heartRateAvg = heartRateAvg;
        this.endTimeStamp = endTimeStamp;
        this.name = name;
        this.userId = userId;
        this.isUpdateIng = isUpdateIng;
        this.type = type;
        this.isHasGps = isHasGps;
        this.pace = pace;
        this.speedShift = speedShift;
        this.oneLapTimes = oneLapTimes;
        this.isInput = isInput;
        this.note = note;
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsUpdateIng() {
        return isUpdateIng;
    }

    public void setIsUpdateIng(int isUpdateIng) {
        this.isUpdateIng = isUpdateIng;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public float getSpeedShift() {
        return speedShift;
    }

    public void setSpeedShift(float speedShift) {
        this.speedShift = speedShift;
    }

    public int getOneLapTimes() {
        return oneLapTimes;
    }

    public void setOneLapTimes(int oneLapTimes) {
        this.oneLapTimes = oneLapTimes;
    }

    public int getIsInput() {
        return isInput;
    }

    public void setIsInput(int isInput) {
        this.isInput = isInput;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Exercise> getAddExerciseList() {
        // A list already present, for example one passed to a constructor, is returned without
        // querying and without needing a session.
        if (addExerciseList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so concurrent first calls may both query, but only
            // the first result is stored and every caller gets that stored list.
            List<Exercise> addExerciseListNew = daoSession.getExerciseDao()._queryRealTimeSportDB_AddExerciseList(id);
            synchronized (this) {
                if (addExerciseList == null) {
                    addExerciseList = addExerciseListNew;
                }
            }
        }
        return addExerciseList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetAddExerciseList() {
        // Synchronized with the assignment in getAddExerciseList so a reset cannot interleave with
        // it.
        addExerciseList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, which the DAO calls when it attaches an
        // entity it loaded or stored.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public int getIsHasGps() {
        return isHasGps;
    }

    public boolean isHasGps() {
        // Any positive stored value counts as having GPS, while zero and negatives do not.
        return getIsHasGps() > 0;
    }

    public void setHasGps(boolean hasGps) {
        // Stores only 1 or 0, whereas setIsHasGps accepts any raw value read from the database.
        isHasGps = hasGps ? 1 : 0;
    }

    public void setIsHasGps(int isHasGps) {
        this.isHasGps = isHasGps;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity completely, clearing both the relation source and the
        // DAO used by delete, refresh and update.
        myDao = daoSession != null ? daoSession.getRealTimeSportDBDao() : null;
    }
}
